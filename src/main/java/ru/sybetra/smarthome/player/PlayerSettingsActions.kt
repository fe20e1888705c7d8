/*
 * Declares the callbacks that player settings screens send to their host. Each method has an empty
 * body or returns false by default, so an implementer overrides only the actions it supports, and
 * motion control reads as off unless overridden.
 */
package ru.sybetra.smarthome.player

interface PlayerSettingsActions {

    fun onOpenCameraSettings(prevTimezone: String? = null) {}

    /** Клик на включение/выключение управления проигрывателем с сенсора **/
    fun onEnableMotionControl(toEnable: Boolean) {}

    /** Включено ли управление проигрывателем с сенсора **/
    fun isMotionControlEnabled(): Boolean = false

    fun onEnableNoDelay(toEnable: Boolean) {}

    fun onRtspLegacyPlayer(toEnable: Boolean) {}

    fun onNavigateToTimezone() {}

    fun onChangeStream(stream: Int) {}

    fun onRenameIntercom() {}

    fun onRenameCamera() {}

    fun onEnableUDP(toEnable: Boolean) {}

    fun onLoading(toShowLoading: Boolean) {}

    fun onRestartPlayer() {}
}
