package ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume
import kotlin.math.abs
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Callback
import ru.sybetra.skudmodule.Models.PhotoModel
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.common.ErrorFRSI
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.common.toPhotoItem
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList.recycler.SmartEntryRVItem

class SmartEntryViewModel : ViewModel() {

    /**
     * photosToConfirmCount stays -1 until the first load finishes. After that it is never negative.
     */
    internal val _state = MutableStateFlow(
        UIState(
            photosToConfirmCount = -1,
            photos = emptyList(),
        )
    )

    /**
     * UI state
     */
    val state: StateFlow<UIState> = _state.asStateFlow()

    /**
     * Errors sent while nothing is collecting are buffered. Each one reaches a single collector.
     */
    internal val _errorChannel = Channel<ErrorFRSI>(
        capacity = Channel.BUFFERED,
    )

    /**
     * Channel for sending errors to the UI
     */
    val errors: Flow<ErrorFRSI> = _errorChannel.receiveAsFlow()

    /**
     * Job map to upload jobs
     *
     * Jobs map from the file path to background uploader
     */
    private val photoUploaders = ConcurrentHashMap<String, Job>()

    init {
        loadData()
    }

    /**
     * This is null when there is no active user, and it is passed on as is.
     */
    private fun getToken(): String? = UserManager.get()?.activeUser?.tokenAccess

    /**
     * Load data from the remote source
     */
    fun loadData() {
        viewModelScope.launch {
            // A failed load still replaces the list, leaving it empty with a count of 0.
            val photosRemote = loadPhotos().getOrElse {
                _errorChannel.send(ErrorFRSI.LoadPhotosError)
                emptyList()
            }

            // Photos awaiting confirmation are left out of the list and only counted
            val confirmedImages = photosRemote.filter { photo ->
                photo.status != PhotoModel.Status.AWAITING_CONFIRMATION
            }
            val photos = confirmedImages
                .map { it.toPhotoItem() }

            _state.update { uiState ->
                uiState.copy(
                    photosToConfirmCount = photosRemote.size - confirmedImages.size,
                    photos = photos,
                )
            }
        }
    }

    /**
     * Upload an image to the backend and include it to the current list
     *
     * @param path Path to the image file
     */
    fun uploadPhoto(path: String) {
        // A second upload with the same path replaces the map entry for that path.
        photoUploaders[path] = viewModelScope.launch {
            uploadPhotoJob(path)
        }.apply {
            // This runs on success, failure and cancel alike, so the map only holds running
            // uploads; an upload's end leaves the entry of a later one with the same path.
            invokeOnCompletion {
                photoUploaders.remove(path, this)
            }
        }
    }

    /**
     * Delete an image from the current list
     *
     * @param photoId Id of the image to delete
     */
    fun deletePhoto(photoId: Int) {
        viewModelScope.launch {
            // update may run this lambda more than once under contention. The field therefore ends
            // up holding the list that was actually replaced.
            updatePhotos { photos ->
                originalPhotosCopy = photos
                photos.filter { it.id != photoId }
            }
            // This local snapshot keeps the restore independent of later deletes that overwrite
            // the shared field.
            val originalPhotosCopy = originalPhotosCopy ?: emptyList()

            deletePhotoRemotely(photoId).onFailure {
                updatePhotos { photos ->
                    val photo = originalPhotosCopy.firstOrNull { it.id == photoId }
                    if (photo == null) {
                        photos
                    } else {
                        val index = calculateInsertionIndex(photoId, originalPhotosCopy, photos)
                        // The plus operator prepends the single photo to the tail before
                        // joining it to the head.
                        photos.take(index) + (photo + photos.drop(index))
                    }
                }
                _errorChannel.send(ErrorFRSI.DeletionError)
            }
        }
    }

    /**
     * Delete or cancel photo uploading depending on if it's been stored or not
     *
     * @param photoId Id of the photo to cancel or delete
     * @param address Path to the image file if the photo has not been stored yet
     */
    fun cancelLoadingPhoto(photoId: Int?, address: String) {
        // A photo with an id is already stored, so it is deleted rather than cancelled.
        if (photoId != null) {
            deletePhoto(photoId)
        } else {
            photoUploaders[address]?.cancel()
            // The item is removed by address even if the upload has already finished.
            updatePhotos { photos ->
                photos.filterNot { it.address == address }
            }
        }
    }

    /**
     * Load all the stored images from the remote source
     */
    private suspend fun loadPhotos(): Result<List<PhotoModel>> {
        // Both callbacks resume with a Result instead of throwing. The error code is kept only in
        // the exception message.
        return suspendCancellableCoroutine { continuation ->
            SkudManager.get()
                .withShare()
                .loadAllPhotos(
                    getToken(),
                    object : Callback.PhotosResult {
                        override fun onSuccess(photos: List<PhotoModel>) {
                            continuation.resume(Result.success(photos))
                        }

                        override fun onError(code: Int) {
                            continuation.resume(Result.failure(IllegalStateException("Error code: $code")))
                        }
                    }
                )
        }
    }

    /**
     * Upload an image to the remote source
     *
     * Returns the uploaded photo upon success
     * @param path Image file path
     */
    internal suspend fun uploadPhotoRemotely(path: String): Result<PhotoModel> {
        return suspendCancellableCoroutine { continuation ->
            val file = File(path)
            SkudManager.get()
                .withShare()
                .uploadPhoto(
                    getToken(),
                    file,
                    object : Callback.PhotoUploadResult {
                        override fun onSuccess(photo: PhotoModel) {
                            continuation.resume(Result.success(photo))
                        }

                        override fun onError(code: Int) {
                            continuation.resume(Result.failure(IllegalStateException("Error code: $code")))
                        }
                    }
                )
        }
    }

    /**
     * Delete an image from the remote source
     *
     * @param photoId Id of the photo to delete
     */
    private suspend fun deletePhotoRemotely(photoId: Int): Result<Unit> {
        return suspendCancellableCoroutine { continuation ->
            SkudManager.get()
                .withShare()
                .deletePhoto(
                    getToken(),
                    photoId,
                    object : Callback.Result {
                        override fun onSuccess() {
                            continuation.resume(Result.success(Unit))
                        }

                        override fun onError(code: Int) {
                            continuation.resume(Result.failure(IllegalStateException("Error code: $code")))
                        }
                    }
                )
        }
    }

    /**
     * Find the position in [newList] to put the photo with [photoId] back to,
     * next to its nearest neighbour from [oldList] that is still present
     */
    internal fun calculateInsertionIndex(
        photoId: Int,
        oldList: List<SmartEntryRVItem.Photo>,
        newList: List<SmartEntryRVItem.Photo>,
    ): Int {
        // The photo's old position, or 0 when it is absent. Example: old [A, B, C, D], deleting C
        // (index 2), new [A, B, D]. The nearest survivor before it is B (1) and after it is D (3).
        // The distances tie, so the result is indexOf(D) = 2, which restores [A, B, C, D].
        val oldIndex = oldList.indexOfFirst { it.id == photoId }.takeIf { it != -1 } ?: 0
        // This relies on equality of the Photo items, not on their ids.
        val predicate = { i: Int -> newList.contains(oldList[i]) }
        val previous = (oldIndex downTo 0).firstOrNull(predicate) ?: 0
        val next = (oldIndex until oldList.size).firstOrNull(predicate) ?: Int.MAX_VALUE
        // Ties go to the following neighbour. With no following neighbour the photo goes after
        // the previous one; with neither it goes to index 0.
        return (if (abs(oldIndex - previous) < abs(oldIndex - next)) {
            newList.indexOf(oldList[previous]) + 1
        } else {
            newList.indexOf(oldList[next])
        }).takeIf { it >= 0 } ?: 0
    }

    internal fun updatePhotos(
        transform: (List<SmartEntryRVItem.Photo>) -> List<SmartEntryRVItem.Photo>,
    ) {
        _state.update { uiState ->
            uiState.copy(photos = transform(uiState.photos))
        }
    }

    /**
     * Prepends this photo, giving [this] followed by other.
     */
    internal infix operator fun SmartEntryRVItem.Photo.plus(
        other: List<SmartEntryRVItem.Photo>,
    ) = listOf(this).plus(other)

    /**
     * Copy of photos from UI state before attempted photo deletion
     *
     * Used to restore the state upon deletion failure
     */
    internal var originalPhotosCopy: List<SmartEntryRVItem.Photo>? = null
}
