/*
 * Drops the photo with photoId from the list it is given, and first saves the list as it was into
 * the view model's originalPhotosCopy.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.confirmPhotos

import ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList.recycler.SmartEntryRVItem

/**
 * Удаляет фотографию по [photoId]
 * Или возвращает список фото
 * Если [photoId] не найден
 */
internal class ConfirmPhotoRemoveById(
    private val model: ConfirmPhotosViewModel,
    private val photoId: Int
) : (List<SmartEntryRVItem.Photo>) -> List<SmartEntryRVItem.Photo> {
    override fun invoke(photos: List<SmartEntryRVItem.Photo>): List<SmartEntryRVItem.Photo> {
        // Only the first removal is saved: later removals keep the earlier snapshot until
        // something sets it back to null.
        model.originalPhotosCopy = model.originalPhotosCopy ?: photos
        return photos.filter { it.id != photoId }
    }
}
