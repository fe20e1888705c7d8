/*
 * Sent as the lowercase names; CameraMotionRequestDTO leaves direction null for CENTRALIZE.
 */
package ru.sybetra.ucamsmodule.Models.CameraMotion

import com.google.gson.annotations.SerializedName

enum class MotionDirection {
    @SerializedName("up") UP,
    @SerializedName("down") DOWN,
    @SerializedName("left") LEFT,
    @SerializedName("right") RIGHT
}
