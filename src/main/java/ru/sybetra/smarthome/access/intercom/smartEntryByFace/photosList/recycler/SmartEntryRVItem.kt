/*
 * The four kinds of grid item. As data classes and a data object they compare by value, which the
 * diff callback's areContentsTheSame relies on.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList.recycler

/**
 * Items of the face-entry photo grid.
 */
sealed interface SmartEntryRVItem {
    data object AddPhotoButton : SmartEntryRVItem

    data class ConfirmPhotosButton(val photosToConfirmCount: Int) : SmartEntryRVItem

    /**
     * [address] is the image URL, or the local file path while the photo is being uploaded; a
     * photo has no [id] until the server has stored it.
     */
    data class Photo(
        val id: Int? = null,
        val address: String,
        val state: State,
    ) : SmartEntryRVItem {
        enum class State { READY, LOADING, ERROR }
    }

    data class Hint(val text: String) : SmartEntryRVItem
}
