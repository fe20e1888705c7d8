/*
 * Confirmation screen state, holding only the photo items listed for confirmation.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.confirmPhotos

import ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList.recycler.SmartEntryRVItem

data class UIState(
    val photosToConfirm: List<SmartEntryRVItem.Photo>
)
