/*
 * Puts a photo back into a list, taking it from a fixed original list at an index the view model
 * computes, and clears the view model's snapshot.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList

import ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList.recycler.SmartEntryRVItem

internal class DeletePhotoRestoreFilter(
    private val viewModel: SmartEntryViewModel,
    private val photoId: Int,
    private val stableOriginalPhotos: List<SmartEntryRVItem.Photo>,
) : (List<SmartEntryRVItem.Photo>) -> List<SmartEntryRVItem.Photo> {

    override fun invoke(photos: List<SmartEntryRVItem.Photo>): List<SmartEntryRVItem.Photo> {
        val insertionIndex =
            viewModel.calculateInsertionIndex(photoId, stableOriginalPhotos, photos)

        viewModel.originalPhotosCopy = null

        val restoredList = photos.toMutableList()
        // If the id is absent from the original list, the list is returned unchanged.
        stableOriginalPhotos.find { it.id == photoId }
            ?.let { restoredList.add(insertionIndex, it) }
        return restoredList
    }
}
