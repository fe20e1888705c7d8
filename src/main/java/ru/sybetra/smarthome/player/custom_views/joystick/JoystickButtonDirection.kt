package ru.sybetra.smarthome.player.custom_views.joystick

/** A button of the PTZ joystick: a direction to turn the camera, or CENTER to bring it home. */
enum class JoystickButtonDirection { UP, DOWN, LEFT, RIGHT, CENTER }
