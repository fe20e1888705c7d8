/*
 * Shows barriers as radio rows for widget setup and allows at most one selection, which can be
 * cleared. Selection is held by position, and the RadioButton last checked is also kept so it can
 * be unchecked directly. Clicks from view holders come through onClick. onBindViewHolder keeps
 * recycled rows and that button in line with the selected position, and setData resets both.
 */
package ru.sybetra.smarthome.widgets.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.smarthome.databinding.ItemWidgetConfigBinding
import ru.sybetra.smarthome.widgets.presenter.viewHolder.BarrierWidgetViewHolder
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier

class BarriersWidgetAdapter(private var barriers: List<Barrier>) :
    RecyclerView.Adapter<BarrierWidgetViewHolder>() {

    /**
     * Index into barriers, or NO_SELECTION (-1) when nothing is chosen.
     */
    private var lastCheckedPosition = NO_SELECTION
    /**
     * Only the selected row's button while it is bound; otherwise null.
     */
    private var lastCheckedButton: RadioButton? = null
    private var hasSelectedObject = false

    companion object {
        const val NO_SELECTION = -1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BarrierWidgetViewHolder {
        val itemBind = ItemWidgetConfigBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        // The holder calls onClick with its own binding, so the adapter handles all selection
        // logic.
        return BarrierWidgetViewHolder(itemBind, ::onClick)
    }

    override fun onBindViewHolder(holder: BarrierWidgetViewHolder, position: Int) {
        val item = barriers[position]
        holder.bind(item, position)
        // A recycled view shows the selection by position, and only the selected row's view is kept.
        holder.binding.rbWidgetObject.isChecked = position == lastCheckedPosition
        if (position == lastCheckedPosition) lastCheckedButton = holder.binding.rbWidgetObject
        else if (lastCheckedButton === holder.binding.rbWidgetObject) lastCheckedButton = null
    }

    // Clicking the already selected item clears the selection
    private fun onClick(itemBind: ItemWidgetConfigBinding) {
        itemBind.rbWidgetObject.isChecked = true

        // The row position is read from the radio button's tag, which must hold an Int for this
        // cast.
        val pos = itemBind.rbWidgetObject.tag as Int
            // Example: with row 2 selected, clicking row 2 unchecks it and sets -1, while clicking
            // row 3 unchecks row 2's button and records 3.
            if (isSameObjectClicked(pos)) {
                    hasSelectedObject = false
                    if( lastCheckedButton != null ) {
                        lastCheckedButton!!.isChecked = false
                        lastCheckedButton = null
                    }
                    lastCheckedPosition = NO_SELECTION
            }
            else {
                hasSelectedObject = true
                if (itemBind.rbWidgetObject.isChecked) {
                    if( lastCheckedButton != null )
                        lastCheckedButton?.isChecked = false
                    lastCheckedButton = itemBind.rbWidgetObject
                    lastCheckedPosition = pos
                } else lastCheckedButton = null
            }
    }

    private fun isSameObjectClicked(pos: Int) = pos == lastCheckedPosition


    override fun getItemCount(): Int = barriers.size

    /**
     * The selection comes from the selected position, so no selection gives null.
     */
    fun getSelectedBarrier(): Barrier? = barriers.getOrNull(lastCheckedPosition)

    /**
     * Every row is rebound, and the selection is cleared: its position may hold another barrier now.
     */
    fun setData(barriers: List<Barrier>) {
        this.barriers = barriers
        lastCheckedPosition = NO_SELECTION
        lastCheckedButton = null
        notifyDataSetChanged()
    }
}
