/*
 * Binds each sensor's name into an ItemTermoBinding whose content panel starts collapsed. Tapping
 * the name toggles the panel with the UtilsUI animations. Only opening calls onExpand, passing the
 * binding and the device id, so the owner fills the charts each time the panel opens. setData
 * keeps the given list and redraws every row.
 */
package ru.sybetra.smarthome.services.smartHome.Thermo.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.smarthome.databinding.ItemTermoBinding
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.services.smartHome.Thermo.CategoryItem

/** The hub's thermo sensors; a tap on a sensor's name opens or closes its charts. */
class ThermoRVAdapter(private val onExpand: OnExpand) : RecyclerView.Adapter<ThermoRVAdapter.Holder>() {

    interface OnExpand {
        fun onExpanded(container: ItemTermoBinding, devId: Int)
    }

    class Holder(val binding: ItemTermoBinding) : RecyclerView.ViewHolder(binding.root)

    private var items: List<CategoryItem> = emptyList()

    fun setData(list: MutableList<CategoryItem>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemTermoBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) = with(holder.binding) {
        val item = items[position]
        title.text = item.name
        // Collapsed on every bind, so a recycled row does not show another sensor's open charts.
        UtilsUI.collapse(content)
        title.setOnClickListener {
            // The choice follows the panel's current visibility, not any stored state.
            if (content.isVisible) {
                UtilsUI.collapse(content)
            } else {
                UtilsUI.expandView(content)
                // Called on every opening, after the expand has started.
                onExpand.onExpanded(this, item.id)
            }
        }
    }
}
