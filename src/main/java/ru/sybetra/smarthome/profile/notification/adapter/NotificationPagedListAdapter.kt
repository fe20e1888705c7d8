/*
 * Adapts paged notifications to a RecyclerView and adds one extra row after the last item while
 * the network state is neither null nor SUCCESS. updateNetworkState is the only place that sets
 * networkState, and it emits insert, remove or change notifications for the extra row. Each
 * getItemCount call passes the real item count and current state to onListUpdate, then adds one
 * for the extra row. Layout ids serve as view types, and the extra row's holder receives
 * onRefreshClick.
 */
package ru.sybetra.smarthome.profile.notification.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView

import ru.sybetra.authmodule.Models.NotificationModel
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.ItemNotificationBinding
import ru.sybetra.smarthome.databinding.ItemPagingNetworkBinding
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.profile.notification.helpers.NotificationDiffUtilCallback
import ru.sybetra.smarthome.profile.notification.presenter.viewHolder.NotificationNetworkStateViewHolder
import ru.sybetra.smarthome.profile.notification.presenter.viewHolder.NotificationViewHolder

class NotificationPagedListAdapter(
    private val onListUpdate: (Pair<Int, Status?>) -> Unit,
    private val onRefreshClick: () -> Unit,
) : PagedListAdapter<NotificationModel, RecyclerView.ViewHolder>(NotificationDiffUtilCallback) {

    //Uses for managing network state row (loading, error)
    private var networkState: Status? = null

    //if network state row is shown
    private fun hasExtraRow() = (
            networkState != null &&
                    networkState != Status.SUCCESS
            )

    override fun getItemViewType(position: Int): Int {
        // Example: with 10 loaded items and LOADING, itemCount is 11, so position 10 is the
        // network row and positions 0 to 9 are notifications.
        return if (hasExtraRow() && position == itemCount - 1) {
            R.layout.item_paging_network
        } else {
            R.layout.item_notification
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Only the two layout ids returned by getItemViewType are expected, so any other view type
        // throws.
        return when (viewType) {
            R.layout.item_notification -> {
                val itemBinding = ItemNotificationBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                NotificationViewHolder(
                    itemBinding
                )
            }
            R.layout.item_paging_network -> {
                val itemBinding = ItemPagingNetworkBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                NotificationNetworkStateViewHolder(
                    itemBinding,
                    onRefreshClick
                )
            }
            else -> throw IllegalArgumentException("::NotificationPagedListAdapter unknown view type $viewType")
        }
    }

    /**
     * RecyclerView may call this often, so onListUpdate can receive the same pair many times.
     */
    override fun getItemCount(): Int {
        //report the item count and the current network state
        onListUpdate.invoke(super.getItemCount() to networkState)
        // Example: 10 items with ERROR gives 11, and 10 items with SUCCESS or null gives 10.
        return super.getItemCount() + if (hasExtraRow()) 1 else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // If getItem returns null for this position, the notification holder is left unbound.
            R.layout.item_notification -> getItem(position)?.let { notification ->
                (holder as NotificationViewHolder).bind(notification)
            }
            R.layout.item_paging_network -> {
                (holder as NotificationNetworkStateViewHolder).bind(networkState)
            }
        }
    }

    public class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Update network state
     */
    fun updateNetworkState(newNetworkState: Status?) {
        val prevState = networkState
        val previousExtraRow = hasExtraRow()
        /**
         * Whether the row exists is computed both before and after the assignment, so the adapter
         * can tell whether the row must appear, disappear or just redraw.
         */
        networkState = newNetworkState
        val newExtraRow = hasExtraRow()
        if (previousExtraRow != newExtraRow) {
            //show / hide the network row
            if (previousExtraRow) {
                // super.getItemCount() excludes the extra row and is therefore its position.
                // Example: with 10 items, going from LOADING to SUCCESS removes position 10, and
                // going from null to LOADING inserts it there.
                notifyItemRemoved(super.getItemCount())
            } else {
                notifyItemInserted(super.getItemCount())
            }
        } else if (newExtraRow && prevState != newNetworkState) {
            //update network row
            notifyItemChanged(itemCount - 1)
        }
    }
}
