/*
 * Gson writes and reads the lowercase names, so START goes out as "start".
 */
package ru.sybetra.ucamsmodule.Models.CameraMotion

import com.google.gson.annotations.SerializedName

enum class MotionAction {
    @SerializedName("start") START,
    @SerializedName("stop") STOP,
    @SerializedName("centralize") CENTRALIZE
}
