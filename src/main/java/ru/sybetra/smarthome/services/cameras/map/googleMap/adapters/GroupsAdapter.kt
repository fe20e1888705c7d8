/*
 * Reads the selected city's groups once, at construction, and starts their ticks from the view
 * model's selected ids. Ticking changes only selectedGroups here; the view model is never updated.
 * A caller must therefore read selectedGroups to apply the choice.
 */
package ru.sybetra.smarthome.services.cameras.map.googleMap.adapters

import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.smarthome.services.cameras.map.googleMap.viewModels.GoogleMapViewModel

/** The selected city's camera groups, each with a tick; those shown now start ticked. */
class GroupsAdapter(viewModel: GoogleMapViewModel) : RecyclerView.Adapter<GroupsAdapter.ViewHolder>() {

    private val groups = viewModel.getLayersForCity(viewModel.selectedCityLayout)

    /** The ticked groups' ids. */
    val selectedGroups = ArrayList(viewModel.selectedGroupIds.filter { id -> groups.any { it.id == id } })

    class ViewHolder(val checkBox: CheckBox) : RecyclerView.ViewHolder(checkBox)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(CheckBox(parent.context))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val group = groups[position]
        // The listener is cleared before isChecked is set, so that a recycled box does not change
        // the entry of the group it showed before.
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.text = group.name
        holder.checkBox.isChecked = group.id in selectedGroups
        holder.checkBox.setOnCheckedChangeListener { _, checked ->
            if (checked) selectedGroups.add(group.id) else selectedGroups.remove(group.id)
        }
    }

    override fun getItemCount() = groups.size
}
