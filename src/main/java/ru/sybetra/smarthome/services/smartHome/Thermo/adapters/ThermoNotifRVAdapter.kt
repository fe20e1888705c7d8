/*
 * Lists devices in system two-line rows: the name on top and the notification limits that are set
 * below it. A tap passes the row's device to listener. setData replaces the list and redraws
 * everything.
 */
package ru.sybetra.smarthome.services.smartHome.Thermo.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.smarthome.R
import ru.sybetra.smarthomemodule.Models.Device

/** Thermo sensors with their notification limits (android.R.layout.simple_list_item_2 rows). */
class ThermoNotifRVAdapter(private val listener: onClickItem) : RecyclerView.Adapter<ThermoNotifRVAdapter.Holder>() {

    interface onClickItem {
        fun OnClick(model: Device)
    }

    /**
     * Keeps no view references, so the texts are looked up again on every bind.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view)

    private var items: List<Device> = emptyList()

    fun setData(list: List<Device>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val device = items[position]
        // Both lines are filled on every bind because rows are recycled. For example, tempMax 25
        // with tempMin -999 shows only the above text, and both at -999 leave the second line
        // empty.
        val context = holder.itemView.context
        // A blank name, including one of only spaces, falls back to deviceReadableName.
        holder.itemView.findViewById<TextView>(android.R.id.text1).text = device.name.ifBlank { device.deviceReadableName }
        // An unset limit (-999) is left out.
        holder.itemView.findViewById<TextView>(android.R.id.text2).text = listOfNotNull(
            context.getString(R.string.thermo_above, device.tempMax).takeIf { device.tempMax > -999 },
            context.getString(R.string.thermo_below, device.tempMin).takeIf { device.tempMin > -999 }
        ).joinToString(", ")
        // Each bind sets a new listener that captures the device at this position.
        holder.itemView.setOnClickListener { listener.OnClick(device) }
    }
}
