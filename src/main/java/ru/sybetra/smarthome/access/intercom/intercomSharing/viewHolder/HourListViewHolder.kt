/*
 * Binds one duration row of the temporary-key picker. The item pairs the hour count with whether
 * that row is picked, and a tap reports the row's position to the owner.
 */
package ru.sybetra.smarthome.access.intercom.intercomSharing.viewHolder

import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.ItemHourBinding
import ru.sybetra.smarthome.helpers.UtilsUI

/** A duration to pick for a temporary key; the picked one is filled with the theme colour. */
class HourListViewHolder(
    private val binding: ItemHourBinding,
    private val onClick: (position: Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: Pair<Int, Boolean>, position: Int) {
        val context = binding.root.context
        binding.tvHour.text = context.getString(R.string.hours_short, item.first)
        binding.tvHour.isSelected = item.second
        // Background and text colour both follow item.second. A picked row gets the theme colour
        // with white text; the other rows get the content background with primary text.
        binding.tvHour.setBackgroundColor(if (item.second) UtilsUI.getPrimaryColor(context) else context.getColor(R.color.backgroundContent))
        binding.tvHour.setTextColor(context.getColor(if (item.second) android.R.color.white else R.color.textPrimary))
        binding.root.setOnClickListener { onClick(position) }
    }
}
