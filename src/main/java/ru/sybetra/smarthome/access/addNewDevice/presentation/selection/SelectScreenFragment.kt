/*
 * Picks which page of the add-device flow to show from how it was launched. A "change_tariff" key
 * in the activity intent extras goes straight to tariff selection for the passed device. The
 * fragment arguments "forHome" or "camera" show the camera/intercom choice or the cable/Wi-Fi
 * choice, and with no extras and no arguments it shows the home/business start page. Every page
 * reuses one two-button layout, so initViews first clears the title and description and hides the
 * offer text before a page rewrites titles, icons and click listeners. AddCameraViewModel supplies
 * the user type that routes the start-page buttons, plus the tariff and catalog loads, which run
 * in coroutines that toggle the wait indicator before navigating.
 */
package ru.sybetra.smarthome.access.addNewDevice.presentation.selection

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ru.dalmevia.camagentmodule.models.Device
import ru.dalmevia.camagentmodule.models.DeviceType
import ru.dalmevia.camagentmodule.models.TariffCamera
import ru.dalmevia.camagentmodule.models.TariffIntercom
import ru.dalmevia.camagentmodule.models.UserType
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.addNewDevice.presentation.BaseAddDeviceFragment
import ru.sybetra.smarthome.access.addNewDevice.viewModels.AddCameraViewModel
import ru.sybetra.smarthome.databinding.FragmentAddCamMenuPageBinding
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.UtilsKt.Companion.makeLinkable
import ru.sybetra.smarthome.helpers.UtilsKt.Companion.obtainParcelable
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.navigateToCatalog
import ru.sybetra.smarthome.navigateToConnectWifi
import ru.sybetra.smarthome.navigateToEnterInn
import ru.sybetra.smarthome.navigateToNeedAuth
import ru.sybetra.smarthome.navigateToPreview
import ru.sybetra.smarthome.navigateToSelectTariff
import ru.sybetra.smarthome.navigateToSelectTypeDevice

class SelectScreenFragment : BaseAddDeviceFragment(R.layout.fragment_add_cam_menu_page) {

    private val binding by FragmentViewBindingDelegate(FragmentAddCamMenuPageBinding::class.java, this)
    private val viewModel by viewModels<AddCameraViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()

        // Activity extras win over fragment arguments. Any non-null extras bundle without
        // "change_tariff" leads to the start page, whatever the arguments hold.
        val extras = requireActivity().intent.extras
        if (extras != null) {
            if (extras.containsKey("change_tariff")) {
                // The change-tariff launch must also carry a "device" parcelable; if it is
                // missing, the !! throws a NullPointerException before any page is drawn.
                val device = extras.obtainParcelable("device", Device::class.java)!!
                gotoChangeTariff(device)
            } else {
                initAsStartPage()
            }
        } else {
            binding.rootv.visibility = View.VISIBLE
            // If arguments exist but hold neither key, or "camera" resolves to null, no page fills
            // the layout, so only the cleared title and buttons from initViews show.
            arguments?.let {
                if (it.containsKey("forHome")) {
                    // идем на страницу выбора, что хочу подключить, камера или домофон
                    initViewAsTypeSelect()
                } else if (it.containsKey("camera")) {
                    //устройство передано, сразу идем на выбор соединения
                    val camera = it.obtainParcelable("camera", Device::class.java)
                    if (camera != null) {
                        initViewAsTypeConnection(camera)
                    }
                }
            } ?: run {
                initAsStartPage()
            }
        }
    }

    /**
     * Runs before any page setup so that leftover text and the offer link from the layout do not
     * appear on pages that never set them.
     */
    private fun initViews() = with(binding) {
        screenDescription.text = null
        screenTitle.text = null
        screenDescription.visibility = View.GONE
        oferta.visibility = View.GONE
        showCloseButton(true)
    }

    private fun initAsStartPage() {
        binding.rootv.visibility = View.VISIBLE
        // A null userType means it is not known yet, so the start page waits for userTypeEvent to
        // report SUCCESS. flowWithLifecycle pauses collection while the fragment is below STARTED.
        // Each SUCCESS rebinds the buttons.
        if (viewModel.userType == null) {
            viewModel.userTypeEvent.flowWithLifecycle(lifecycle).onEach { event ->
                when (event.status) {
                    Status.LOADING -> {
                        showWait(true)
                    }
                    Status.SUCCESS -> {
                        showWait(false)
                        populateStartPage()
                    }
                    Status.ERROR -> {
                        showWait(false)
                        // A null or blank error message falls back to the generic error string,
                        // and the lambda given to showError finishes the whole activity.
                        showError(event.error.takeUnless { it.isNullOrBlank() } ?: getString(R.string.error)) {
                            requireActivity().finish()
                        }
                    }
                    else -> {}
                }
            }.launchIn(lifecycleScope)
        } else {
            populateStartPage()
        }
    }

    private fun populateStartPage() = with(binding) {
        screenTitle.text = getString(R.string.select_connection_type)
        btOneTitle.text = getString(R.string.for_home)
        btnOneImg.setImageResource(R.drawable.add_cam_home_icon)

        // Only a PHYSICAL user goes on to device-type selection for home (true). Any other type
        // asks for authorization, and a still-null type is passed as LEGAL_ENTITY; for example, a
        // LEGAL_ENTITY user tapping "for home" reaches navigateToNeedAuth(LEGAL_ENTITY).
        btnOne.setOnClickListener {
            if (viewModel.userType == UserType.PHYSICAL) {
                navigateToSelectTypeDevice(true)
            } else {
                navigateToNeedAuth(viewModel.userType ?: UserType.LEGAL_ENTITY)
            }
        }

        btTwoTitle.text = getString(R.string.for_business)
        btnTwoImg.setImageResource(R.drawable.add_cam_business_icon)
        // This is the mirror case of the first button: a PHYSICAL user choosing business must
        // first pass INN entry, while every other type goes straight to device-type selection with
        // false.
        btnTwo.setOnClickListener {
            if (viewModel.userType == UserType.PHYSICAL) {
                //запускаем проверку ИНН
                navigateToEnterInn()
            } else {
                navigateToSelectTypeDevice(false)
            }
        }
    }

    /** Страница, на которой выбираем, что подключить - камера или домофон */
    private fun initViewAsTypeSelect() = with(binding) {
        screenTitle.text = getString(R.string.what_do_you_want_tp_connect)
        oferta.visibility = View.VISIBLE
        // The offer text becomes clickable, and the link URL handed to the callback opens in an
        // external viewer through ACTION_VIEW.
        oferta.makeLinkable(getString(R.string.add_cam_oferta)) { url ->
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        }

        btOneTitle.text = getString(R.string.camera)
        btnOneImg.setImageResource(R.drawable.add_cam_camera_icon)
        btnOne.setOnClickListener {
            loadCatalog(DeviceType.CAMERA)
        }

        btTwoTitle.text = getString(R.string.intercom)
        btnTwoImg.setImageResource(R.drawable.add_cam_intercom_icon)
        btnTwo.setOnClickListener {
            loadCatalog(DeviceType.INTERCOM)
        }
    }

    private fun gotoChangeTariff(device: Device) {
        showWait(true)
        // This uses the view's lifecycle scope, so leaving the view cancels the request before
        // navigation.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getTariffs(device)
                .onSuccess {tariffs->
                    when(device.type) {
                        DeviceType.CAMERA -> {
                            // Clearing first makes the fetched list replace the device's tariffs
                            // rather than add to them. The unchecked cast relies on getTariffs
                            // returning elements that match device.type; for other types the lists
                            // stay unchanged, but navigation still happens.
                            device.availableTariffCameras.clear()
                            @Suppress("UNCHECKED_CAST")
                            device.availableTariffCameras.addAll(tariffs as List<TariffCamera>)
                        }
                        DeviceType.INTERCOM -> {
                            device.availableTariffIntercom.clear()
                            @Suppress("UNCHECKED_CAST")
                            device.availableTariffIntercom.addAll(tariffs as List<TariffIntercom>)
                        }
                        else -> {}
                    }
                    navigateToSelectTariff(device, false)
                }
                .onFailure {
                    // A failed tariff request shows a toast with the exception message and closes
                    // the activity instead of falling back to a page here.
                    UtilsUI.coolToast("Ошибка запроса: ${it.message}")
                    requireActivity().finish()
                }
            // This runs after either branch, so the wait indicator is hidden even once navigation
            // or finish has started.
            showWait(false)
        }
    }

    //загружаем список и переходим на экран с каталогом.
    private fun loadCatalog(type: DeviceType) {
        // This uses the fragment's lifecycleScope rather than the view's, and on failure the user
        // stays on the camera/intercom page to retry.
        lifecycleScope.launch {
            showWait(true)
            viewModel.loadCatalog(type)
                .onSuccess {
                    navigateToCatalog(type, it)
                    showWait(false)
                }
                .onFailure {
                    showWait(false)
                    // The localized exception message is shown, or the generic error string when
                    // it is null or blank.
                    UtilsUI.coolToast(it.localizedMessage.takeUnless { message -> message.isNullOrBlank() } ?: getString(R.string.error))
                }
        }
    }

    //найдено устройство, поэтому сразу выбираем, куда подключить
    private fun initViewAsTypeConnection(device: Device) {
        // Back is given an empty handler and the back button is hidden, so on this page the user
        // can only leave by picking a connection type.
        overrideBackClick {}
        showBackButton(false)

        binding.apply {
            screenTitle.text = getString(R.string.select_connection_type)
            // Only this page shows the description, which initViews hides for every other page.
            screenDescription.visibility = View.VISIBLE
            screenDescription.text = getString(R.string.next_will_be_editable_later)

            btOneTitle.text = getString(R.string.via_internet_cable)
            btnOneImg.setImageResource(R.drawable.add_cam_by_lan)
            btnOne.setOnClickListener {
                navigateToPreview(device)
            }

            btTwoTitle.text = getString(R.string.via_wireless_connection)
            btnTwoImg.setImageResource(R.drawable.add_cam_by_wifi)
            btnTwo.setOnClickListener {
                //включаем экран wifi
                navigateToConnectWifi(device)
            }
        }
    }

}
