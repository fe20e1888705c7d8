/*
 * checkWifi returns these as Result failures for statuses 400, 403 and 404.
 */
package ru.dalmevia.camagentmodule.network

/** Why the camera agent would not tell how a device is joining its Wi-Fi network. */
sealed class CameraWifiException : Exception() {
    /** No network was given to the device. */
    class WrongParameters : CameraWifiException()

    /**
     * The answer was 404.
     */
    class CameraNotFound : CameraWifiException()

    /** The device is another account's. */
    class AccessDenied : CameraWifiException()
}
