/*
 * Lets a view report a joystick button's press and its release.
 */
package ru.sybetra.smarthome.player.custom_views.joystick

/** Told when a joystick button is pressed and when it is let go. */
interface JoystickPressListener {
    fun onPress(direction: JoystickButtonDirection)

    fun onRelease()
}
