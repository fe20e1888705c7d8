package ru.sybetra.ucamsmodule

import ru.sybetra.ucamsmodule.Database.DbManager
import ru.sybetra.ucamsmodule.Helpers.Utils
import ru.sybetra.ucamsmodule.Models.ArchivePart
import ru.sybetra.ucamsmodule.Models.UcamsUser

internal suspend fun hasArchiveAtTime(
    cameraNumber: String,
    user: UcamsUser,
    login: String,
    result: Callback.CallbackIs?,
    time: Long
) {
    var isExact = false
    var camera = DbManager.get().getCamerasClass().getCameraByNumber(cameraNumber)
    // Reload the camera when it is not cached or its archive token is no longer valid
    if (camera == null || Utils.checkJWT(camera.tokenArch) == 0L) {
        val resultCameras = UcamsManager.networkHelper.loadCamerasDetail(user.token, listOf(cameraNumber))
        resultCameras.onSuccess { json ->
            val camerasArray = json.asJsonObject.getAsJsonArray("results")
            camerasArray?.let { array ->
                for (item in array) {
                    // Each parsed item replaces camera and is cached, so the last result is the
                    // one checked below.
                    camera = UcamsManager.CameraScope.parseCamera(item, login)
                    if (camera != null) {
                        DbManager.get().getCamerasClass().insertPrivateCamera(camera)
                    } else {
                        Utils.printError("hasArchiveAtTime :: error parsing camera")
                    }
                }
            }
        }
        // A failed detail request, or one that gives no camera, reports 701 and returns before
        // the archive status is queried.
        if (resultCameras.exceptionOrNull() != null || camera == null) {
            result?.onError(701, "")
            return
        }
    }

    val statusLoadResult = UcamsManager.networkHelper.loadArchiveRecordStatus(camera!!, 0L, 0)

    val hasArchive = statusLoadResult.mapCatching { json ->
        val parts = json.asJsonArray.first().asJsonObject.get("ranges").asJsonArray

        // Stops at the first archive part that covers the requested time
        for (jsonElement in parts) {
            val part = jsonElement.asJsonObject.let {
                // from is in seconds, so 1_000 converts it to ms; for example, 1700 becomes
                // 1700000.
                ArchivePart(it.get("from").asLong * 1_000, it.get("duration").asInt.toLong(), camera!!.timezone)
            }

            // Bounds are strict, so a time exactly at a part's start or end does not count.
            if (part.timeStartMs < time && part.timeEndMs > time) {
                isExact = true
                break
            }
        }

        isExact
    }

    if (hasArchive.isSuccess) {
        result?.onSuccess(hasArchive.getOrNull()!!)
    }
    // Any parse error, such as first() on an empty response array, is reported as no archive.
    if (hasArchive.exceptionOrNull() != null) result?.onError(700, "Архив отсутствует")
}
