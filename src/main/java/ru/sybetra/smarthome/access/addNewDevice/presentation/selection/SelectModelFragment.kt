/*
 * Lists the device catalog entries passed in the arguments under "catalog" and, when one is
 * tapped, opens the first menu step for that entry. The binding, view model and adapter are
 * created with the fragment. The view is wired up in onViewCreated, where the lazily read catalog
 * list fills the adapter.
 */
package ru.sybetra.smarthome.access.addNewDevice.presentation.selection

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import ru.dalmevia.camagentmodule.models.DeviceCatalog
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.addNewDevice.adapters.CameraModelsAdapter
import ru.sybetra.smarthome.access.addNewDevice.presentation.BaseAddDeviceFragment
import ru.sybetra.smarthome.access.addNewDevice.viewModels.AddCameraViewModel
import ru.sybetra.smarthome.databinding.FragmentAddCamSelectModelBinding
import ru.sybetra.smarthome.helpers.UtilsKt
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.navigateToMenuFirstStep

class SelectModelFragment: BaseAddDeviceFragment(R.layout.fragment_add_cam_select_model) {

    val binding: FragmentAddCamSelectModelBinding by FragmentViewBindingDelegate(FragmentAddCamSelectModelBinding::class.java, this)

    val viewModel: AddCameraViewModel by viewModels()

    val adapter: CameraModelsAdapter = CameraModelsAdapter(::onItemClick)

    /**
     * Read once, on first access, which needs the arguments to be set. When this yields null, the
     * adapter is never filled.
     */
    private val catalogues: ArrayList<out DeviceCatalog>? by lazy {
        UtilsKt.obtainParcelableArrayList(requireArguments(), "catalog", DeviceCatalog::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rv.layoutManager = LinearLayoutManager(context)
        binding.rv.adapter = adapter
        catalogues?.toList()?.let { adapter.setData(it) }
        showCloseButton(true)
    }

    private fun onItemClick(deviceCatalog: DeviceCatalog) {
        // An entry with an empty menu has no wizard step to open, so a toast is shown instead of
        // navigating.
        if (deviceCatalog.menu.isEmpty()) {
            UtilsUI.coolToast(getString(R.string.failed_to_open_camera_setup_wizard))
        } else {
            navigateToMenuFirstStep(deviceCatalog, deviceCatalog.minOrder)
        }
    }
}
