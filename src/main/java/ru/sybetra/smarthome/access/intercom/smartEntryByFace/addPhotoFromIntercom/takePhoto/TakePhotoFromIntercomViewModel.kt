/*
 * Starts an intercom photo request for the active user and exposes its progress to the screen.
 * takePhoto raises the isLoading flag, then passes the user's token and the camera number to the
 * SKUD share API. The callback lowers the flag and sends exactly one event through the channel.
 * The screen reads isLoading as lasting state and events as one-shot messages; the returned
 * PhotoModel itself is not kept.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromIntercom.takePhoto

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Callback
import ru.sybetra.skudmodule.Models.PhotoModel
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.common.ErrorFRSI
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.confirmPhotos.UIEvent

/**
 * Has the intercom camera [cameraNumber] take the user's photo. Update comes once the server has
 * the photo, Error(UploadError) when it failed.
 */
internal class TakePhotoFromIntercomViewModel(private val cameraNumber: String) : ViewModel() {

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * Buffered, so an event sent while no screen is collecting waits for the next collector
     * instead of being lost or blocking the callback. receiveAsFlow gives each event to one
     * collector only.
     */
    private val _eventChannel = Channel<UIEvent>(Channel.BUFFERED)
    val events: Flow<UIEvent> = _eventChannel.receiveAsFlow()

    /** Ignored while a photo is being taken. */
    fun takePhoto() {
        if (_isLoading.value) return
        // Raised before the request starts, so a second tap during the request returns at the
        // guard above.
        _isLoading.value = true
        SkudManager.get().withShare().takePhoto(
            UserManager.get()?.activeUser?.tokenAccess,
            cameraNumber,
            object : Callback.PhotoUploadResult {
                override fun onSuccess(photoModel: PhotoModel) {
                    _isLoading.value = false
                    _eventChannel.trySend(UIEvent.Update)
                }

                override fun onError(code: Int) {
                    _isLoading.value = false
                    _eventChannel.trySend(UIEvent.Error(ErrorFRSI.UploadError))
                }
            }
        )
    }

    class Factory(private val cameraNumber: String) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            TakePhotoFromIntercomViewModel(cameraNumber) as T
    }
}
