/*
 * Diffing list adapter for intercom keys. KeysCallback compares submitted lists, each row is an
 * AccessRowViewHolder showing a title and the externalID, and a tap hands the whole SkudKey to
 * onKeyClick.
 */
package ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import ru.sybetra.skudmodule.Models.SkudKey
import ru.sybetra.smarthome.access.adapters.AccessRowViewHolder

/** The keys of the intercom: name (or its id when unnamed) and id. */
class SharedKeysAdapter(
    private val onKeyClick: (SkudKey) -> Unit
) : ListAdapter<SkudKey, AccessRowViewHolder>(KeysCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AccessRowViewHolder(parent)

    override fun onBindViewHolder(holder: AccessRowViewHolder, position: Int) {
        val key = getItem(position)
        // A null or blank name falls back to externalID. A name of "  " shows externalID as both
        // the title and the second value.
        holder.bind(key.name?.takeIf { it.isNotBlank() } ?: key.externalID, key.externalID) { onKeyClick(key) }
    }

    object KeysCallback : DiffUtil.ItemCallback<SkudKey>() {
        override fun areItemsTheSame(oldItem: SkudKey, newItem: SkudKey) = oldItem.id == newItem.id

        /**
         * Only the two displayed fields are compared, so a row rebinds when what it shows changes.
         */
        override fun areContentsTheSame(oldItem: SkudKey, newItem: SkudKey) =
            oldItem.name == newItem.name && oldItem.externalID == newItem.externalID
    }
}
