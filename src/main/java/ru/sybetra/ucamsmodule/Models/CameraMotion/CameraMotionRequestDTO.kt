package ru.sybetra.ucamsmodule.Models.CameraMotion

import com.google.gson.annotations.SerializedName

/**
 * A PTZ command: START moves in direction until STOP; CENTRALIZE (no direction) returns the
 * camera to its home position.
 */
data class CameraMotionRequestDTO(
    @SerializedName("camera_number") val cameraNumber: String,
    @SerializedName("action") val action: MotionAction,
    @SerializedName("direction") val direction: MotionDirection?,
)
