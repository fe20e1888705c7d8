/*
 * Tells RecyclerView's DiffUtil which intercom rows are the same, so changes are applied to
 * existing rows in place instead of rebuilding the list.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromIntercom.chooseIntercom.recycler

import androidx.recyclerview.widget.DiffUtil

/** Intercom rows are the same item while their camera number is. */
internal val diffCallback = object : DiffUtil.ItemCallback<IntercomAddressRVItem>() {
    override fun areItemsTheSame(oldItem: IntercomAddressRVItem, newItem: IntercomAddressRVItem): Boolean =
        if (oldItem is IntercomAddressRVItem.Intercom && newItem is IntercomAddressRVItem.Intercom) {
            oldItem.cameraNumber == newItem.cameraNumber
        } else {
            // Rows of any other kind count as the same item only when they are fully equal.
            oldItem == newItem
        }

    override fun areContentsTheSame(oldItem: IntercomAddressRVItem, newItem: IntercomAddressRVItem): Boolean =
        oldItem == newItem
}
