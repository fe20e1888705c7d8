/*
 * Connects camera-server calls to the Google map view model. One suspend function loads public
 * cameras for groups. Two factories build callback objects that turn loaded camera details into
 * picture addresses, one for LiveData and one for CameraDataLoading.
 */
package ru.sybetra.smarthome.services.cameras.map.googleMap.viewModels

import androidx.lifecycle.MutableLiveData
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.helpers.Event
import ru.sybetra.ucamsmodule.Callback
import ru.sybetra.ucamsmodule.Models.CameraModel
import ru.sybetra.ucamsmodule.UcamsManager

/** Loads the public cameras of [groupIds] into [vm]; a failure posts the error. */
internal suspend fun loadCamerasForGroups(groupIds: List<Int>, vm: GoogleMapViewModel) {
    UcamsManager.get().withCameras()
        .loadPublicCamerasByGroups(UserManager.get()?.activeUser?.login.orEmpty(), groupIds.toMutableList())
        .onSuccess { vm.onPublicCamerasLoaded(it.toMutableList(), groupIds) }
        .onFailure { vm.cameras.postValue(Event.error(it)) }
}

/** Posts the loaded camera's picture address into [result], or the error. */
fun cameraPreviewCallback(result: MutableLiveData<Event<String>>) = object : Callback.CameraCallback {
    override fun onSuccess(camera: CameraModel) {
        // postValue means these callbacks may run on any thread. The address from getPreviewURL is
        // posted as it is, even when it is null.
        result.postValue(Event.success(UcamsManager.get().withMedia().getPreviewURL(camera, false)))
    }

    override fun onError(code: Int, message: String?) {
        result.postValue(Event.error(message))
    }
}

/** Hands the loaded camera and its picture's address to [result]; no camera or no address fails. */
fun cameraDetailCallback(result: GoogleMapViewModel.CameraDataLoading) = object : Callback.CameraCallback {
    override fun onSuccess(camera: CameraModel) {
        val previewUrl = UcamsManager.get().withMedia().getPreviewURL(camera, false)
        // A null address and an empty one both count as a failure.
        if (previewUrl.isNullOrEmpty()) result.OnFail() else result.OnDetailLoaded(camera, previewUrl)
    }

    override fun onError(code: Int, message: String?) = result.OnFail()
}
