/*
 * A ListAdapter over entries of zone id to display name. Each new list is diffed off the main
 * thread by id and name, so only rows that changed are redrawn.
 */
package ru.sybetra.smarthome.access.cameras.addCamera.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.smarthome.databinding.ItemTimezoneBinding

/** Time zones by name; a tap passes the zone's id. */
class TimeZoneSelectionAdapter(
    private val onClick: (String) -> Unit
) : ListAdapter<Map.Entry<String, String>, TimeZoneSelectionAdapter.ViewHolder>(TimezoneCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemTimezoneBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The key is the id given to onClick, and the value is the name shown.
        val (id, name) = getItem(position)
        holder.binding.tvTimezone.text = name
        holder.binding.root.setOnClickListener { onClick(id) }
    }

    class ViewHolder(val binding: ItemTimezoneBinding) : RecyclerView.ViewHolder(binding.root)

    object TimezoneCallback : DiffUtil.ItemCallback<Map.Entry<String, String>>() {
        /**
         * Rows are the same zone when their ids match, and unchanged when their names match, so a
         * new name redraws the row in place.
         */
        override fun areItemsTheSame(oldItem: Map.Entry<String, String>, newItem: Map.Entry<String, String>) = oldItem.key == newItem.key

        override fun areContentsTheSame(oldItem: Map.Entry<String, String>, newItem: Map.Entry<String, String>) =
            oldItem.value == newItem.value
    }
}
