/*
 * Uploads a local photo while showing a loading placeholder first, then swaps it for the server's
 * result, moves it to the confirmation count, or removes it and reports an error.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList

import kotlinx.coroutines.flow.update
import ru.sybetra.skudmodule.Models.PhotoModel
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.common.ErrorFRSI
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList.recycler.SmartEntryRVItem

internal suspend fun SmartEntryViewModel.uploadPhotoJob(filePath: String) {
    val newPhoto: SmartEntryRVItem.Photo =
        SmartEntryRVItem.Photo(address = filePath, state = SmartEntryRVItem.Photo.State.LOADING)
    // The placeholder is prepended and later removed by equality, so each branch below takes it
    // out again.
    updatePhotos { oldPhotos -> newPhoto.plus(oldPhotos) }
    uploadPhotoRemotely(filePath).onSuccess { body: PhotoModel ->
        val uiPhoto: SmartEntryRVItem.Photo? = if (body.status == PhotoModel.Status.AWAITING_CONFIRMATION) null
        else SmartEntryRVItem.Photo(
            id = body.id,
            address = filePath,
            state = when (body.status) {
                // Statuses other than READY and IN_PROCESS show as an error; awaiting confirmation
                // never reaches here.
                PhotoModel.Status.READY -> SmartEntryRVItem.Photo.State.READY
                PhotoModel.Status.IN_PROCESS -> SmartEntryRVItem.Photo.State.LOADING
                else -> SmartEntryRVItem.Photo.State.ERROR
            }
        )
        // A photo awaiting confirmation only bumps the counter and leaves no list entry.
        if (uiPhoto != null) updatePhotos { oldPhotos ->
            uiPhoto.plus(oldPhotos) - newPhoto
        } else _state.update { uiState ->
            uiState.copy(
                photosToConfirmCount = uiState.photosToConfirmCount + 1,
                photos = uiState.photos - newPhoto
            )
        }
    }.onFailure {
        updatePhotos { oldPhotos -> oldPhotos - newPhoto }
        _errorChannel.send(ErrorFRSI.UploadError)
    }
}
