/*
 * Gson fills results from one page; each item carries only the direction text, not a
 * CameraDirectionEnum.
 */
package ru.sybetra.ucamsmodule.Models.Barrier

import com.google.gson.annotations.SerializedName

/**
 * A page of camera direction records for one camera number.
 */
data class CameraDirectionResponse(val results: List<Item>) {
    data class Item(@SerializedName("camera_direction") val cameraDirection: String)
}
