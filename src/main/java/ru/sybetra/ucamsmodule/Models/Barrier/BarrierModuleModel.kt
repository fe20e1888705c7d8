package ru.sybetra.ucamsmodule.Models.Barrier

import com.google.gson.annotations.SerializedName

/**
 * A barrier module with the cameras at its two loops.
 */
data class BarrierModuleModel(
    val id: Int,
    @SerializedName("loop0_camera_number") val loop0CameraNumber: String?,
    @SerializedName("loop1_camera_number") val loop1CameraNumber: String?,
)
