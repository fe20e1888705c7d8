/*
 * Shows the intercom addresses that the view model loads and lets the user pick one, then
 * navigates to the photo-taking screen with that intercom's camera number. After the view is
 * created, the views are set up first and then the view model's state is collected. Each emitted
 * state toggles the progress indicator, the empty-list placeholder and the list, and passes the
 * intercoms to the adapter. The adapter is created with the view and released in onDestroyView.
 * The retry button on the placeholder asks the view model to load the data again.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromIntercom.chooseIntercom

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.launch
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromIntercom.chooseIntercom.recycler.IntercomAddressesAdapter
import ru.sybetra.smarthome.databinding.FragmentChooseIntercomForPhotoBinding
import ru.sybetra.smarthome.helpers.UtilsKt
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.extension.Inset
import ru.sybetra.smarthome.helpers.extension.setSystemBarPaddings
import ru.sybetra.smarthome.navigateToTakePhotoFromIntercomFragment
import ru.sybetra.smarthome.popUp
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils

class ChooseIntercomForPhotoFragment :
    BaseFragment(R.layout.fragment_choose_intercom_for_photo) {

    private val binding by FragmentViewBindingDelegate(
        FragmentChooseIntercomForPhotoBinding::class.java,
        this
    )

    private val viewModel by viewModels<ChooseIntercomForPhotoViewModel>()

    private var _intercomsAdapter: IntercomAddressesAdapter? = null
    /**
     * Non-null accessor over the nullable holder; it throws if read before initRV or after
     * onDestroyView.
     */
    private val intercomsAdapter: IntercomAddressesAdapter
        get() = _intercomsAdapter!!

    override fun setRuntimePadding() {
        setSystemBarPaddings(
            binding.rvIntercomAddresses,
            Inset.Bottom()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews must run before initObservers because the collector reads intercomsAdapter,
        // which exists only after initRV.
        initViews()
        initObservers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the adapter together with the view; any later read of intercomsAdapter throws.
        _intercomsAdapter = null
    }

    private fun initObservers() {
        with(UtilsKt) {
            // Collection is tied to viewLifecycleOwner, so it follows the view's lifecycle rather
            // than the fragment's.
            viewLifecycleOwner.launchAtState {
                launch { observeIntercoms() }
            }
        }
    }

    private suspend fun observeIntercoms(): Unit =
        viewModel.state.collect { state ->
            binding.progress.isVisible = state.isLoading
            // The placeholder shows only after loading ends with an empty list; while isLoading is
            // true and the list is empty, only the progress indicator shows.
            binding.svNoAddressesPlaceholder.isVisible =
                state.intercoms.isEmpty() && !state.isLoading
            // This ignores isLoading, so intercoms that were already loaded stay visible during a
            // reload.
            binding.rvIntercomAddresses.isVisible = state.intercoms.isNotEmpty()

            intercomsAdapter.setData(state.intercoms)
        }

    private fun initViews() {
        initToolbar()
        initRV()
        initPlaceholderButton()
    }

    private fun initToolbar() =
        with(binding) { topAppBar.setNavigationOnClickListener { popUp() } }

    private fun initRV() {
        _intercomsAdapter = IntercomAddressesAdapter(
            onClickIntercom = ::onClickIntercom
        )
        binding.rvIntercomAddresses.run {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            adapter = intercomsAdapter
        }
    }

    private fun initPlaceholderButton() =
        with(binding) {
            mbTryAgain.setOnClickListener {
                // Hides the placeholder and shows progress at once, before the view model emits
                // its next state.
                MapUtils.gone(svNoAddressesPlaceholder)
                progress.show()
                viewModel.loadData()
            }
        }

    private fun onClickIntercom(cameraNumber: String) =
        navigateToTakePhotoFromIntercomFragment(cameraNumber)
}
