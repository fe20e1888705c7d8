/*
 * Walks a catalog model's menu one screen per step. The "order" argument picks the step shown, and
 * each tap opens this screen again for the next step. After the last step the device search runs,
 * and on success the found device is stored with setCurrentDevice before moving on to the
 * connection type.
 */
package ru.sybetra.smarthome.access.addNewDevice.presentation.selection

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ru.dalmevia.camagentmodule.models.DeviceCatalog
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.addNewDevice.presentation.BaseAddDeviceFragment
import ru.sybetra.smarthome.access.addNewDevice.viewModels.AddCameraViewModel
import ru.sybetra.smarthome.databinding.FragmentConnectToWifiProcessBinding
import ru.sybetra.smarthome.helpers.UtilsKt.Companion.obtainParcelable
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.navigateToConnectionType
import ru.sybetra.smarthome.navigateToMenuFirstStep

/**
 * The "order" step of the "catalog" model's setup. After the last one the device, plugged in by
 * then, is looked for on the server and becomes the wizard's device.
 */
class CatalogStepFragment : BaseAddDeviceFragment(R.layout.fragment_connect_to_wifi_process) {

    private val binding by FragmentViewBindingDelegate(FragmentConnectToWifiProcessBinding::class.java, this)
    private val viewModel by viewModels<AddCameraViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val catalog = requireArguments().obtainParcelable("catalog", DeviceCatalog::class.java)!!
        val order = requireArguments().getInt("order")
        // The next step is the smallest order above the current one, so orders need not be
        // consecutive. With orders 1, 3 and 7, step 3 leads to 7, and step 7 leads to the search.
        val next = catalog.menu.filter { it.order > order }.minByOrNull { it.order }
        showCloseButton(true)
        binding.title.text = catalog.name
        // The current order must be in the menu, or first throws.
        binding.message.text = catalog.menu.first { it.order == order }.text
        binding.btnNext.text = getString(R.string.next)
        binding.btnNext.setOnClickListener {
            if (next != null) navigateToMenuFirstStep(catalog, next.order) else findDevice(catalog)
        }
    }

    private fun findDevice(catalog: DeviceCatalog) {
        // Runs in the fragment's lifecycleScope, so the search is cancelled along with the
        // fragment.
        lifecycleScope.launch {
            showWait(true)
            viewModel.findNewDevice(catalog)
                .onSuccess {
                    setCurrentDevice(it)
                    navigateToConnectionType(it)
                }
                .onFailure { UtilsUI.coolToast(it.message ?: getString(R.string.error)) }
            // Cleared after either outcome.
            showWait(false)
        }
    }
}
