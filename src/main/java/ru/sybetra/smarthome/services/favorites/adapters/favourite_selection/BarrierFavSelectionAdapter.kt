package ru.sybetra.smarthome.services.favorites.adapters.favourite_selection

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.CameraSmallItemBinding
import ru.sybetra.smarthome.services.cameras.CameraViewHolder
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier

/** Barriers to tick, each on a camera card with its first camera's picture ([preview] gives its URL). */
class BarrierFavSelectionAdapter(
    private val listTitle: String,
    private val preview: (cameraNumber: String) -> String?,
    private val onClick: () -> Unit
) : BaseFavSelectionAdapter<CameraViewHolder, Barrier>() {

    override fun getListTitle() = listTitle

    fun setData(barriers: List<Barrier>) {
        submitList(barriers.map { SelectionItemDataUI.BarrierItem(it) }.toMutableList())
    }

    override fun createViewHolder(parent: ViewGroup) =
        CameraViewHolder(CameraSmallItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root)

    override fun bindCustomViewHolder(holder: CameraViewHolder, position: Int) {
        val barrier = (getItem(position) as SelectionItemDataUI.BarrierItem).data ?: return
        holder.title.text = barrier.title
        holder.setViewsForCheckbox()
        holder.setChecked(barrier in selectedItems)
        Glide.with(holder.itemView).load(barrier.cameras.firstOrNull()?.let(preview))
            .placeholder(R.drawable.camera_preview_default).into(holder.preview())
        holder.itemView.setOnClickListener {
            selectItem(barrier, position)
            onClick()
        }
    }
}
