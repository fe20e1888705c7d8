/*
 * Maps a photo list to a new list without the photos at one address.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList

import ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList.recycler.SmartEntryRVItem

internal class CancelLoadingPhotoFilter(
    private val address: String,
) : (List<SmartEntryRVItem.Photo>) -> List<SmartEntryRVItem.Photo> {

    /**
     * All matches go, not just the first.
     */
    override fun invoke(oldPhotos: List<SmartEntryRVItem.Photo>): List<SmartEntryRVItem.Photo> =
        oldPhotos.filter { it.address != address }
}
