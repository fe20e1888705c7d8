/*
 * Diffing list adapter for guests. GuestsCallback compares submitted lists, each row is an
 * AccessRowViewHolder bound to the guest's name, and a tap passes that guest's id to onGuestClick.
 */
package ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import ru.sybetra.skudmodule.Models.SkudShareGuestModel
import ru.sybetra.smarthome.access.adapters.AccessRowViewHolder

/** The guests let into the address; a tap passes the guest's id. */
class SharedGuestsAdapter(
    private val onGuestClick: (guestID: Int) -> Unit
) : ListAdapter<SkudShareGuestModel, AccessRowViewHolder>(GuestsCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AccessRowViewHolder(parent)

    override fun onBindViewHolder(holder: AccessRowViewHolder, position: Int) {
        val guest = getItem(position)
        // Passes null as the second value. The tap lambda captures this guest rather than the
        // position.
        holder.bind(guest.name, null) { onGuestClick(guest.id) }
    }

    object GuestsCallback : DiffUtil.ItemCallback<SkudShareGuestModel>() {
        override fun areItemsTheSame(oldItem: SkudShareGuestModel, newItem: SkudShareGuestModel) = oldItem.id == newItem.id

        /**
         * Only the name is compared, so when other fields change but the name stays the same, the
         * row is not rebound.
         */
        override fun areContentsTheSame(oldItem: SkudShareGuestModel, newItem: SkudShareGuestModel) = oldItem.name == newItem.name
    }
}
