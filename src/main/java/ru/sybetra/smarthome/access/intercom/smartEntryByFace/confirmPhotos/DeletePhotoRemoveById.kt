/*
 * Drops the photo with photoId from the given list; before the first removal it saves that list
 * into the view model's originalPhotosCopy.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.confirmPhotos

import ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList.recycler.SmartEntryRVItem

/**
 * Удаляет фотографию по [photoId]
 */
internal class DeletePhotoRemoveById(
    private val model: ConfirmPhotosViewModel,
    private val photoId: Int
) : (List<SmartEntryRVItem.Photo>) -> List<SmartEntryRVItem.Photo> {
    override fun invoke(photos: List<SmartEntryRVItem.Photo>): List<SmartEntryRVItem.Photo> {
        model.originalPhotosCopy = model.originalPhotosCopy ?: photos
        // filter returns a new list, so the saved snapshot is not altered.
        return photos.filter { it.id != photoId }
    }
}
