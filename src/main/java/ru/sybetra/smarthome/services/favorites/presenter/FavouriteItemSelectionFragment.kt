/*
 * Lets the user tick cameras, intercoms, smart-home devices and barriers, then adds them to
 * favourites or removes them, depending on the tab shown. One RecyclerView shows four selection
 * adapters joined by a ConcatAdapter, and all of them report ticks through one shared lambda that
 * enables the apply button. The favourite flag, set by the tab, drives load(): it clears the
 * ticks, relabels the button and asks the view model again for each source, while the paged
 * cameras are collected in a job that each reload replaces. save() sends each non-empty selection
 * in turn and then closes the screen. Both load() and save() use the lateinit adapters and button,
 * so they may only run after onViewCreated has assigned them.
 */
package ru.sybetra.smarthome.services.favorites.presenter

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.filter
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.popUp
import ru.sybetra.smarthome.services.favorites.adapters.favourite_selection.BarrierFavSelectionAdapter
import ru.sybetra.smarthome.services.favorites.adapters.favourite_selection.CameraFavSelectionPagingAdapter
import ru.sybetra.smarthome.services.favorites.adapters.favourite_selection.DeviceFavSelectionAdapter
import ru.sybetra.smarthome.services.favorites.adapters.favourite_selection.SkudFavSelectionAdapter
import ru.sybetra.smarthome.services.favorites.viewModels.FavouriteSelectionViewModel
import ru.sybetra.smarthomemodule.Callback

/**
 * Picks favourites: on the first tab the account's cameras (paged), intercoms, smart-home devices
 * and barriers that are not favourites yet, on the second those that are. The ticked ones become
 * favourites, or stop being ones, on the server, and the screen closes.
 */
class FavouriteItemSelectionFragment : BaseFragment(R.layout.fragment_favourite_selection) {

    private val viewModel: FavouriteSelectionViewModel by viewModels(
        factoryProducer = DefaultViewModelFactoryProducer(this, lazy { this })
    )

    /** Whether the favourites are shown, to be removed. */
    private var favourite = false
    /**
     * The coroutine that feeds pages into the camera adapter. It is cancelled before a new one
     * starts, so pages from the previous tab stop arriving.
     */
    private var camerasJob: Job? = null
    private lateinit var apply: MaterialButton
    private lateinit var cameras: CameraFavSelectionPagingAdapter
    private lateinit var skuds: SkudFavSelectionAdapter
    private lateinit var devices: DeviceFavSelectionAdapter
    private lateinit var barriers: BarrierFavSelectionAdapter

    /**
     * The four adapters' selections, read afresh on every access and always in the same order.
     * Reading it before onViewCreated fails on the lateinit adapters.
     */
    private val ticked get() = listOf(cameras.selectedItems, skuds.selectedItems, devices.selectedItems, barriers.selectedItems)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        apply = view.findViewById(R.id.mbApply)
        val width = resources.displayMetrics.widthPixels
        // One lambda for all four adapters. For example, two ticked cameras and nothing else gives
        // any = true and enables the button; unticking both disables it again.
        val onTick = { apply.isEnabled = ticked.any { it.isNotEmpty() } }
        cameras = CameraFavSelectionPagingAdapter(width, getString(R.string.serv_cams), onTick)
        skuds = SkudFavSelectionAdapter(width, getString(R.string.serv_intercom), onTick)
        devices = DeviceFavSelectionAdapter(getString(R.string.serv_smarthome), width, onTick)
        barriers = BarrierFavSelectionAdapter(getString(R.string.service_barriers), viewModel::getBarrierCameraPreview, onTick)
        // The sections appear in this order: cameras, skuds, devices, barriers.
        view.findViewById<RecyclerView>(R.id.rv).adapter = ConcatAdapter(cameras, skuds, devices, barriers)
        // These collectors start once per view and live through tab switches, so every emission
        // replaces that adapter's data. They stop with the view's lifecycle.
        with(viewLifecycleOwner.lifecycleScope) {
            // fetchSkuds gets no flag, so the list is filtered here by the value of favourite at
            // the time it arrives. On the second tab only isFav == true entries go in. An event
            // without data leaves the old list in place.
            launch { viewModel.allSkuds.collect { event -> event.data?.let { list -> skuds.setData(list.filter { it.isFav == favourite }) } } }
            // Devices and barriers are shown as they come, because fetchDevices and fetchBarriers
            // already receive the flag.
            launch { viewModel.devices.collect { event -> event.data?.let(devices::setData) } }
            launch { viewModel.barriers.collect { event -> event.data?.let(barriers::setData) } }
        }
        view.findViewById<TabLayout>(R.id.tlMode).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Position 0 lists candidates to add and position 1 lists current favourites to
                // remove. Reselecting a tab does nothing, because onTabReselected is empty.
                favourite = tab.position == 1
                load()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        apply.setOnClickListener { save() }
        // The first load uses the initial flag, false, so the screen opens in add mode.
        load()
    }

    private fun load() {
        // Ticks from the other tab would be sent with the wrong action, so they are dropped. The
        // button stays disabled until something new is ticked.
        ticked.forEach { it.clear() }
        apply.isEnabled = false
        apply.setText(if (favourite) R.string.fav_remove else R.string.sh_add)
        viewModel.fetchSkuds()
        viewModel.fetchDevices(favourite)
        viewModel.fetchBarriers(favourite)
        // collectLatest only switches within one collector, so the previous tab's collector has to
        // be cancelled on its own.
        camerasJob?.cancel()
        camerasJob = viewLifecycleOwner.lifecycleScope.launch {
            // In add mode the private camera pages are filtered page by page through
            // PagingData.filter to those not yet favourite. In remove mode the favourites flow is
            // used as it is.
            val pages = if (favourite) viewModel.pagedFavCameras else viewModel.pagedPrivateCameras.map { it.filter { camera -> !camera.isFav } }
            pages.collectLatest(cameras::setData)
        }
    }

    private fun save() {
        // Disabled so a second tap cannot send the same changes while the requests run. It stays
        // disabled until the screen closes.
        apply.isEnabled = false
        // Shown favourites are removed; everything else is added.
        val toAdd = !favourite
        // The requests run one after another in this coroutine. A failure only shows a toast and
        // does not stop the remaining ones.
        viewLifecycleOwner.lifecycleScope.launch {
            if (cameras.selectedItems.isNotEmpty()) {
                // This call returns a Result instead of taking a callback; on failure its message
                // is toasted.
                viewModel.addRemoveCameras(cameras.selectedItems.toList(), toAdd).onFailure { UtilsUI.coolToast(it.message) }
            }
            // The intercom selection holds ids as strings, which are turned into Ints for the
            // request. The result function suspends until the module answers.
            if (skuds.selectedItems.isNotEmpty()) result { viewModel.addRemoveSkud(skuds.selectedItems.map(String::toInt), toAdd, it) }
            if (devices.selectedItems.isNotEmpty()) result { viewModel.addRemoveDevices(devices.selectedItems.toList(), toAdd, it) }
            if (barriers.selectedItems.isNotEmpty()) viewModel.addRemoveBarriers(barriers.selectedItems.toList(), toAdd)
            // Runs after every request has answered, whether it failed or not.
            popUp()
        }
    }

    /** Waits for [call]'s answer; a refusal shows its reason. */
    private suspend fun result(call: (Callback.Result) -> Unit) = suspendCancellableCoroutine { continuation ->
        call(object : Callback.Result {
            // Success and failure both resume with Unit. If the view's scope is cancelled, the
            // wait ends with that cancellation instead.
            override fun OnSuccess() = continuation.resume(Unit)

            // A refusal resumes as well, so one failed request does not hold up the rest or the
            // closing of the screen.
            override fun OnFail(code: Int, msg: String) {
                UtilsUI.coolToast(msg)
                continuation.resume(Unit)
            }
        })
    }
}
