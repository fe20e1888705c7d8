/*
 * Bottom-sheet dialog that lets the user pick one of their own intercom addresses and a duration,
 * then asks the view model to create a temporary key and offers the returned key text through the
 * system share sheet. Listeners and observers are set up first, and only then is the address list
 * loaded with the active user's access token. The dropdown selection is held in the view model's
 * selectedSkud. The hour adapter supplies the minutes. On a successful response the dialog closes
 * and sharing starts.
 */
package ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.dialog

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Models.SkudModel
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.adapters.HourListAdapter
import ru.sybetra.smarthome.access.adapters.TempAccessSkudAdapter
import ru.sybetra.smarthome.access.intercom.intercomSharing.viewModel.TemporaryKeyViewModel
import ru.sybetra.smarthome.databinding.FragmentShareTempAccessBinding
import ru.sybetra.smarthome.helpers.MainAppActions
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.baseFragment.BaseBottomDialogFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate

class ShareTemporaryAccessFragment : BaseBottomDialogFragment(R.layout.fragment_share_temp_access) {

    companion object {
        fun getInstance() = ShareTemporaryAccessFragment()
    }

    private val binding by FragmentViewBindingDelegate(FragmentShareTempAccessBinding::class.java, this)

    /**
     * Scoped to this fragment, so the selected address and the loaded responses are stored here.
     */
    private val temporaryKeyViewModel by viewModels<TemporaryKeyViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureViews()
        initListeners()
        initObservers()
        temporaryKeyViewModel.loadSkudObjects(UserManager.get()!!.activeUser.tokenAccess)
    }

    private fun configureViews() {
        // No keyboard input: the address is picked from the dropdown only
        binding.etIntercom.inputType = InputType.TYPE_NULL
        initHourListAdapter(temporaryKeyViewModel.hours)
    }

    private fun initListeners() {
        binding.apply {
            ivClose.setOnClickListener {
                dismiss()
            }

            // The click stores the chosen SkudModel, which the action button later matches by id.
            etIntercom.setOnItemClickListener { parent, _, position, _ ->
                val address = parent.getItemAtPosition(position)
                address as SkudModel
                temporaryKeyViewModel.selectedSkud = address
            }

            // Three checks run in order: minutes are selected, the field text equals some loaded
            // address, and the stored selection is found in the loaded data. For example, text
            // "Lenina 5" with no selection passes the second check, but active is null and no key
            // is requested.
            mbAction.setOnClickListener {
                val adapter = rvHours.adapter as HourListAdapter
                if (adapter.getSelectedMinutes() == null) {
                    UtilsUI.CoolToast(getString(R.string.select_time_temporary_access), Toast.LENGTH_SHORT)
                    return@setOnClickListener
                }

                // Compares against the whole loaded list, not only the owner-scoped items shown in
                // the dropdown.
                val matchingSkuds =
                    temporaryKeyViewModel.loadSkudObjectsResponse.value?.data?.filter { skudModel ->
                        skudModel.address == etIntercom.text.toString()
                    }

                if (matchingSkuds.isNullOrEmpty()) {
                    UtilsUI.CoolToast(getString(R.string.select_address_intercom), Toast.LENGTH_SHORT)
                    return@setOnClickListener
                }

                val active =
                    temporaryKeyViewModel.loadSkudObjectsResponse.value?.data?.firstOrNull { skudModel ->
                        skudModel.id == temporaryKeyViewModel.selectedSkud?.id
                    }

                // Posted before the request and whether or not one is sent, so listeners cannot
                // tell success from this result alone.
                setFragmentResult(
                    "result",
                    bundleOf("result" to "done")
                )

                // The minutes are sent as a string, built from the value already checked to be
                // non-null above.
                active?.let {
                    temporaryKeyViewModel.createTemporaryKey(
                        skudId = active.id,
                        minutes = (rvHours.adapter as HourListAdapter).getSelectedMinutes()!!.toString(),
                        UserManager.get()!!.activeUser.tokenAccess
                    )
                }
            }
        }
    }

    private fun initObservers() {
        // Uses the fragment as lifecycle owner. The wait indicator is switched off on SUCCESS and
        // ERROR. The dialog is closed only on SUCCESS.
        temporaryKeyViewModel.createTemporaryKeyResponse.observe(this) { event ->
            when (event.status) {
                Status.LOADING -> (requireActivity() as MainAppActions).showWait(true)
                Status.SUCCESS -> {
                    (requireActivity() as MainAppActions).showWait(false)
                    dismiss()

                    // The response data is the key text. If it is null, the dialog still closes
                    // but nothing is shared.
                    event.data?.let {
                        shareText(it)
                    }
                }
                Status.ERROR -> {
                    (requireActivity() as MainAppActions).showWait(false)
                    UtilsUI.CoolToast(event.error, Toast.LENGTH_LONG)
                }
                else -> {}
            }
        }
        temporaryKeyViewModel.loadSkudObjectsResponse.observe(this) { event ->
            when (event.status) {
                Status.LOADING -> {}
                Status.SUCCESS -> {
                    event.data?.let {
                        // Only entries with scope "owner" are offered, so addresses the user does
                        // not own cannot be chosen.
                        val ownedSkuds = it.filter { skudModel -> skudModel.scope == "owner" }
                        initIntercomDropDownAdapter(ownedSkuds)
                    }
                }
                Status.ERROR -> {
                    // Falls back to the generic connection message when the event has no error
                    // text.
                    UtilsUI.CoolToast(event.error ?: getString(R.string.connection_error), Toast.LENGTH_LONG)
                }
                else -> {}
            }
        }
    }

    /**
     * Sends the key as plain text through a chooser titled with the temporary key string.
     */
    private fun shareText(key: String) {
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        sharingIntent.putExtras(bundleOf(Intent.EXTRA_TEXT to key))
        startActivity(Intent.createChooser(sharingIntent, getString(R.string.temporary_key)))
    }

    private fun initIntercomDropDownAdapter(addresses: List<SkudModel>) {
        binding.etIntercom.setAdapter(
            TempAccessSkudAdapter(
                context = requireContext(),
                layoutResource = R.layout.item_drop_down,
                addresses = addresses
            )
        )
    }

    /**
     * An adapter is created only when the list has none, so an existing adapter and its selection
     * are kept.
     */
    private fun initHourListAdapter(hours: List<Pair<Int, Boolean>> = emptyList()) {
        binding.rvHours.run {
            if (adapter == null) adapter = HourListAdapter(hours.toMutableList())
        }
    }
}
