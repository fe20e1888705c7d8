/*
 * Shows the intercoms of one contract, taken from the navigation arguments, as a grid with
 * pull-to-refresh and an error placeholder with a retry button. Setup wires the toolbar,
 * refresher, grid and retry button first, then collects the view model's skudsWithPreviews flow
 * for as long as the view exists. Both the refresher and the retry button call the same
 * fetchSkudsWithPreviews. Each emitted Event drives the refresh spinner and switches between the
 * list and the error placeholder. A configuration change rebuilds only the grid's layout manager,
 * reusing the one adapter.
 */
package ru.sybetra.smarthome.access.intercom.intercomSharing.presenter

import android.content.res.Configuration
import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.popUp
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.adapter.IntercomsByContractAdapter
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.model.SkudWithPreviewURL
import ru.sybetra.smarthome.access.intercom.intercomSharing.viewModel.IntercomChoiceViewModel
import ru.sybetra.smarthome.databinding.FragmentIntercomChoiceBinding
import ru.sybetra.smarthome.helpers.Event
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.UtilsUIKt
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.extension.show
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils.gone

class IntercomChoiceFragment : BaseFragment(R.layout.fragment_intercom_choice) {
    private val binding: FragmentIntercomChoiceBinding by FragmentViewBindingDelegate(FragmentIntercomChoiceBinding::class.java, this)
    private val args: IntercomChoiceFragmentArgs by navArgs()
    /**
     * The factory takes contractID from the navigation arguments, so the view model is built for
     * the contract this screen was opened with.
     */
    private val viewModel: IntercomChoiceViewModel by viewModels {
        IntercomChoiceViewModel.Factory(args.contractID)
    }

    /**
     * Created once and reused by every initRV call, so rebuilding the layout manager keeps the
     * same adapter and the data already submitted to it.
     */
    private val skudAdapter by lazy {
        IntercomsByContractAdapter(IntercomChoiceSkudAdapterCallback(fragment = this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // Views are wired before collection starts, so the first emitted event finds the
        // refresher, grid and placeholder ready to update.
        observeSkuds()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebuilds the grid's layout manager so the column count is recomputed for the new
        // configuration.
        initRV()
    }

    private fun initViews() {
        initToolbar()
        initRefresher()
        initRV()
        initMbRetry()
    }

    private fun initToolbar() {
        binding.toolbar.setNavigationOnClickListener {
            popUp()
        }
    }

    private fun initRefresher() {
        binding.refresher.setOnRefreshListener {
            viewModel.fetchSkudsWithPreviews()
        }
    }

    private fun initRV() {
        binding.rvIntercoms.apply {
            // The column count comes from calculateColumnsForRV given the 180 dp item width, and
            // the span lookup receives this manager to size items against it.
            val layoutManager = GridLayoutManager(requireContext(), UtilsUIKt.calculateColumnsForRV(ITEM_SKUD_WIDTH_DP))
            layoutManager.spanSizeLookup = IntercomChoiceSpanSizeLookup(layoutManager)
            this.layoutManager = layoutManager
            adapter = skudAdapter
        }
    }

    private fun initMbRetry() {
        binding.mbRetry.setOnClickListener {
            viewModel.fetchSkudsWithPreviews()
        }
    }

    private fun observeSkuds() {
        // Collection runs only while the view lifecycle is at least STARTED, and the view's scope
        // cancels it when the view is destroyed.
        viewModel.skudsWithPreviews.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach {
            bindUIEvent(binding, it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun bindUIEvent(binding: FragmentIntercomChoiceBinding, uiEvent: Event<List<SkudWithPreviewURL>?>) {
        // The spinner is tied to LOADING alone, so SUCCESS and ERROR both stop it, while any other
        // status changes nothing else.
        binding.refresher.isRefreshing = (uiEvent.status == Status.LOADING)

        when (uiEvent.status) {
            Status.SUCCESS -> {
                binding.refresher.isEnabled = true
                binding.clErrorPlaceholder.gone()
                binding.rvIntercoms.show()

                // A null payload is shown as an empty grid, not as the error placeholder.
                skudAdapter.submitData(uiEvent.data ?: listOf())
            }

            Status.ERROR -> {
                // Pull-to-refresh is switched off while the error placeholder is visible, leaving
                // the retry button as the way to fetch again.
                binding.refresher.isEnabled = false
                binding.rvIntercoms.gone()
                binding.clErrorPlaceholder.show()
            }

            else -> Unit
        }
    }

    companion object {
        /**
         * Item width in dp that decides how many grid columns fit.
         */
        private const val ITEM_SKUD_WIDTH_DP = 180
    }
}
