/*
 * Shows a list of hour entries and lets the user pick one at a time. Each entry pairs an hour
 * count with a selected flag, and clicks from the view holders update these flags in place.
 */
package ru.sybetra.smarthome.access.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.smarthome.access.intercom.intercomSharing.viewHolder.HourListViewHolder
import ru.sybetra.smarthome.databinding.ItemHourBinding

class HourListAdapter(
    private var hours: MutableList<Pair<Int, Boolean>>,
    private var selectedPosition: Int = UNDEFINED

) : RecyclerView.Adapter<HourListViewHolder>()
{
    companion object {
        const val UNDEFINED: Int = -1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HourListViewHolder =
        HourListViewHolder(ItemHourBinding.inflate(LayoutInflater.from(parent.context), parent, false)) { setRootClick(it) }

    override fun onBindViewHolder(holder: HourListViewHolder, position: Int) {
        holder.bind(hours[position], position)
    }

    /**
     * Clears the old selection's flag, sets the new one and redraws both rows. Clicking the row
     * that is already selected does nothing, so a selection can't be cleared.
     */
    private fun setRootClick(pos: Int) {
        if(selectedPosition != pos)
        {
            if  (selectedPosition != UNDEFINED) {
                hours[selectedPosition] = hours[selectedPosition].first to false
                notifyItemChanged(selectedPosition)
            }
            selectedPosition = pos
            hours[pos] = hours[pos].first to true
            notifyItemChanged(selectedPosition)
        }
    }

    fun getSelectedMinutes(): Int? {
        if(selectedPosition == UNDEFINED) return  null
        // Converts the selected hour count to minutes. For example, an entry of 3 gives 180.
        return hours[selectedPosition].first * 60
    }

    override fun getItemCount(): Int = hours.count()
}
