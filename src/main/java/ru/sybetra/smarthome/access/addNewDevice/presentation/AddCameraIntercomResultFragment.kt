/*
 * Shows the final screen of the add-camera wizard, choosing one of four layouts from the integer
 * "screen_type" argument. onViewCreated first blanks every view with initViews, then runs one init
 * method for the chosen type. For the adding-device and change-tariff types, setSuccess picks the
 * success or failure layout depending on whether a device was read from the "camera" argument. The
 * device is kept in the view model so that the button handlers, which run later, can read it.
 * Every exit either navigates elsewhere in the wizard, pops back, or finishes the host activity.
 */
package ru.sybetra.smarthome.access.addNewDevice.presentation

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import ru.dalmevia.camagentmodule.CamAgentManager
import ru.dalmevia.camagentmodule.models.Device
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.addNewDevice.viewModels.AddCameraWizardViewModel
import ru.sybetra.smarthome.databinding.FragmentConnectToWifiProcessBinding
import ru.sybetra.smarthome.helpers.UtilsKt
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.extension.show
import ru.sybetra.smarthome.navigateToFinishWifiConnection
import ru.sybetra.smarthome.navigateToSelectTariff
import ru.sybetra.smarthome.navigateToStartPage
import ru.sybetra.smarthome.popUp
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils

class AddCameraIntercomResultFragment
    : BaseAddDeviceFragment(R.layout.fragment_connect_to_wifi_process) {

    val binding by FragmentViewBindingDelegate(FragmentConnectToWifiProcessBinding::class.java, this)

    val viewModel by viewModels<AddCameraWizardViewModel>()

    // Read lazily with the same key and default as in onViewCreated, so a missing argument counts
    // as WIFI_RESULT here too; setSuccess branches on this value.
    private val screenType by lazy { requireArguments().getInt("screen_type", WIFI_RESULT) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before the per-type setup, because it hides all buttons and clears all
        // texts, and each init method then turns back on only what it needs.
        initViews()
        // Back press is swallowed on the result screen
        overrideBackClick(this) { }
        requireArguments().apply {
            // A value matching no branch leaves the blank screen from initViews, with back presses
            // still swallowed.
            when (getInt("screen_type", WIFI_RESULT)) {
                WIFI_RESULT -> {
                    // The parcelable is stored on the view model and not read straight from
                    // arguments, because the click handlers below read viewModel.device when they
                    // fire.
                    viewModel.device = UtilsKt.obtainParcelable(this, "camera", Device::class.java)
                    initAsWifiConnectResult()
                }
                ADDING_DEVICE_RESULT,
                CHANGE_TARIFF_RESULT -> {
                    viewModel.device = UtilsKt.obtainParcelable(this, "camera", Device::class.java)
                    // Both types share one setup; setSuccess tells them apart through screenType.
                    initAsFinishAddingCamera()
                }
                CREATING_REQUEST_RESULT -> {
                    initAsCreatingRequestResult()
                }
            }
        }
    }

    // Resets the screen to an empty state and hides both toolbar buttons on the host activity.
    private fun initViews() {
        with(binding) {
            progress.visibility = View.GONE
            btnNext.visibility = View.GONE
            btnRetry.visibility = View.GONE
            icon.setImageResource(R.drawable.ic_empty_icon)
            title.text = null
            message.text = null
        }
        showBackButton(false)
        showCloseButton(false)
    }

    private fun initAsFinishAddingCamera() {
        showBackButton(false)
        // Success depends only on whether the "camera" argument gave a device, so a missing device
        // shows the failure layout with this message.
        setSuccess(
            isSuccess = viewModel.device != null,
            msg = getString(R.string.camera_is_ready_for_use),
            title = getString(R.string.all_done),
        )
    }

    // Shows a progress state while the camera connects, with a button that moves on to tariff
    // selection for the stored device.
    private fun initAsWifiConnectResult() {
        with(binding) {
            progress.visibility = View.VISIBLE
            btnNext.visibility = View.VISIBLE
            icon.setImageResource(R.drawable.ic_empty_icon)
            title.text = getString(R.string.camera_is_connecting)
            message.text = getString(R.string.may_be_few_mins)
            btnNext.text = getString(R.string.choose_tariff)

            btnNext.setOnClickListener {
                navigateToSelectTariff(
                    viewModel.device!!,
                    true
                )
            }
        }
    }

    // Shows a confirmation that the request was sent, reusing btnRetry as the close button and
    // hiding the next button.
    private fun initAsCreatingRequestResult() {
        with(binding) {
            MapUtils.gone(messageExtra)
            MapUtils.gone(progress)
            MapUtils.gone(btnNext)
            btnRetry.show()
            btnRetry.text = getString(R.string.button_close)
            title.text = getString(R.string.application_sent)
            message.text = getString(R.string.call_you_back_during_work_day)
            icon.setImageResource(R.drawable.ic_success_large)

            // Back press is swallowed once the request has been sent
            overrideBackClick(this@AddCameraIntercomResultFragment) { }
            showBackButton(false)

            btnRetry.setOnClickListener {
                // Finishing the activity closes the whole wizard, not just this screen.
                requireActivity().finish()
            }
        }
    }

    // On failure, msg goes into both message and messageExtra, and messageExtra is shown only when
    // msg is non-empty. WIFI_RESULT gets a retry handler, which pops back to the previous screen;
    // the other types close the wizard.
    private fun setSuccess(
        isSuccess: Boolean,
        msg: String? = null,
        title: String,
    ) {
        if (isSuccess) {
            with(binding) {
                messageExtra.visibility = View.GONE
                progress.visibility = View.GONE
                btnNext.visibility = View.VISIBLE
                icon.setImageResource(R.drawable.ic_success_large)
                // Each screen type sets its own texts and click handlers, and a type matching no
                // branch keeps the defaults from the init methods.
                if (screenType == WIFI_RESULT) {
                    binding.title.text = getString(R.string.camera_is_connected)
                    binding.message.text = getString(R.string.connect_to_wifi_success)
                    btnNext.text = getString(R.string.ok)
                    btnNext.setOnClickListener {
                        viewModel.device?.wifiConnected = true

                        navigateToFinishWifiConnection(viewModel.device!!)
                    }
                } else if (screenType == ADDING_DEVICE_RESULT) {
                    binding.title.text = title
                    binding.message.text = msg

                    // btnRetry is reused as "add another camera". It clears the activity's current
                    // device before going back to the start page, so the next pass does not begin
                    // with the old device.
                    btnRetry.visibility = View.VISIBLE
                    btnRetry.text = getString(R.string.add_another_camera)
                    btnRetry.setOnClickListener {
                        setCurrentDevice(null)
                        navigateToStartPage()
                        // New-device listeners fire from both buttons, so they are told whether
                        // the user adds another camera or closes.
                        CamAgentManager.getInstance().triggerNewDeviceListeners()
                    }
                    btnNext.text = getString(R.string.sc_close)
                    btnNext.setOnClickListener {
                        CamAgentManager.getInstance().triggerNewDeviceListeners()
                        requireActivity().finish()
                    }
                } else if (screenType == CHANGE_TARIFF_RESULT) {
                    binding.title.text = title
                    binding.message.text = msg
                    // Only the close button is shown after a tariff change.
                    btnRetry.visibility = View.GONE
                    btnNext.text = getString(R.string.sc_close)
                    btnNext.setOnClickListener {
                        CamAgentManager.getInstance().triggerNewDeviceListeners()
                        requireActivity().finish()
                    }
                }
            }
        } else {
            with(binding) {
                if (!msg.isNullOrEmpty()) {
                    messageExtra.visibility = View.VISIBLE
                    messageExtra.text = msg
                }
                // Failure keeps btnNext visible, with its label and action chosen below by
                // screenType.
                btnNext.visibility = View.VISIBLE
                progress.visibility = View.GONE
                icon.setImageResource(R.drawable.ic_failed_large)
                binding.title.text = getString(R.string.camera_connection_failed_title)
                message.text = msg
                if (screenType == WIFI_RESULT) {
                    btnNext.text = getString(R.string.retry)
                    btnNext.setOnClickListener {
                        popUp()
                    }
                } else {
                    btnNext.text = getString(R.string.sc_close)
                    btnNext.setOnClickListener { requireActivity().finish() }
                }
            }
        }
    }

    // The values expected under the "screen_type" argument key.
    companion object {
        const val WIFI_RESULT = 1
        const val ADDING_DEVICE_RESULT = 2
        const val CHANGE_TARIFF_RESULT = 3
        const val CREATING_REQUEST_RESULT = 4
    }
}
