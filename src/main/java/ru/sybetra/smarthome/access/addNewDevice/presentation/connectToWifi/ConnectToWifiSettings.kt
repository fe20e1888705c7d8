/*
 * Collects the Wi-Fi name and password for a camera and starts the update of its Wi-Fi parameters.
 * The device comes from the "camera" argument into a fragment-scoped view model, and its ssid
 * pre-fills `namTil`. On Next, the SSID field must be non-empty; then the ssid and password are
 * written into the device. A wait indicator is shown on the host activity, and
 * `Device.updateWifiParams` is launched with this fragment.
 */
package ru.sybetra.smarthome.access.addNewDevice.presentation.connectToWifi

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ru.dalmevia.camagentmodule.models.Device
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.addNewDevice.presentation.AddCameraIntercomActivity
import ru.sybetra.smarthome.access.addNewDevice.viewModels.AddCameraWizardViewModel
import ru.sybetra.smarthome.databinding.FragmentConnectToWifiSettingsBinding
import ru.sybetra.smarthome.helpers.UtilsKt
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate

class ConnectToWifiSettings : BaseFragment(R.layout.fragment_connect_to_wifi_settings) {

    private val binding by FragmentViewBindingDelegate(FragmentConnectToWifiSettingsBinding::class.java, this)

    private val viewModel by viewModels<AddCameraWizardViewModel>()

    /**
     * This is null when the host is not an `AddCameraIntercomActivity`, so the wait indicator is
     * then silently skipped.
     */
    private val parentActivity get() = requireActivity() as? AddCameraIntercomActivity

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.device = UtilsKt.obtainParcelable(requireArguments(), "camera", Device::class.java)!!

        binding.namTil.editText?.setText(viewModel.device?.ssid)

        binding.btnNext.setOnClickListener {
            // Only the SSID is checked, so an empty password is accepted and stored.
            if (binding.teSSID.text.toString().isEmpty()) {
                UtilsUI.coolToast(requireContext(), getString(R.string.chech_input))
                return@setOnClickListener
            }
            viewModel.device?.ssid = binding.teSSID.text.toString()
            viewModel.device?.password = binding.tePass.text.toString()
            parentActivity?.showWait(true)

            // The fragment's own `lifecycleScope` is used rather than the view's, so the call is
            // cancelled only when the fragment is destroyed.
            lifecycleScope.launch {
                Device.updateWifiParams(viewModel.device, this@ConnectToWifiSettings)
            }
        }
    }
}
