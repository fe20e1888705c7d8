package ru.sybetra.smarthome.access.intercom.smartEntryByFace.confirmPhotos

import ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList.recycler.SmartEntryRVItem

/**
 * Проверяет, есть ли элемент старого списка с индексом в новом списке
 */
internal class ConfirmPhotosViewModelInsertionPredicate(
    private val newList: List<SmartEntryRVItem.Photo>,
    private val oldList: List<SmartEntryRVItem.Photo>
) : (Int) -> Boolean {
    override fun invoke(index: Int): Boolean {
        // Matches by equals. For old [A, B, C] and new [A, C], index 1 gives false. An index
        // outside oldList throws.
        return newList.contains(oldList[index])
    }
}
