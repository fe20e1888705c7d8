package ru.sybetra.ucamsmodule.Models.Barrier

import com.google.gson.annotations.SerializedName

/**
 * A barrier device. With module ids it is opened through those modules, otherwise by itself;
 * cameraNumbers are its own cameras.
 */
data class BarrierDeviceModel(
    val id: Int,
    val title: String,
    @SerializedName("is_active") val isActive: Boolean,
    @SerializedName("module_ids") val moduleIds: List<String>,
    @SerializedName("camera_numbers") val cameraNumbers: List<String>,
)
