/*
 * Adds or removes favourite cameras using the user's token and reports through the optional
 * callback: onSuccess(true) after adding, onSuccess(false) after removing, or error 700 on
 * failure.
 */
package ru.sybetra.ucamsmodule

import ru.sybetra.ucamsmodule.Models.UcamsUser

internal suspend fun addRemoveFavCameras(
    toAdd: Boolean,
    user: UcamsUser,
    camerasList: List<String>,
    result: Callback.CallbackIs?
) {
    if (toAdd) {
        val newList = UcamsManager.CameraScope.addFavCameras(user.token, camerasList)
        // Adding counts as successful only when the returned list equals the requested list,
        // including order.
        if (newList == camerasList) {
            result?.onSuccess(true)
        } else {
            result?.onError(700, "addRemoveFavCameras :: Не получилось добавить камеры")
        }
    } else {
        val removed = UcamsManager.CameraScope.removeFavCameras(user.token, camerasList)
        if (removed.isSuccess) result?.onSuccess(false)
        if (removed.exceptionOrNull() != null) result?.onError(700, "addRemoveFavCameras :: Не получилось удалить камеры")
    }
}
