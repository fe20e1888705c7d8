/*
 * Holds camera configuration for both the read and the patch request: every field is nullable and
 * defaults to null, so a partial object such as CameraSettings(nightModeStatus = AUTO) serializes
 * to just {"night_mode":"auto"}. The nested enums carry their wire text in @SerializedName, which
 * Gson uses instead of the constant names.
 */
package ru.sybetra.ucamsmodule.Models

import com.google.gson.annotations.SerializedName

/**
 * Camera configuration as read from and sent to the server. When sending, only the fields that
 * are set go out (Gson leaves nulls out), so one change can be sent alone.
 */
data class CameraSettings(
    @SerializedName("timezone") val timezone: String? = null,
    @SerializedName("video_enabled") val videoEnabled: Boolean? = null,
    @SerializedName("audio_enabled") val audioEnabled: Boolean? = null,
    @SerializedName("night_mode") val nightModeStatus: NightModeStatus? = null,
    @SerializedName("resolution") val videoResolution: VideoResolution? = null,
    @SerializedName("bitrate") val videoBitrate: VideoBitrate? = null,
    @SerializedName("ptz") val ptz: Boolean? = null,
    @SerializedName("streams") val streams: Int? = null,
    @SerializedName("firmware_version") val firmwareVersion: String? = null,
    @SerializedName("new_firmware") val newFirmware: String? = null,
    @SerializedName("upgrading") val upgrading: Boolean? = null,
) {
    /**
     * The camera can be turned (PTZ).
     */
    fun isMovable(): Boolean = ptz == true

    /**
     * The version of the firmware the camera can be upgraded to; null or empty when there is none.
     */
    fun isNewFirmwareAvailable(): String? = newFirmware

    /**
     * Gson reads and writes the lowercase names, e.g. AUTO as "auto".
     */
    enum class NightModeStatus {
        @SerializedName("on") ON,
        @SerializedName("off") OFF,
        @SerializedName("auto") AUTO
    }

    /**
     * stringRepr repeats the wire text so it can be shown or compared without Gson, e.g. R720P
     * gives "1280x720".
     */
    enum class VideoResolution(val stringRepr: String) {
        @SerializedName("640x360") R360P("640x360"),
        @SerializedName("1280x720") R720P("1280x720"),
        @SerializedName("1920x1080") R1080P("1920x1080")
    }

    enum class VideoBitrate(val kbPerSecond: Int) {
        @SerializedName("512") KBPS_512(512),
        @SerializedName("1024") KBPS_1024(1024),
        @SerializedName("2048") KBPS_2048(2048),
        @SerializedName("4096") KBPS_4096(4096)
    }
}
