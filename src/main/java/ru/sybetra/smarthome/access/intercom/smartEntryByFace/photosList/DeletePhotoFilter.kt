/*
 * Removes the photo with one id from a list, first saving the incoming list on the view model.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList

import ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList.recycler.SmartEntryRVItem

internal class DeletePhotoFilter(
    private val viewModel: SmartEntryViewModel,
    private val photoId: Int,
) : (List<SmartEntryRVItem.Photo>) -> List<SmartEntryRVItem.Photo> {

    override fun invoke(photos: List<SmartEntryRVItem.Photo>): List<SmartEntryRVItem.Photo> {
        // An existing snapshot wins over later lists.
        viewModel.originalPhotosCopy = viewModel.originalPhotosCopy ?: photos
        return photos.filter { it.id != photoId }
    }
}
