/*
 * Reuses the Wi-Fi progress layout as a success screen for the device in the "camera" argument,
 * showing its number and leading on to the tariff choice.
 */
package ru.sybetra.smarthome.access.addNewDevice.presentation

import android.os.Bundle
import android.view.View
import ru.dalmevia.camagentmodule.models.Device
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.FragmentConnectToWifiProcessBinding
import ru.sybetra.smarthome.helpers.UtilsKt.Companion.obtainParcelable
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.navigateToSelectTariff

/** The "camera" device, connected by cable, before its tariff is chosen. */
class PreviewFragment : BaseAddDeviceFragment(R.layout.fragment_connect_to_wifi_process) {

    private val binding by FragmentViewBindingDelegate(FragmentConnectToWifiProcessBinding::class.java, this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The argument must be present; without it the !! throws while the view is created.
        val device = requireArguments().obtainParcelable("camera", Device::class.java)!!
        showCloseButton(true)
        // All four views are filled in here, which lets the same layout serve other wizard screens
        // too.
        binding.icon.setImageResource(R.drawable.ic_success_large)
        binding.title.text = getString(R.string.camera_is_connected)
        binding.message.text = device.number
        binding.btnNext.text = getString(R.string.next)
        binding.btnNext.setOnClickListener { navigateToSelectTariff(device, true) }
    }
}
