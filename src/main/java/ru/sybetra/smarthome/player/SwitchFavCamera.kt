/*
 * Flips a camera's favourite state on the server, and on success on the model too, then reports
 * the result through the callback.
 */
package ru.sybetra.smarthome.player

import ru.sybetra.ucamsmodule.Callback
import ru.sybetra.ucamsmodule.Models.CameraModel
import ru.sybetra.ucamsmodule.UcamsManager

/**
 * Adds the camera to the favourites of vm's user, or removes it when model is one; model takes the
 * new state and result gets it.
 */
suspend fun switchFavCameraCoroutine(model: CameraModel?, vm: PlayerViewModel, camera: String, result: Callback.CallbackIs) {
    // A null model counts as not a favourite, so the camera is added.
    val toAdd = model?.isFav != true
    UcamsManager.get().withCameras().addRemoveFavCameras(vm.user?.login ?: "", listOf(camera), toAdd)
        .onSuccess {
            model?.isFav = toAdd
            result.onSuccess(toAdd)
        }
        .onFailure { result.onError(700, it.localizedMessage) }
}
