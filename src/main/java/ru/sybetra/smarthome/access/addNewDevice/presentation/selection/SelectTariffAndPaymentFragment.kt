/*
 * Lists the tariffs a device may take and sends the tapped one to the view model. The answer comes
 * back through payUrlEvent to a PayUrlHandler made with this fragment, and the companion offers
 * the two ways out.
 */
package ru.sybetra.smarthome.access.addNewDevice.presentation.selection

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import ru.dalmevia.camagentmodule.models.Device
import ru.dalmevia.camagentmodule.models.DeviceType
import ru.dalmevia.camagentmodule.models.Tariff
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.addNewDevice.adapters.RowsAdapter
import ru.sybetra.smarthome.access.addNewDevice.presentation.AddCameraIntercomResultFragment
import ru.sybetra.smarthome.access.addNewDevice.presentation.BaseAddDeviceFragment
import ru.sybetra.smarthome.access.addNewDevice.viewModels.AddCameraViewModel
import ru.sybetra.smarthome.databinding.FragmentAddCamSelectModelBinding
import ru.sybetra.smarthome.helpers.UtilsKt.Companion.obtainParcelable
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.extension.openLink
import ru.sybetra.smarthome.navigateToDeviceResult

/**
 * The tariffs of the "camera" device, with the tariff banner over them. Type 1 is a device being
 * added, any other an owned one whose tariff changes.
 */
class SelectTariffAndPaymentFragment : BaseAddDeviceFragment(R.layout.fragment_add_cam_select_model) {

    private val binding by FragmentViewBindingDelegate(FragmentAddCamSelectModelBinding::class.java, this)
    private val viewModel by viewModels<AddCameraViewModel>()
    /**
     * lazy reads the arguments on first use, and a missing "camera" argument throws at that point.
     */
    private val device by lazy { requireArguments().obtainParcelable("camera", Device::class.java)!! }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showCloseButton(true)
        // Intercoms take the intercom list; every other type takes the camera list.
        val tariffs: List<Tariff> =
            if (device.type == DeviceType.INTERCOM) device.availableTariffIntercom else device.availableTariffCameras
        binding.rv.layoutManager = LinearLayoutManager(context)
        // A tap only starts the request, so two taps send two requests.
        binding.rv.adapter = RowsAdapter<Tariff>({ viewModel.setTariff(device, it) }) {
            it.name to getString(R.string.tariff_price, it.price)
        }.apply { submitList(tariffs) }

        val payUrlHandler = PayUrlHandler(this)
        // Tied to the view's lifecycle, so answers stop reaching the handler once the view is
        // gone.
        viewModel.payUrlEvent.observe(viewLifecycleOwner) { payUrlHandler(it) }
        // Runs only on first creation. After recreation the child fragment manager restores the
        // banner itself, so showing it again would add a second copy.
        if (savedInstanceState == null) BottomTariffBannerFragment.newInstance().show(childFragmentManager, null)
    }

    companion object {
        /** The tariff is set with nothing to pay: the device is added, or its tariff changed. */
        fun showEnough(fragment: SelectTariffAndPaymentFragment) = with(fragment) {
            // Any type but 1 counts as a tariff change, including a missing type, since getInt
            // then gives 0.
            val isNew = requireArguments().getInt("type") == 1
            navigateToDeviceResult(
                device,
                if (isNew) AddCameraIntercomResultFragment.ADDING_DEVICE_RESULT else AddCameraIntercomResultFragment.CHANGE_TARIFF_RESULT
            )
        }

        /** The tariff is set once paid: the payment page opens. */
        fun showPayment(fragment: SelectTariffAndPaymentFragment, url: String) = url.openLink(fragment.requireContext())
    }
}
