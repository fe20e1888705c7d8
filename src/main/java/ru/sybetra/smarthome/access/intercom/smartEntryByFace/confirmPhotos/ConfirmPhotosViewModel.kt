/*
 * Loads the photos that await confirmation through SkudManager, keeps them in a StateFlow, and
 * lets the user confirm or delete each one optimistically. Loading starts when the view model is
 * created, and each callback-based server call is wrapped as a suspending function that returns a
 * Result. A confirm or delete first removes the photo from state, saving the previous list in
 * originalPhotosCopy, and then calls the server. On success an Update event is sent. On failure
 * the photo is put back beside its old neighbours and an Error event is sent. One-off events
 * travel through a buffered channel, separate from the state.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.confirmPhotos

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Callback
import ru.sybetra.skudmodule.Models.PhotoModel
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.common.ErrorFRSI
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.common.toPhotoItem
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList.recycler.SmartEntryRVItem
import kotlin.coroutines.resume
import kotlin.math.abs

class ConfirmPhotosViewModel : ViewModel() {

    /**
     * Every confirm or delete overwrites this. Each call reads it into a local right after its own
     * update, with no suspension point in between.
     */
    internal var originalPhotosCopy: List<SmartEntryRVItem.Photo>? = null

    private val _state = MutableStateFlow<UIState?>(null)
    val state: StateFlow<UIState?> = _state.asStateFlow()

    /**
     * The buffer keeps events while nothing is collecting, and receiveAsFlow hands each event to
     * only one collector.
     */
    private val _eventChannel = Channel<UIEvent>(Channel.BUFFERED)
    val events: Flow<UIEvent> = _eventChannel.receiveAsFlow()

    init {
        loadData()
    }

    fun confirmPhoto(photoId: Int) {
        viewModelScope.launch {
            updatePhotos { photos ->
                originalPhotosCopy = photos
                photos.filterNot { it.id == photoId }
            }
            // A local copy is taken so that a later confirm or delete overwriting
            // originalPhotosCopy cannot change what this call rolls back to.
            val backedUpList = originalPhotosCopy.orEmpty()
            confirmPhotoRemotely(photoId).apply {
                onSuccess { _eventChannel.send(UIEvent.Update) }
                onFailure {
                    // The photo is reinserted into the current list rather than replacing it with
                    // the backup, so other removals that happened in the meantime are kept.
                    updatePhotos { current -> restorePhoto(photoId, backedUpList, current) }
                    _eventChannel.send(UIEvent.Error(ErrorFRSI.ConfirmationError))
                }
            }
        }
    }

    fun deletePhoto(photoId: Int) {
        viewModelScope.launch {
            updatePhotos { photos ->
                originalPhotosCopy = photos
                photos.filterNot { it.id == photoId }
            }
            val backedUpList = originalPhotosCopy.orEmpty()
            deletePhotoRemotely(photoId).apply {
                onSuccess { _eventChannel.send(UIEvent.Update) }
                onFailure {
                    updatePhotos { current -> restorePhoto(photoId, backedUpList, current) }
                    _eventChannel.send(UIEvent.Error(ErrorFRSI.DeletionError))
                }
            }
        }
    }

    private fun loadData() {
        viewModelScope.launch {
            loadPhotos()
                .map { photos ->
                    photos.filter { it.status == PhotoModel.Status.AWAITING_CONFIRMATION }
                        .map {
                            it.toPhotoItem().copy(
                                state = SmartEntryRVItem.Photo.State.READY
                            )
                        }
                }
                .getOrElse {
                    // After a failed load the state is still set to an empty list, so it no longer
                    // stays null.
                    _eventChannel.send(UIEvent.Error(ErrorFRSI.LoadPhotosError))
                    emptyList()
                }
                .also { photos -> updatePhotos { photos } }
        }
    }

    /**
     * Each callback resumes the continuation exactly once, with either the photos or the error
     * wrapped in the Result.
     */
    private suspend fun loadPhotos(): Result<List<PhotoModel>> = suspendCancellableCoroutine { continuation ->
        SkudManager.get().withShare().loadAllPhotos(getToken(), object : Callback.PhotosResult {
            override fun onSuccess(photos: List<PhotoModel>) {
                continuation.resume(Result.success(photos))
            }

            override fun onError(error: Throwable) {
                continuation.resume(Result.failure(error))
            }
        })
    }

    private suspend fun confirmPhotoRemotely(photoId: Int): Result<Unit> = suspendCancellableCoroutine { continuation ->
        SkudManager.get().withShare().confirmPhoto(getToken(), photoId, object : Callback.Result {
            override fun onSuccess() {
                continuation.resume(Result.success(Unit))
            }

            override fun onError(error: Throwable) {
                continuation.resume(Result.failure(error))
            }
        })
    }

    private suspend fun deletePhotoRemotely(photoId: Int): Result<Unit> = suspendCancellableCoroutine { continuation ->
        SkudManager.get().withShare().deletePhoto(getToken(), photoId, object : Callback.Result {
            override fun onSuccess() {
                continuation.resume(Result.success(Unit))
            }

            override fun onError(error: Throwable) {
                continuation.resume(Result.failure(error))
            }
        })
    }

    // Puts the photo back from the backed up list next to the neighbours it had there
    private fun restorePhoto(
        photoId: Int,
        backedUpList: List<SmartEntryRVItem.Photo>,
        current: List<SmartEntryRVItem.Photo>
    ): List<SmartEntryRVItem.Photo> {
        val photo = backedUpList.firstOrNull { it.id == photoId } ?: return current
        val index = calculateInsertionIndex(photoId, backedUpList, current)
        // take and drop cap at the list size, so an index past the end appends the photo.
        return current.take(index) + photo.plus(current.drop(index))
    }

    // Finds the position in newList next to the closest neighbour of the photo in oldList that is still present
    internal fun calculateInsertionIndex(
        photoId: Int,
        oldList: List<SmartEntryRVItem.Photo>,
        newList: List<SmartEntryRVItem.Photo>
    ): Int {
        // If the photo is missing from oldList, the search starts from index 0.
        val oldIndex = oldList.indexOfFirst { it.id == photoId }.takeIf { it != -1 } ?: 0
        val predicate: (Int) -> Boolean = { index -> newList.contains(oldList[index]) }
        // The photo itself is usually absent from newList, so this finds the nearest surviving
        // earlier neighbour and the next search finds the nearest later one. With no later one
        // the photo goes after the earlier one; with neither it goes to index 0.
        val previousIndex = (oldIndex downTo 0).firstOrNull(predicate) ?: 0
        // Example: with oldList [A,B,C,D], photo C (oldIndex 2) and newList [A,B,D], previousIndex
        // is 1 (B) and nextIndex is 3 (D). Both distances are 1, so the else branch returns the
        // index of D in newList, 2. If D were also gone, nextIndex would be Int.MAX_VALUE and the
        // result would be indexOf(B) + 1, also 2.
        val nextIndex = (oldIndex until oldList.size).firstOrNull(predicate) ?: Int.MAX_VALUE
        val insertionIndex = if (abs(oldIndex - previousIndex) < abs(oldIndex - nextIndex)) {
            newList.indexOf(oldList[previousIndex]) + 1
        } else {
            newList.indexOf(oldList[nextIndex])
        }
        // When no neighbour survives, indexOf gives -1, which becomes 0 here or already 0 after
        // the +1.
        return insertionIndex.takeIf { it >= 0 } ?: 0
    }

    private fun updatePhotos(transform: (List<SmartEntryRVItem.Photo>) -> List<SmartEntryRVItem.Photo>) {
        _state.update {
            // A null state counts as an empty list, and the first update creates the UIState.
            it?.copy(photosToConfirm = transform(it.photosToConfirm)) ?: UIState(transform(emptyList()))
        }
    }

    private fun SmartEntryRVItem.Photo.plus(other: List<SmartEntryRVItem.Photo>): List<SmartEntryRVItem.Photo> =
        listOf(this) + other

    /**
     * This is null when there is no UserManager or no active user, and it is passed to the server
     * calls as it is.
     */
    private fun getToken(): String? = UserManager.get()?.getActiveUser()?.tokenAccess
}
