/*
 * Becomes "intercoms" or "cameras" in request paths.
 */
package ru.dalmevia.camagentmodule.models

/** What kind of device the camera agent serves. */
enum class DeviceType {
    CAMERA,
    INTERCOM
}
