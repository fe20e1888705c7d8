package ru.sybetra.smarthome.services.favorites.adapters.favourite_selection.viewholder

import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.smarthome.databinding.ItemFavSelectionTitleBinding

/** A selection list's title row. */
class TitleViewHolder(private val binding: ItemFavSelectionTitleBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(title: String) {
        binding.root.text = title
    }
}
