/*
 * Binds a mixed list of type-title strings and contracts, as getContractTypes builds it, picking
 * each row's look by the item's class.
 */
package ru.sybetra.smarthome.profile.balance.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.authmodule.Models.balance.ContractBilling
import ru.sybetra.smarthome.profile.ProfileRowHolder

/**
 * The billing contracts under the titles of their types (BalanceViewModel.getContractTypes); the
 * current contract's row is activated, and a tap on a contract passes its id to [onClickItem].
 * A contract without a title shows under the account's [login].
 */
class ContractAdapter(private val onClickItem: (Int) -> Unit, private val login: String?) :
    RecyclerView.Adapter<ProfileRowHolder>() {
    /**
     * Must hold only String headers and ContractBilling items, since onBindViewHolder casts
     * everything that isn't a contract to String.
     */
    private var items: List<Any> = emptyList()
    /**
     * -1 until setData passes the current id.
     */
    private var currentContractID = -1

    fun setData(contracts: List<Any>, currentContractID: Int) {
        items = contracts
        this.currentContractID = currentContractID
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ProfileRowHolder(parent)

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ProfileRowHolder, position: Int) {
        val item = items[position]
        if (item is ContractBilling) {
            holder.bind(item.title ?: login, item.address)
            // Activation marks the current contract's row; it is set on every bind because holders
            // are recycled.
            holder.itemView.isActivated = item.id == currentContractID
            holder.itemView.setOnClickListener { onClickItem(item.id) }
        } else {
            holder.bind(item as String)
            // Headers clear activation and the click listener, since a recycled holder may have
            // shown a contract.
            holder.itemView.isActivated = false
            holder.itemView.setOnClickListener(null)
        }
    }
}
