/*
 * Shows the progress and outcome of a camera's Wi-Fi connection. It reads the `Device` from the
 * "camera" argument into a fragment-scoped `AddCameraWizardViewModel`, shows a "connecting" state,
 * and collects `wifiRegistrationEvent`. A SUCCESS event goes straight to the finish screen with
 * the device. An ERROR event is mapped to a readable message, and `setResult` switches the screen
 * to a failure state. That state offers retry, which pops this screen, and next, which goes to
 * tariff selection.
 */
package ru.sybetra.smarthome.access.addNewDevice.presentation.connectToWifi

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.dalmevia.camagentmodule.models.Device
import ru.dalmevia.camagentmodule.network.CameraWifiException
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.addNewDevice.presentation.BaseAddDeviceFragment
import ru.sybetra.smarthome.access.addNewDevice.viewModels.AddCameraWizardViewModel
import ru.sybetra.smarthome.databinding.FragmentConnectToWifiProcessBinding
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.UtilsKt
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.navigateToFinishWifiConnection
import ru.sybetra.smarthome.navigateToSelectTariff
import ru.sybetra.smarthome.popUp

class ConnectToWifiProcess: BaseAddDeviceFragment(R.layout.fragment_connect_to_wifi_process) {

    val binding by FragmentViewBindingDelegate(FragmentConnectToWifiProcessBinding::class.java, this)

    private val viewModel by viewModels<AddCameraWizardViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The "camera" argument must be present, because `!!` throws on a null result. `setResult`
        // later relies on this assignment when it reads `viewModel.device!!`.
        viewModel.device = UtilsKt.obtainParcelable(requireArguments(), "camera", Device::class.java)!!

        overrideBackClick(this) {}
        showBackButton(false)
        showCloseButton(false)

        // This sets the initial connecting state. The failure branch of `setResult` reverses each
        // of these settings.
        binding.progress.isVisible = true
        binding.btnNext.isVisible = false
        binding.btnRetry.isVisible = false
        binding.icon.setImageResource(R.drawable.ic_empty_icon)
        binding.title.text = getString(R.string.camera_is_connecting)
        binding.message.text = getString(R.string.may_be_few_mins)

        // Collection runs only while the view's lifecycle is at least STARTED and stops below it;
        // it ends with the view, so a view made again has only its own.
        viewModel.wifiRegistrationEvent.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach {
            // Only SUCCESS and ERROR change the screen. Any other status leaves the connecting
            // state as it is.
            when (it.status) {
                Status.SUCCESS -> {
                    setResult(true)
                }

                Status.ERROR -> {
                    // Known camera errors and timeouts map to fixed strings, even when the event
                    // carries its own text. Any other throwable uses `it.error`, and the generic
                    // failure title is used when `it.error` is null. For example, a
                    // `TimeoutCancellationException` always gives `R.string.timeout`.
                    val error = when (it.throwable) {
                        is CameraWifiException.WrongParameters -> getString(R.string.incorrect_data)

                        is CameraWifiException.CameraNotFound -> getString(R.string.camera_not_found)

                        is CameraWifiException.AccessDenied -> getString(R.string.access_denied)

                        is TimeoutCancellationException -> getString(R.string.timeout)

                        else -> it.error
                            ?: getString(R.string.camera_connection_failed_title)
                    }
                    setResult(false, error)
                }

                else -> {}
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * On success this only navigates. On failure it rebuilds the whole screen into the error
     * state, so it needs a live view binding.
     */
    private fun setResult(isSuccess: Boolean, msg: String? = null) {
        if (isSuccess) {
            navigateToFinishWifiConnection(viewModel.device!!)
        } else {
            // A null or blank message leaves `messageExtra` untouched, so whatever visibility the
            // layout gave it stays.
            if (!msg.isNullOrBlank()) {
                binding.messageExtra.isVisible = true
                binding.messageExtra.text = msg
            }
            binding.btnNext.isVisible = true
            binding.btnRetry.isVisible = true
            binding.progress.isVisible = false
            binding.icon.setImageResource(R.drawable.ic_failed_large)
            binding.title.text = getString(R.string.camera_connection_failed_title)
            binding.message.text = getString(R.string.camera_connection_failed_message)

            // The listeners are attached only on failure, and a later failure replaces them.
            // Before any failure, the buttons are hidden and have no handlers.
            binding.btnRetry.setOnClickListener {
                popUp()
            }

            binding.btnNext.setOnClickListener {
                navigateToSelectTariff(viewModel.device!!, true)
            }
        }
    }
}
