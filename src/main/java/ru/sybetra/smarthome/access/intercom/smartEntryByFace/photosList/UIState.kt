/*
 * Photo list state: the photo items and, as a separate value, how many await confirmation.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList

import ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList.recycler.SmartEntryRVItem

data class UIState(
    val photosToConfirmCount: Int,
    val photos: List<SmartEntryRVItem.Photo>
)
