package ru.sybetra.smarthome.services.favorites.presenter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** A row [create]d for each item and [bind]ed to it: a category's favourites, or the stories. */
class FavouriteChildAdapter<T, VH : RecyclerView.ViewHolder>(
    private val items: List<T>,
    private val create: (ViewGroup) -> VH,
    private val bind: (VH, T) -> Unit
) : RecyclerView.Adapter<VH>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = create(parent)

    override fun onBindViewHolder(holder: VH, position: Int) = bind(holder, items[position])

    override fun getItemCount() = items.size
}
