/*
 * A footer row holder for the paged notification list, driven by the view model's network state.
 */
package ru.sybetra.smarthome.profile.notification.presenter.viewHolder

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.smarthome.databinding.ItemPagingNetworkBinding
import ru.sybetra.smarthome.helpers.Status

/** The row after the list's last item: a spinner while a page loads, a retry button when it failed. */
class NotificationNetworkStateViewHolder(
    private val binding: ItemPagingNetworkBinding,
    onRefreshClick: () -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    init {
        // Set once here, since the retry action doesn't depend on the bound state.
        binding.btnPagingRetry.setOnClickListener { onRefreshClick() }
    }

    /**
     * SUCCESS or null shows none of the three views.
     */
    fun bind(networkState: Status?) {
        binding.pbPaging.isVisible = networkState == Status.LOADING
        binding.tvPagingError.isVisible = networkState == Status.ERROR
        binding.btnPagingRetry.isVisible = networkState == Status.ERROR
    }
}
