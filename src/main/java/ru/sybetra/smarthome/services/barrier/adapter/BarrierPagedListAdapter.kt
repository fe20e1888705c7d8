/*
 * Shows paged barriers as big or small cards and reports each refresh of the list to the screen.
 * Every row asks onTypeViewCallback for its view type, and onCreateViewHolder picks the big or
 * small holder from that ordinal. Each new PagedList gets the load-state listener, which turns
 * refresh states into a pair of count and Status for onUpdateListCallback. The diff callback
 * decides which rows are the same barrier and which need redrawing.
 */
package ru.sybetra.smarthome.services.barrier.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadType
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import ru.sybetra.smarthome.databinding.ItemBarrierBigBinding
import ru.sybetra.smarthome.databinding.ItemBarrierSmallBinding
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.services.barrier.helpers.BarrierViewType
import ru.sybetra.smarthome.services.barrier.presenter.viewHolder.BarrierBigViewHolder
import ru.sybetra.smarthome.services.barrier.presenter.viewHolder.BarrierSmallViewHolder
import ru.sybetra.smarthome.services.barrier.presenter.viewHolder.BarrierViewHolder
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier

/**
 * The barriers as big or small cards, as [onTypeViewCallback] says; [onUpdateListCallback] hears
 * the count of barriers and how their loading stands each time it changes.
 */
class BarrierPagedListAdapter(
    private val onTypeViewCallback: () -> BarrierViewType,
    private val onCameraCallback: (String) -> String?,
    private val onOpenCallback: (Int, Barrier) -> Unit,
    private val onPlayCallback: (String, Barrier) -> Unit,
    onRefreshCallback: () -> Unit,
    private val onUpdateListCallback: (Pair<Int, Status>) -> Unit
) : PagedListAdapter<Barrier, BarrierViewHolder>(DIFF) {

    /**
     * Only REFRESH loads are reported; append and prepend states never reach the callback. The
     * count is itemCount at the moment the state arrives. Any state other than Loading or Error
     * counts as SUCCESS.
     */
    private val loadStateListener = { type: LoadType, state: LoadState ->
        if (type == LoadType.REFRESH) onUpdateListCallback(
            itemCount to when (state) {
                is LoadState.Loading -> Status.LOADING
                is LoadState.Error -> Status.ERROR
                else -> Status.SUCCESS
            }
        )
    }

    /**
     * The position is ignored, so every row gets the same type: the ordinal of whatever the
     * callback returns at that moment. A change of type shows only after the rows are bound again.
     */
    override fun getItemViewType(position: Int) = onTypeViewCallback().ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BarrierViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any type other than BIG's ordinal builds a small card.
        return if (viewType == BarrierViewType.BIG.ordinal) {
            BarrierBigViewHolder(ItemBarrierBigBinding.inflate(inflater, parent, false), onPlayCallback, onCameraCallback, onOpenCallback)
        } else {
            BarrierSmallViewHolder(ItemBarrierSmallBinding.inflate(inflater, parent, false), onOpenCallback)
        }
    }

    override fun onBindViewHolder(holder: BarrierViewHolder, position: Int) {
        // getItem can return null for an item that is not loaded yet; such a row is left unbound.
        val barrier = getItem(position) ?: return
        when (holder) {
            is BarrierBigViewHolder -> holder.bind(barrier)
            is BarrierSmallViewHolder -> holder.bind(barrier)
        }
    }

    override fun onCurrentListChanged(previousList: PagedList<Barrier>?, currentList: PagedList<Barrier>?) {
        // The listener moves from the old list to the new one, so only the list on screen reports.
        // The registration is weak, so the listener must be held strongly elsewhere; this property
        // does that.
        previousList?.removeWeakLoadStateListener(loadStateListener)
        currentList?.addWeakLoadStateListener(loadStateListener)
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<Barrier>() {
            // Two rows are the same barrier only when both id and moduleId match, so equal ids
            // from different modules stay separate rows.
            override fun areItemsTheSame(oldItem: Barrier, newItem: Barrier) =
                oldItem.id == newItem.id && oldItem.moduleId == newItem.moduleId

            // Only title, state and the camera list decide whether a row is redrawn; a change to
            // any other field keeps the old binding.
            override fun areContentsTheSame(oldItem: Barrier, newItem: Barrier) =
                oldItem.title == newItem.title && oldItem.getState() == newItem.getState() && oldItem.cameras == newItem.cameras
        }
    }
}
