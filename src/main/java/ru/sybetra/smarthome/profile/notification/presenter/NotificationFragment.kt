/*
 * Shows the active user's notifications as a paged list, with a progress bar, an empty layout and
 * an error board around it. When the view is created it marks notifications read, builds the view
 * model and adapter, starts the data source with the active user's access token, then observes the
 * list and network state. The adapter is given onListUpdate, which uses a count and status to
 * decide which of the list, empty layout or error board is visible. Refresh and try again both
 * reload with the same token.
 */
package ru.sybetra.smarthome.profile.notification.presenter

import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider

import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.FragmentNotificationBinding
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.extension.Inset
import ru.sybetra.smarthome.helpers.extension.setSystemBarPaddings
import ru.sybetra.smarthome.helpers.extension.show
import ru.sybetra.smarthome.popUp
import ru.sybetra.smarthome.profile.notification.adapter.NotificationPagedListAdapter
import ru.sybetra.smarthome.profile.notification.di.NotificationViewModelFactory
import ru.sybetra.smarthome.profile.notification.presenter.viewModel.NotificationViewModel
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils.gone

class NotificationFragment :
    BaseFragment(R.layout.fragment_notification) {

    private val binding by FragmentViewBindingDelegate(FragmentNotificationBinding::class.java, this)
    lateinit var notificationViewModel: NotificationViewModel
    lateinit var notificationPagedListAdapter: NotificationPagedListAdapter

    override fun setRuntimePadding() = with(binding) {
        setSystemBarPaddings(toolbar)
        rvNotification.run {
            clipToPadding = false
            // With clipToPadding off, items can draw into the bottom system bar padding while
            // scrolling, and the padding still spaces the end of the list.
            this@NotificationFragment.setSystemBarPaddings(this, Inset.Bottom(8))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        NotificationBaseFragment.setRead()
        initViewModel()
        initNotificationAdapter()
        // The !! calls throw if there is no UserManager instance or no active user. The adapter is
        // lateinit and the observers call it, so initNotificationAdapter must run before
        // initObservers.
        notificationViewModel.initNotificationDataSourceFactory(UserManager.get()!!.activeUser!!.tokenAccess)
        initObservers()
        initListeners()
    }

    private fun initObservers() {
        observeNotification()
    }

    private fun initNotificationAdapter() {
        notificationPagedListAdapter = NotificationPagedListAdapter(
            ::onListUpdate,
            ::onRefreshClick
        )
        binding.rvNotification.apply {
            // This tells RecyclerView that adapter content changes do not change its own size, so
            // it can skip re-measuring.
            setHasFixedSize(true)
            adapter = notificationPagedListAdapter
        }
    }

    private fun onRefreshClick() {
        notificationViewModel.loadNotification(UserManager.get()!!.activeUser!!.tokenAccess)
    }

    /**
     * first is treated as the list size and second as the load status. For example, (0, LOADING)
     * shows the progress bar and hides the list, board and empty layout, while (5, ERROR) shows
     * only the list.
     */
    private fun onListUpdate(data: Pair<Int, Status?>) {
        updateUIWhenLoading(data)
        updateUIWhenEmptyList(data)
    }

    private fun updateUIWhenLoading(data: Pair<Int, Status?>) {
        binding.progressBar.visibility =
            if (data.first == 0 && data.second == Status.LOADING) View.VISIBLE else View.GONE
    }

    private fun updateUIWhenEmptyList(data: Pair<Int, Status?>) {
        if (data.first == 0) {
            binding.rvNotification.gone()
            when (data.second) {
                // A null status counts as a finished load, so an empty list shows the empty
                // layout.
                Status.SUCCESS, null -> {
                    binding.infoBoardView.gone()
                    binding.llEmpty.show()
                }
                Status.ERROR -> {
                    binding.infoBoardView.setContent(
                        getString(R.string.title_something_wrong),
                        getString(R.string.description_something_wrong),
                        R.drawable.ic_mobile,
                        R.string.button_refresh_page
                    )
                    binding.infoBoardView.show()
                    binding.llEmpty.gone()
                }
                else -> {
                    binding.infoBoardView.gone()
                    binding.llEmpty.gone()
                }
            }
        } else {
            binding.rvNotification.show()
            binding.infoBoardView.gone()
            binding.llEmpty.gone()
        }
    }

    private fun observeNotification() {
        notificationViewModel.notificationLiveData.observe(viewLifecycleOwner) {
            notificationPagedListAdapter.submitList(it)
        }
        // The fragment does not react to network state itself. Visibility changes only through the
        // onListUpdate callback given to the adapter.
        notificationViewModel.networkState.observe(viewLifecycleOwner) {
            notificationPagedListAdapter.updateNetworkState(it)
        }
    }

    private fun initListeners() {
        setCloseClickListener()
        setTryAgainClick()
    }

    private fun setTryAgainClick() {
        binding.infoBoardView.setInfoBoardListener {
            notificationViewModel.loadNotification(UserManager.get()!!.activeUser!!.tokenAccess)
        }
    }

    private fun setCloseClickListener() {
        binding.toolbar.setOnBackButtonClickListener {
            popUp()
        }
    }

    private fun initViewModel() {
        // Scoping to this fragment keeps the same view model across configuration changes.
        notificationViewModel =
            ViewModelProvider(
                this,
                NotificationViewModelFactory()
            )[NotificationViewModel::class.java]
    }

    companion object {
        fun getInstance(): NotificationFragment = NotificationFragment()
    }
}
