/*
 * Shows the user's barriers as a paged grid and lets them open a barrier, watch its camera, switch
 * between big and small cards and reload after an error. On the first onResume the fragment builds
 * the adapter, then starts observers, then attaches listeners. BarrierPagedListAdapter calls back
 * into the fragment for the view type, camera previews, clicks and list-state updates.
 * BarrierViewModel holds the current view type, the barrier LiveData and the open request. Opening
 * a barrier runs a ten-second countdown on the list item itself, redrawn once per second.
 */
package ru.sybetra.smarthome.services.barrier.presenter

import android.content.res.Configuration
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.GridLayoutManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.FragmentBarrierBinding
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.UtilsKt.Companion.launchAtState
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.UtilsUIKt.Companion.calculateColumnsForRV
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.extension.show
import ru.sybetra.smarthome.player.PlayerActivity
import ru.sybetra.smarthome.services.barrier.adapter.BarrierPagedListAdapter
import ru.sybetra.smarthome.services.barrier.helpers.BarrierViewType
import ru.sybetra.smarthome.services.barrier.presenter.viewModel.BarrierViewModel
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils.gone
import ru.sybetra.ucamsmodule.Helpers.StateOpenButton
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier

/**
 * Instances are made through getInstance in the companion object.
 */
class BarrierFragment @Deprecated(message = "") constructor() : BaseFragment(R.layout.fragment_barrier, "ucams_barrier") {
    private val binding: FragmentBarrierBinding by FragmentViewBindingDelegate(FragmentBarrierBinding::class.java, this)

    private val viewModel: BarrierViewModel by viewModels()

    override fun onResume() {
        super.onResume()

        // fragmentCreated is set only after all three steps, so later resumes skip setup and
        // listeners are never attached twice; while initViews runs it is still false, so configRV
        // returns without touching the layout manager.
        if (!fragmentCreated) {
            // Must run before initObservers: the observers cast binding.rvBarrier.adapter, which
            // initBarrierAdapter sets.
            initViews()
            initObservers()
            initListeners()
            fragmentCreated = true
        }
    }

    // Observers
    private fun initObservers() {
        observeBarriers()
        observeOpenBarriers()
    }

    private fun observeOpenBarriers() {
        // The emitted value is ignored; each emission only rebinds every item so the cards redraw
        // their current state.
        launchAtState(Lifecycle.State.STARTED) {
            viewModel.openBarrierResponse.collect {
                getBarrierPagedListAdapter().notifyDataSetChanged()
            }
        }
    }

    // When open barrier then change item state
    private fun onUpdateBarrier(position: Int, barrier: Barrier) {
        // Only a barrier in OPENED starts a countdown; while one runs the item is ACTIONED, so
        // further taps on it start no second timer.
        if (barrier.getState() == StateOpenButton.OPENED) {
            lifecycleScope.launch {
                // Trace: the first pass shows 10 and then decrements, so the item shows 10, 9, …
                // 1, one second apart; after about ten seconds it returns to OPENED with timer 0.
                var timer = 10
                repeat(10) {
                    updateItem(barrier, StateOpenButton.ACTIONED, timer)
                    timer--
                    getBarrierPagedListAdapter().notifyItemChanged(position)
                    delay(TimeUnit.SECONDS.toMillis(1))
                }
                updateItem(barrier, StateOpenButton.OPENED)
                getBarrierPagedListAdapter().notifyItemChanged(position)
            }
        }
    }

    /**
     * Leaving timer out resets it to 0, which the final OPENED step of the countdown relies on.
     */
    private fun updateItem(item: Barrier, state: StateOpenButton, timer: Int = 0) {
        item.setState(state)
        item.setTimer(timer)
    }

    // Init views
    private fun initViews() {
        // Sets the toggle icon from the saved view type; on first setup the grid rebuild inside it
        // is skipped.
        switchViewsByViewType(viewType = viewModel.barrierViewType)

        initBarrierAdapter()
    }

    private fun initBarrierAdapter() {
        with(binding.rvBarrier) {
            setHasFixedSize(true)
            // Every callback goes back to fragment methods, so the adapter reads the view type and
            // previews live from the view model on each bind.
            adapter = BarrierPagedListAdapter(
                onTypeViewCallback = { getBarrierViewType() },
                onCameraCallback = { cameraNumber -> getCameraPreview(cameraNumber) },
                onOpenCallback = { position, barrier -> onOpenClick(position, barrier)},
                onPlayCallback = { cameraNumber, barrier -> onCameraClick(cameraNumber, barrier) },
                onRefreshCallback = { onRefreshClick() },
                onUpdateListCallback = { data -> onListUpdate(data) }
            )
        }
    }

    // Called from [BarrierPagedListAdapter]
    internal fun getBarrierViewType(): BarrierViewType = viewModel.barrierViewType
    /**
     * Returns null when the view model has no preview for this camera number.
     */
    internal fun getCameraPreview(cameraNumber: String): String? = viewModel.getCameraPreview(cameraNumber)

    // Called from [BarrierPagedListAdapter]: starts the open countdown and sends the open request
    internal fun onOpenClick(position: Int, barrier: Barrier) {
        // The countdown runs first, so its state check reads the barrier as it was before the open
        // request.
        onUpdateBarrier(position, barrier)
        viewModel.openBarrier(barrier)
    }

    // Called from [BarrierPagedListAdapter], after that there will be transition
    // to [PlayerActivity]
    internal fun onCameraClick(cameraNumber: String, barrier: Barrier) {
        // An unknown camera number only shows a toast and opens nothing.
        val camera = viewModel.getCameraByNumber(cameraNumber)
        if (camera == null) {
            UtilsUI.coolToast(getString(R.string.unknown_camera))
        } else {
            // A null camera list is passed on as an empty ArrayList.
            PlayerActivity.startBarrierLive(ArrayList(barrier.cameras.orEmpty()), cameraNumber, barrier.id)
        }
    }

    // Called from [BarrierPagedListAdapter] when the refresh button is clicked
    internal fun onRefreshClick() {
        viewModel.loadBarriers()
    }

    /**
     * Receives the item count and load status from the adapter each time its list state changes.
     */
    internal fun onListUpdate(data: Pair<Int, Status>) {
        updateUIWhenLoading(data)
        updateUIWhenEmptyList(data)
    }

    private fun updateUIWhenLoading(data: Pair<Int, Status>) {
        val (count, status) = data
        // The spinner shows only for an empty list that is still loading: (0, LOADING) shows it,
        // while (3, LOADING) or (0, ERROR) hides it.
        binding.progressBar.visibility = if (count != 0 || status != Status.LOADING) View.GONE else View.VISIBLE
    }

    private fun updateUIWhenEmptyList(data: Pair<Int, Status>) {
        val (count, status) = data

        // With no items the grid and the toggle are hidden; ERROR shows a board with a reload
        // button, SUCCESS shows the no-barriers message, and any other status hides the board so
        // only the spinner remains.
        if (count == 0) {
            with(binding) {
                rvBarrier.gone()
                switchViewBtn.gone()
                when (status) {
                    Status.ERROR -> {
                        infoBoardView.setContent(
                            title = getString(R.string.title_something_wrong),
                            subTitle = getString(R.string.description_something_wrong),
                            icon = R.drawable.ic_mobile,
                            buttonTitle = R.string.button_refresh_page
                        )
                        infoBoardView.show()
                    }

                    Status.SUCCESS -> {
                        infoBoardView.setContent(
                            title = getString(R.string.barrier_is_not_exist),
                            icon = R.drawable.ic_doesnt_exist_list
                        )
                        infoBoardView.show()
                    }

                    else -> {
                        infoBoardView.gone()
                    }
                }
            }
        } else {
            with(binding) {
                rvBarrier.show()
                switchViewBtn.show()
                infoBoardView.gone()
            }
        }
    }

    // BARRIERS Observe
    private fun observeBarriers() {
        // Without LiveData the screen is treated as a finished load with zero items, so the
        // no-barriers board appears at once.
        if (viewModel.barrierLiveData == null) {
            onListUpdate(Pair(0, Status.SUCCESS))
            return
        }

        // Observing through viewLifecycleOwner stops updates when the view is destroyed; each new
        // paged list goes straight into the adapter.
        viewModel.barrierLiveData?.observe(viewLifecycleOwner) { list ->
            getBarrierPagedListAdapter().submitList(list)
        }
    }

    /**
     * Valid only after initBarrierAdapter. Before that the adapter is null and the cast
     * throws.
     */
    private fun getBarrierPagedListAdapter() = binding.rvBarrier.adapter as PagedListAdapter<Barrier, *>

    // Listeners
    private fun initListeners() {
        setTryAgainClick()
        setBarrierChangeViewTypeClick()
    }

    // The listener checks which mode is open and toggles between the big and small layouts
    private fun setBarrierChangeViewTypeClick() {
        binding.switchViewBtn.setOnClickListener {
            // Any view type other than BIG switches to BIG, so the button always toggles between
            // the two.
            when(viewModel.barrierViewType) {
                BarrierViewType.BIG -> viewModel.barrierViewType = BarrierViewType.SMALL
                else -> viewModel.barrierViewType = BarrierViewType.BIG
            }
            switchViewsByViewType(viewModel.barrierViewType)

            // Rebind all items for the new display mode
            getBarrierPagedListAdapter().notifyDataSetChanged()
        }
    }

    // Sets the toggle icon for the given display mode and rebuilds the grid
    private fun switchViewsByViewType(viewType: BarrierViewType) {
        // The icon shows the mode the next tap switches to: in SMALL it shows the big-view icon.
        binding.switchViewBtn.icon = when (viewType) {
            BarrierViewType.SMALL -> ResourcesCompat.getDrawable(requireContext().resources, R.drawable.ic_camera_view_big, requireContext().theme)
            else -> ResourcesCompat.getDrawable(requireContext().resources, R.drawable.ic_camera_view_small, requireContext().theme)
        }

        configRV()
    }

    // This method manages the column count of the RV when the [BarrierViewType] is switched
    // or the configuration of the device is changed
    private fun configRV() {
        // Skipped until first-time setup has finished.
        if (!fragmentCreated) return

        binding.rvBarrier.layoutManager = GridLayoutManager(
            requireContext(),
            when (viewModel.barrierViewType) {
                // BIG passes 300 and every other type 180 to calculateColumnsForRV; the result
                // becomes the grid's span count.
                BarrierViewType.BIG -> 300.calculateColumnsForRV()
                else -> 180.calculateColumnsForRV()
            },
        )
    }

    // Handles configuration changes such as screen rotation
    override fun onConfigurationChanged(newConfig: Configuration) {
        // Creates a new grid manager for the new configuration before the base class handles the
        // change.
        configRV()

        super.onConfigurationChanged(newConfig)
    }

    // When we click on the button of the error stub, it will call the method again to retrieve
    // the data
    private fun setTryAgainClick() {
        binding.infoBoardView.setInfoBoardListener {
            // Retrying from the error board reloads through the same view model call as the
            // adapter's refresh button.
            viewModel.loadBarriers()
        }
    }

    companion object {
        /**
         * Uses the deprecated no-argument constructor.
         */
        fun getInstance(): BarrierFragment = BarrierFragment()
    }
}
