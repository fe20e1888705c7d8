/*
 * Shows one row per address, with a guest count worked out at bind time from a second list.
 * Because of that, setData and updateGuestCount may come in either order, and each replaces only
 * its own list before redrawing every row.
 */
package ru.sybetra.smarthome.access.adapters

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.authmodule.Models.ContractObject
import ru.sybetra.skudmodule.Models.SkudShareGuestModel
import ru.sybetra.smarthome.R

/** The account's own addresses that have an intercom, each with how many guests it let in. */
class MySkudAdapter(private val onClick: (ContractObject) -> Unit) : RecyclerView.Adapter<AccessRowViewHolder>() {

    private var addresses: List<ContractObject> = emptyList()
    private var guests: List<SkudShareGuestModel> = emptyList()

    /** Keeps the addresses whose house is among [houseIds] (the houses of the account's SKUDs). */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(addresses: MutableList<ContractObject>, houseIds: List<Int>) {
        this.addresses = addresses.filter { it.houseId in houseIds }
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateGuestCount(guests: List<SkudShareGuestModel>) {
        this.guests = guests
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AccessRowViewHolder(parent)

    override fun onBindViewHolder(holder: AccessRowViewHolder, position: Int) {
        val address = addresses[position]
        // A guest counts for an address when the house ids match and the flats match, with a null
        // flat equal to an empty one. For example, guests at house 7 with flats 3, 3 and 5 give
        // house 7 flat 3 the count 2.
        val count = guests.count { it.houseId == address.houseId && it.flat.orEmpty() == address.flat.orEmpty() }
        // A zero count leaves the second line null, so the row shows only the address.
        val subtitle = if (count > 0) holder.itemView.context.getString(R.string.guests_count, count) else null
        holder.bind(address.address, subtitle) { onClick(address) }
    }

    override fun getItemCount() = addresses.size
}
