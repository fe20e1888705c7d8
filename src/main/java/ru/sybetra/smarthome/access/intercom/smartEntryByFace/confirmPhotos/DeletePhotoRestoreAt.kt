/*
 * Reinserts the photo with photoId, found in stableOriginalPhotos, into a mutable copy of the
 * current list at the index from calculateInsertionIndex, and resets originalPhotosCopy to null.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.confirmPhotos

import ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList.recycler.SmartEntryRVItem

/**
 * Восстанавливает фотографию по [photoId]
 */
internal class DeletePhotoRestoreAt(
    private val model: ConfirmPhotosViewModel,
    private val photoId: Int,
    private val stableOriginalPhotos: List<SmartEntryRVItem.Photo>
) : (List<SmartEntryRVItem.Photo>) -> List<SmartEntryRVItem.Photo> {
    override fun invoke(photos: List<SmartEntryRVItem.Photo>): List<SmartEntryRVItem.Photo> {
        // The index is taken from the current list before the copy is made, so it must lie in
        // 0..photos.size or add throws.
        val insertAt = model.calculateInsertionIndex(photoId, stableOriginalPhotos, photos)
        model.originalPhotosCopy = null
        return photos.toMutableList().also {
            stableOriginalPhotos.firstOrNull { p -> p.id == photoId }?.let { photo ->
                it.add(insertAt, photo)
            }
        }
    }
}
