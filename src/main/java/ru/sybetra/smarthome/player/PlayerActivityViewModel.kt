package ru.sybetra.smarthome.player

import androidx.lifecycle.ViewModel

/**
 * Held in a ViewModel so the insets and the motion-control flag survive configuration changes.
 */
class PlayerActivityViewModel : ViewModel() {
    /** Максимальный верхний отступ **/
    var maxTopInset = 0

    /** Максимальный нижний отступ **/
    var maxBottomInset = 0

    /** Включить управление проигрывателем через сенсор **/
    private var isMotionControlEnabled = false

    fun enableMotionControl(toEnable: Boolean) {
        isMotionControlEnabled = toEnable
    }

    fun isMotionControlEnabled(): Boolean = isMotionControlEnabled
}
