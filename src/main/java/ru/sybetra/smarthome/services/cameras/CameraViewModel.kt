/*
 * Wraps the server's camera search and favourite changes for the screen. Each call to
 * searchCameras builds a new LiveData that runs the search once it is observed and emits only on
 * success. setFavorite reports loading straight away, then either success with the returned
 * numbers or the error, all through searchFavoriteResponse.
 */
package ru.sybetra.smarthome.services.cameras

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.helpers.Event
import ru.sybetra.ucamsmodule.Models.CameraModel
import ru.sybetra.ucamsmodule.UcamsManager

/** The camera search: cameras found on the server, and favourites set there. */
class CameraViewModel : ViewModel() {

    /**
     * Each Event goes loading first, then success or error, for every setFavorite call.
     */
    val searchFavoriteResponse = MutableLiveData<Event<List<String>>>()

    /**
     * The cameras the server finds for [query]. A search that fails, or that a newer one
     * replaced, gives nothing, so the list keeps what it shows.
     */
    fun searchCameras(query: String): LiveData<List<CameraModel>?> = liveData {
        UcamsManager.get().withCameras().searchCamerasOnServer(UserManager.get()?.activeUser?.login, query)
            .onSuccess { emit(it) }
    }

    /** Adds the cameras to the favourites when [isFav], else removes them. */
    fun setFavorite(userLogin: String, cameraNumbers: List<String>, isFav: Boolean) {
        // This uses value rather than postValue, so setFavorite must be called on the main thread.
        searchFavoriteResponse.value = Event.loading()
        viewModelScope.launch {
            UcamsManager.get().withCameras().addRemoveFavCameras(userLogin, cameraNumbers, isFav)
                .onSuccess { searchFavoriteResponse.value = Event.success(it) }
                .onFailure { searchFavoriteResponse.value = Event.error(it) }
        }
    }
}
