/*
 * Names toast kinds with the Toast length each one uses.
 */
package ru.sybetra.smarthome.helpers

import android.widget.Toast

/** A kind of toast and how long it shows. */
enum class ToastTypeEnum(val duration: Int) {
    ERROR(Toast.LENGTH_LONG)
}
