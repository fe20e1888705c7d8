/*
 * Shows one access-list row with a title, an optional subtitle and a tap action, and is reused by
 * the access adapters.
 */
package ru.sybetra.smarthome.access.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.smarthome.databinding.ItemAccessRowBinding

/** A row of the access lists: a title and, when there is one, a second line. */
class AccessRowViewHolder(val binding: ItemAccessRowBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Inflated without attaching, since RecyclerView adds the row itself.
     */
    constructor(parent: ViewGroup) : this(ItemAccessRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    fun bind(title: String?, subtitle: String?, onClick: () -> Unit) {
        binding.tvTitle.text = title
        binding.tvSubtitle.text = subtitle
        binding.tvSubtitle.isVisible = !subtitle.isNullOrEmpty()
        // Replaced on each bind, so a recycled row calls only its latest callback.
        binding.root.setOnClickListener { onClick() }
    }
}
