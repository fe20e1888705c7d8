package ru.sybetra.smarthome.services.favorites.adapters.favourite_selection

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.smarthome.databinding.ItemFavSelectionTitleBinding
import ru.sybetra.smarthome.services.favorites.adapters.favourite_selection.viewholder.TitleViewHolder
import ru.sybetra.smarthome.services.favorites.helpers.SelectableStorage
import ru.sybetra.smarthome.services.favorites.helpers.SelectionItemViewType

/**
 * A list to tick items in, under its title row, ticks kept by key [K]. An empty list shows no
 * title either.
 */
abstract class BaseFavSelectionAdapter<VH : RecyclerView.ViewHolder, K> :
    ListAdapter<SelectionItemDataUI, RecyclerView.ViewHolder>(FavSelectionItemCallback), SelectableStorage<K> {

    override val selectedItems: MutableList<K> = mutableListOf()

    abstract fun getListTitle(): String

    abstract fun createViewHolder(parent: ViewGroup): VH

    abstract fun bindCustomViewHolder(holder: VH, position: Int)

    override fun submitList(list: MutableList<SelectionItemDataUI>?) = super.submitList(
        list?.takeIf { it.isNotEmpty() }?.let { (listOf(SelectionItemDataUI.Title(getListTitle())) + it).toMutableList() }
    )

    override fun selectItem(item: K, position: Int) {
        super.selectItem(item, position)
        notifyItemChanged(position)
    }

    override fun getItemViewType(position: Int) =
        (if (getItem(position) is SelectionItemDataUI.Title) SelectionItemViewType.Title else SelectionItemViewType.Other).ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == SelectionItemViewType.Title.ordinal) {
            TitleViewHolder(ItemFavSelectionTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else createViewHolder(parent)

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TitleViewHolder) holder.bind(getListTitle()) else bindCustomViewHolder(holder as VH, position)
    }

    object FavSelectionItemCallback : DiffUtil.ItemCallback<SelectionItemDataUI>() {
        override fun areItemsTheSame(oldItem: SelectionItemDataUI, newItem: SelectionItemDataUI) = oldItem == newItem

        override fun areContentsTheSame(oldItem: SelectionItemDataUI, newItem: SelectionItemDataUI) = oldItem == newItem
    }
}
