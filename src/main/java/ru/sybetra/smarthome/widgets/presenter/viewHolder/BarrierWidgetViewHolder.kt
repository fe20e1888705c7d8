/*
 * Holds one barrier row of the widget configuration list.
 */
package ru.sybetra.smarthome.widgets.presenter.viewHolder

import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.smarthome.databinding.ItemWidgetConfigBinding
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier

/**
 * A barrier row of the widget configuration: a radio button with the barrier's title.
 */
class BarrierWidgetViewHolder(
    val binding: ItemWidgetConfigBinding,
    onClick: (ItemWidgetConfigBinding) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    init {
        // Wired once per holder; the click hands over the binding, whose tag bind keeps current
        // while the holder is reused for other rows.
        binding.rbWidgetObject.setOnClickListener { onClick(binding) }
    }

    fun bind(barrier: Barrier, position: Int) {
        binding.rbWidgetObject.text = barrier.title
        // The adapter reads the row's position from the tag.
        binding.rbWidgetObject.tag = position
    }
}
