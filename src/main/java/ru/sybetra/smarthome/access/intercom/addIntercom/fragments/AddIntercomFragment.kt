/*
 * Offers two ways to add an intercom. The address button just navigates. The QR button first
 * listens on the activity's fragment manager for the reader's result, then opens the reader, and
 * the scanned code is spent through the shared-link view model.
 */
package ru.sybetra.smarthome.access.intercom.addIntercom.fragments

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.viewModels
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.intercom.intercomSharing.viewModel.ShareByLinkResultViewModel
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.navigateToAccessStatusFragment
import ru.sybetra.smarthome.navigateToApplyByAddressFragment
import ru.sybetra.smarthome.navigateToReaderQRFragment

/**
 * Adding an intercom: by an application for an address, or by the QR code of an invitation.
 */
class AddIntercomFragment : BaseFragment(R.layout.fragment_add_intercom) {

    private val gainAccessViewModel by viewModels<ShareByLinkResultViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ?. chain does nothing when there is no main activity.
        mainActivity?.hideToolbar(false)?.showBackButton(true)?.setTitleText(getString(R.string.add_intercom))
        view.findViewById<Button>(R.id.btnByAddress).setOnClickListener { navigateToApplyByAddressFragment() }
        // A result without a barcode is passed on as an empty link.
        view.findViewById<Button>(R.id.btnByQr).setOnClickListener {
            // The reader answers on the activity's fragment manager while this screen waits under
            // it, its view gone, so the listener lives as long as the screen itself.
            requireActivity().supportFragmentManager.setFragmentResultListener("QR_FIND_RESULT", this) { _, result ->
                gainAccessViewModel.gainAccessByLink(viewLifecycleOwner, result.getString("PARAM_BARCODE").orEmpty(), this::navigateToAccessStatusFragment)
            }
            // Navigating only after registering means the result can't arrive before the listener
            // exists. A later tap replaces the listener under the same key.
            navigateToReaderQRFragment()
        }
    }
}
