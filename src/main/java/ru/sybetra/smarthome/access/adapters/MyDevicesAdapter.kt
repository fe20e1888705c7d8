/*
 * Lists the account's own devices in AccessRowViewHolder rows, titled by number and labelled as
 * camera or intercom, and passes the tapped Device to onClick.
 */
package ru.sybetra.smarthome.access.adapters

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.dalmevia.camagentmodule.models.Device
import ru.dalmevia.camagentmodule.models.DeviceType
import ru.sybetra.smarthome.R

/** The intercoms (and cameras) the account added itself, by number. */
class MyDevicesAdapter(private val onClick: (Device) -> Unit) : RecyclerView.Adapter<AccessRowViewHolder>() {

    var data: MutableList<Device> = mutableListOf()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            // Only assigning a new list redraws; edits in place are not notified.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AccessRowViewHolder(parent)

    override fun onBindViewHolder(holder: AccessRowViewHolder, position: Int) {
        val device = data[position]
        // Every type other than CAMERA is labelled intercom.
        val kind = if (device.type == DeviceType.CAMERA) R.string.camera else R.string.intercom
        holder.bind(device.number, holder.itemView.context.getString(kind)) { onClick(device) }
    }

    override fun getItemCount() = data.size
}
