/*
 * Compares face-entry grid items for DiffUtil.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList.recycler

import androidx.recyclerview.widget.DiffUtil

/**
 * Photos are the same item while their address is: the upload placeholder and the stored photo
 * share the file path. A photo whose state changed gets its old state as the payload.
 */
internal val diffCallback = object : DiffUtil.ItemCallback<SmartEntryRVItem>() {
    override fun areItemsTheSame(oldItem: SmartEntryRVItem, newItem: SmartEntryRVItem): Boolean =
        if (oldItem is SmartEntryRVItem.Photo && newItem is SmartEntryRVItem.Photo) {
            oldItem.address == newItem.address
        } else {
            // Buttons and hints match any item of the same class. A changed count or hint text is
            // therefore updated in place, not removed and inserted.
            oldItem::class == newItem::class
        }

    override fun areContentsTheSame(oldItem: SmartEntryRVItem, newItem: SmartEntryRVItem): Boolean =
        oldItem == newItem

    override fun getChangePayload(oldItem: SmartEntryRVItem, newItem: SmartEntryRVItem): Any? =
        if (oldItem is SmartEntryRVItem.Photo && newItem is SmartEntryRVItem.Photo && oldItem.state != newItem.state) {
            // The old state goes out as the payload, so a view holder can tell which state it is
            // leaving. Any other change gives null, which means a full rebind.
            oldItem.state
        } else {
            null
        }
}
