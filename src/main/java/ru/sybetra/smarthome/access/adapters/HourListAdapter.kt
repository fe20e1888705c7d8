package ru.sybetra.smarthome.access.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.smarthome.access.intercom.intercomSharing.viewHolder.HourListViewHolder
import ru.sybetra.smarthome.databinding.ItemHourBinding

class HourListAdapter(
    private var hours: MutableList<Pair<Int, Boolean>>,
    private var currentHour: Int = UNDEFINED

) : RecyclerView.Adapter<HourListViewHolder>()
{
    companion object {
        /**
         * Means no row is selected, so it must never be a valid position.
         */
        const val UNDEFINED: Int = -1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HourListViewHolder =
        HourListViewHolder(ItemHourBinding.inflate(LayoutInflater.from(parent.context), parent, false)) { setRootClick(it) }

    override fun onBindViewHolder(holder: HourListViewHolder, position: Int) {
        holder.bind(hours[position], position)
    }

    /**
     * Keeps at most one row selected. It clears the old row, marks pos and refreshes both.
     * Clicking the selected row again does nothing.
     */
    private fun setRootClick(pos: Int) {
        if(currentHour != pos)
        {
            if  (currentHour != UNDEFINED) {
                hours[currentHour] = hours[currentHour].first to false
                notifyItemChanged(currentHour)
            }
            currentHour = pos
            hours[pos] = hours[pos].first to true
            notifyItemChanged(currentHour)
        }
    }

    fun getCurrentHour(): Int? {
        if(currentHour == UNDEFINED) return  null
        // Converts the chosen hour to minutes, e.g. 3 gives 180.
        return hours[currentHour].first * 60
    }

    override fun getItemCount(): Int = hours.count()
}
