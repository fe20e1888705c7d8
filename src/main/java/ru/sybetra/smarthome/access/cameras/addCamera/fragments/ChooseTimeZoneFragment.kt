/*
 * Shows a searchable list of timezones and lets the user pick one. Typing in the SearchView passes
 * the query to AddCameraViewModel.filterTimezones. The view model's timezones LiveData then
 * refills the adapter and switches the empty-list placeholder. A pick either goes straight back to
 * the caller as a fragment result, or is first sent to the server through updateCameraTimezone.
 * The shouldSendServerRequest argument chooses between these two paths once, when the adapter is
 * built. Every path ends by popping this fragment.
 */
package ru.sybetra.smarthome.access.cameras.addCamera.fragments

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import ru.dalmevia.camagentmodule.Status
import ru.dalmevia.camagentmodule.network.ResponseWrapper
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.popUp
import ru.sybetra.smarthome.access.cameras.addCamera.adapters.TimeZoneSelectionAdapter
import ru.sybetra.smarthome.access.cameras.addCamera.viewModels.AddCameraViewModel
import ru.sybetra.smarthome.databinding.FragmentChooseTimezoneBinding
import ru.sybetra.smarthome.helpers.Utils
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.extension.Inset
import ru.sybetra.smarthome.helpers.extension.isKeyboardVisible
import ru.sybetra.smarthome.helpers.extension.setSystemBarPaddings
import ru.sybetra.smarthome.helpers.extension.show
import ru.sybetra.smarthome.helpers.extension.showSoftKeyboard
import ru.sybetra.smarthome.helpers.uniqueTimezones
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils

class ChooseTimeZoneFragment : BaseFragment(R.layout.fragment_choose_timezone) {

    companion object {

        /**
         * Callers listen for results under the request key and read the chosen timezone from the
         * bundle under the bundle key.
         */
        const val CHOSEN_TIMEZONE_REQUEST_KEY = "chosen_timezone_request_key"
        const val CHOSEN_TIMEZONE_BUNDLE_KEY = "chosen_timezone_bundle_key"

        /**
         * All arguments are optional. A null cameraNumber or defaultTimezone is stored as null,
         * and the lazy getters below read it back as "".
         */
        fun newInstance(
            cameraNumber: String? = null,
            defaultTimezone: String? = null,
            shouldSendServerRequest: Boolean = false
        ) = ChooseTimeZoneFragment().apply {
            arguments = bundleOf(
                "cameraNumber" to cameraNumber,
                "defaultTimezone" to defaultTimezone,
                "shouldSendServerRequest" to shouldSendServerRequest
            )
        }
    }

    private val binding by FragmentViewBindingDelegate(FragmentChooseTimezoneBinding::class.java, this)
    private lateinit var selectTimezoneAdapter: TimeZoneSelectionAdapter

    private val cameraNumber by lazy { requireArguments().getString("cameraNumber", "") }
    /**
     * defaultTimezone is looked up as a key in uniqueTimezones. A missing key or a null value
     * gives "". The result becomes the first filter text in initViews.
     */
    private val prevTimezone by lazy {
        uniqueTimezones[requireArguments().getString("defaultTimezone", "")] ?: ""
    }

    /**
     * viewModels() scopes this view model to this fragment, so its filter state lives only as long
     * as this screen.
     */
    private val viewModel: AddCameraViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initViews must run before initObservers. The observer uses the lateinit adapter, which
        // would throw if LiveData delivered a value before the adapter was assigned.
        initViews()
        initListeners()
        initObservers()
    }

    override fun setRuntimePadding() {
        setSystemBarPaddings(binding.root)

        // clipToPadding is turned off so list rows scroll into the bottom inset padding instead of
        // being cut off above it.
        binding.timezoneRecycler.clipToPadding = false
        setSystemBarPaddings(binding.timezoneRecycler, Inset.Bottom(8))
    }

    private fun initViews() {
        // The click handler is fixed here. With the flag set, a tap goes through the server
        // request; without it, the result is returned right away.
        selectTimezoneAdapter = if (requireArguments().getBoolean("shouldSendServerRequest", false)) {
            TimeZoneSelectionAdapter(::onRedactTimezoneClick)
        } else {
            TimeZoneSelectionAdapter(::onItemClick)
        }
        binding.timezoneRecycler.adapter = selectTimezoneAdapter

        viewModel.filterTimezones(prevTimezone)

        binding.timezoneSearchView.apply {
            // Taking focus fires the focus listener below, which opens the soft keyboard when the
            // screen appears.
            requestFocus()
            setOnQueryTextFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    requireContext().showSoftKeyboard(view.findFocus())
                } else if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    if (view.isKeyboardVisible() == false) {
                        popBack()
                    }
                }
            }
        }
    }

    private fun initListeners() {
        binding.timezoneSearchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // A submit only clears focus. Through the focus listener, this may close the
                // screen if the keyboard is hidden.
                binding.timezoneSearchView.clearFocus()
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                viewModel.filterTimezones(newText ?: "")
                return true
            }
        })
    }

    private fun initObservers() {
        viewModel.timezones.observe(viewLifecycleOwner) { timezones ->
            with(timezones) {
                // timezones is a map; its entries are submitted as a list. An empty map switches
                // to the placeholder.
                selectTimezoneAdapter.submitList(entries.toList())
                showEmptyListInfo(isEmpty())
            }
        }
    }

    internal fun onItemClick(chosenTimezone: String) {
        // The result is set before popping so the listener under CHOSEN_TIMEZONE_REQUEST_KEY
        // receives the choice.
        setTimezoneResult(chosenTimezone)
        popBack()
    }

    private fun setTimezoneResult(chosenTimezone: String) {
        setFragmentResult(
            CHOSEN_TIMEZONE_REQUEST_KEY,
            bundleOf(CHOSEN_TIMEZONE_BUNDLE_KEY to chosenTimezone)
        )
    }

    /**
     * On this path the fragment result is set only on SUCCESS. ERROR pops the screen without a
     * result, so the caller keeps its previous timezone.
     */
    internal fun onRedactTimezoneClick(chosenTimezone: String) {
        viewModel.updateCameraTimezone(
            chosenTimezone,
            cameraNumber,
            object : ResponseWrapper<List<Any>>(

            ) {
                override fun onResponse(
                    status: Status,
                    objectsList: List<Any>,
                    responseString: String?,
                    responseCode: Int
                ) {
                    when(status) {
                        Status.LOADING -> {
                            mainActivity?.showWait(true)
                        }
                        Status.SUCCESS -> {
                            mainActivity?.showWait(false)
                            // Shows the server's response text if it is not blank, otherwise the
                            // default success string.
                            UtilsUI.coolToast(
                                if (responseString.isNullOrBlank()) getString(R.string.success_timezone_redaction)
                                else responseString
                            )
                            setTimezoneResult(chosenTimezone)
                            popBack()
                        }
                        Status.ERROR -> {
                            mainActivity?.showWait(false)
                            UtilsUI.coolToast(
                                getString(R.string.error_timezone_redaction)
                            )
                            Utils.printError("-- onRedactTimezoneClick -- $responseString, code = $responseCode")
                            popBack()
                        }

                        else -> {}
                    }
                }
            }
        )
    }

    private fun popBack() {
        try {
            // If popUp throws IllegalStateException, the fragment falls back to popping the
            // activity's support fragment back stack.
            popUp(this)
        } catch (_: IllegalStateException) {
            requireActivity().supportFragmentManager.popBackStack()
        }
    }

    private fun showEmptyListInfo(toShow: Boolean) {
        // Shows either the recycler or the emptyListInfo placeholder, never both.
        with(binding) {
            if (toShow) {
                MapUtils.gone(timezoneRecycler)
                emptyListInfo.show()
            } else {
                timezoneRecycler.show()
                MapUtils.gone(emptyListInfo)
            }
        }
    }

}
