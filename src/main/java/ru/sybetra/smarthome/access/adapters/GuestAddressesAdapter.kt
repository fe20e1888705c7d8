/*
 * Lists the guest-scope addresses in houses where the account has SKUDs. Each is shown in an
 * AccessRowViewHolder row that hands the tapped address to onClick.
 */
package ru.sybetra.smarthome.access.adapters

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.authmodule.Models.ContractObject
import ru.sybetra.smarthome.R

/** The addresses other accounts let this one into (scope "guest"); a tap offers to leave. */
class GuestAddressesAdapter(private val onClick: (ContractObject) -> Unit) : RecyclerView.Adapter<AccessRowViewHolder>() {

    var addresses: List<ContractObject> = emptyList()
        private set

    /** Keeps the guest addresses whose house is among [houseIds] (the houses of the account's SKUDs). */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(addresses: List<ContractObject>, houseIds: List<Int>) {
        // For example, houseIds [5] keeps a guest address in house 5 but drops a non-guest address
        // in house 5 and a guest one in house 6; empty houseIds empties the list.
        this.addresses = addresses.filter { it.scope == "guest" && it.houseId in houseIds }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AccessRowViewHolder(parent)

    override fun onBindViewHolder(holder: AccessRowViewHolder, position: Int) {
        val address = addresses[position]
        // Every row gets the same guest_access subtitle.
        holder.bind(address.address, holder.itemView.context.getString(R.string.guest_access)) { onClick(address) }
    }

    override fun getItemCount() = addresses.size
}
