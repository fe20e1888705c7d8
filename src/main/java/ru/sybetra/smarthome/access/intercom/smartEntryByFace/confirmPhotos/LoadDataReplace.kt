/*
 * Ignores the current list and returns photoItems, so the loaded photos fully replace it.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.confirmPhotos

import ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList.recycler.SmartEntryRVItem

/**
 * Заменяет текущий список загруженными фото
 */
internal class LoadDataReplace(
    private val photoItems: List<SmartEntryRVItem.Photo>
) : (List<SmartEntryRVItem.Photo>) -> List<SmartEntryRVItem.Photo> {
    override fun invoke(it: List<SmartEntryRVItem.Photo>): List<SmartEntryRVItem.Photo> = photoItems
}
