/*
 * Maps a notification type number from an intent back to a value.
 */
package ru.sybetra.smarthome.push.helpers

/**
 * What a notification opens; its ordinal travels in the "type_notification" extra.
 */
enum class TypeNotificationEnum {
    INFO,
    ADD_KEY,
    CONFIRM_FACE,
    TELEMETRY_MAIN,

    /** An absent or unknown extra: nothing to open. */
    NONE;

    companion object {
        /**
         * -1, the default readers pass, or any number past the end gives NONE.
         */
        @JvmStatic
        fun getByNumber(number: Int): TypeNotificationEnum = values().getOrElse(number) { NONE }
    }
}
