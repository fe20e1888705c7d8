/*
 * Turns a server photo into the grid's Photo item. It keeps the id so the item can be confirmed or
 * deleted later, and puts an empty address in place of a null url.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.common

import ru.sybetra.skudmodule.Models.PhotoModel
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList.recycler.SmartEntryRVItem

/**
 * The grid item of a stored photo: READY stays ready, IN_PROCESS shows as loading, any other
 * status as an error.
 */
fun PhotoModel.toPhotoItem(): SmartEntryRVItem.Photo = SmartEntryRVItem.Photo(
    id = id,
    address = url.orEmpty(),
    state = when (status) {
        PhotoModel.Status.READY -> SmartEntryRVItem.Photo.State.READY
        PhotoModel.Status.IN_PROCESS -> SmartEntryRVItem.Photo.State.LOADING
        else -> SmartEntryRVItem.Photo.State.ERROR
    }
)
