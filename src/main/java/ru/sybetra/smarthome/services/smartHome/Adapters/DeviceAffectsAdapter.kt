/*
 * Lists a device's affects in two-line system rows. Each row is bound by AffectViewHolder, which
 * passes taps to listener. Assigning list sorts it with UtilsKt.sortAffects and redraws every row.
 */
package ru.sybetra.smarthome.services.smartHome.Adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.smarthome.events.adapter.AffectViewHolder
import ru.sybetra.smarthome.helpers.UtilsKt
import ru.sybetra.smarthomemodule.Models.Affect

/** A device's events, the most important first. */
class DeviceAffectsAdapter(private val listener: AffectViewHolder.IEvClick) : RecyclerView.Adapter<AffectViewHolder>() {

    var list: List<Affect>? = null
        set(value) {
            // A null list stays null and shows no rows.
            field = value?.let { UtilsKt.sortAffects(it) }
            notifyDataSetChanged()
        }

    override fun getItemCount() = list?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AffectViewHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false), listener
    )

    /**
     * The !! cannot fail here, because getItemCount returns 0 while list is null, so no row is
     * bound then.
     */
    override fun onBindViewHolder(holder: AffectViewHolder, position: Int) = holder.bind(list!![position])
}
