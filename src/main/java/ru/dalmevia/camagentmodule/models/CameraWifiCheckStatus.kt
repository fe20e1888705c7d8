package ru.dalmevia.camagentmodule.models

/** How far a device got joining the Wi-Fi network it was given. */
sealed class CameraWifiCheckStatus {
    /** Still joining. */
    object Connecting : CameraWifiCheckStatus()

    /** The device's last word: joined, or failed for [message]. */
    class CameraWifiCheckResponse(val isSuccess: Boolean, val message: String?) : CameraWifiCheckStatus()
}
