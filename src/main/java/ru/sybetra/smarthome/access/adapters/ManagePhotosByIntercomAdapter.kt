/*
 * Lists the addresses in houses that take face photos, each with a switch. Clicks on the switch
 * are turned into requests through onSwitch instead of changing the switch.
 */
package ru.sybetra.smarthome.access.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.authmodule.Models.ContractObject
import ru.sybetra.smarthome.databinding.ItemManagePhotosBinding

/**
 * Addresses whose intercoms can take face photos, each with a switch. A tap on a switch does not
 * move it: [onSwitch] gets the wanted state, the address id and the switch, to set it once the
 * server agrees.
 */
class ManagePhotosByIntercomAdapter(
    private val onSwitch: (isChecked: Boolean, id: Int, button: CompoundButton) -> Unit
) : RecyclerView.Adapter<ManagePhotosByIntercomAdapter.ViewHolder>() {

    private var contracts: List<ContractObject> = emptyList()

    /** Keeps the addresses whose house is among [faceHouseIds]. */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(contracts: List<ContractObject>, faceHouseIds: List<Int>) {
        this.contracts = contracts.filter { it.houseId in faceHouseIds }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemManagePhotosBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val contract = contracts[position]
        with(holder.binding) {
            tvAddress.text = contract.address
            // Set before the listener, and the listener is a click listener, so setting isChecked
            // from code never calls onSwitch.
            switchAccess.isChecked = contract.isCameraAccess
            switchAccess.setOnClickListener {
                // The click has already flipped the switch, so isChecked holds the wanted state,
                // and putting it back keeps the old state shown. For example, with the switch off,
                // a tap gives wanted true, the switch goes back to off and onSwitch gets true.
                val wanted = switchAccess.isChecked
                switchAccess.isChecked = !wanted
                // contract.isCameraAccess is not changed here, so a later rebind shows the old
                // value until setData brings a new list.
                onSwitch(wanted, contract.id, switchAccess)
            }
        }
    }

    override fun getItemCount() = contracts.size

    class ViewHolder(val binding: ItemManagePhotosBinding) : RecyclerView.ViewHolder(binding.root)
}
