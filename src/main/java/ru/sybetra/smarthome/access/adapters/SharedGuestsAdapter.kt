/*
 * Keeps the caller's list itself rather than a copy, so removeAt shortens that list as well as the
 * screen.
 */
package ru.sybetra.smarthome.access.adapters

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.skudmodule.Models.SkudShareGuestModel

/** The guests let into one object; a tap passes the guest's id and row. */
class SharedGuestsAdapter(private val onClick: (guestId: Int, position: Int) -> Unit) : RecyclerView.Adapter<AccessRowViewHolder>() {

    private var guests: MutableList<SkudShareGuestModel> = mutableListOf()

    @SuppressLint("NotifyDataSetChanged")
    fun setData(guests: MutableList<SkudShareGuestModel>) {
        this.guests = guests
        notifyDataSetChanged()
    }

    fun removeAt(position: Int) {
        guests.removeAt(position)
        // Only this row is removed, so later rows slide up. The position must be in range, or
        // removeAt throws.
        notifyItemRemoved(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AccessRowViewHolder(parent)

    override fun onBindViewHolder(holder: AccessRowViewHolder, position: Int) {
        val guest = guests[position]
        // The position is read when the row is tapped, so after a removal above it the tap reports
        // the row's current index.
        holder.bind(guest.name, null) { onClick(guest.id, holder.bindingAdapterPosition) }
    }

    override fun getItemCount() = guests.size
}
