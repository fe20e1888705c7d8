/*
 * Lists the user's other authorized devices and lets them end the session on one device or on all
 * of them. onViewCreated sets up the list, the pull-to-refresh gesture and a lifecycle-bound
 * observer of the view model's activeDevices events, then requests the first fetch. Each LOADING,
 * SUCCESS or ERROR event drives the refresh spinner and the adapter's data. Adapter callbacks open
 * a confirmation bottom sheet, and only its confirm button calls the view model, whose success or
 * error callback opens a result bottom sheet.
 */
package ru.sybetra.smarthome.profile.active_devices.presenter

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ru.sybetra.authmodule.Models.active_devices.AuthorizedDevice
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.popUp
import ru.sybetra.smarthome.databinding.DialogGenericConfirmationBinding
import ru.sybetra.smarthome.databinding.DialogGenericResultBinding
import ru.sybetra.smarthome.databinding.FragmentActiveDevicesControlBinding
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.profile.active_devices.presenter.adapters.ActiveDeviceAdapter
import ru.sybetra.smarthome.views.BottomSheetLayout
import ru.sybetra.smarthomemodule.Helpers.Utils

class ActiveDevicesControlFragment :
    BaseFragment(R.layout.fragment_active_devices_control) {

    private val binding: FragmentActiveDevicesControlBinding by FragmentViewBindingDelegate(
        FragmentActiveDevicesControlBinding::class.java,
        this
    )
    private val viewModel: ActiveDeviceViewModel by viewModels()
    /**
     * The first callback ends a single device's session; both the second argument and the trailing
     * lambda call terminateOtherSessions, so either of those adapter callbacks opens the same "end
     * all other sessions" confirmation.
     */
    private val adapter = ActiveDeviceAdapter(::unauthorizeDevice, ::terminateOtherSessions) {
        terminateOtherSessions()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )
        initViews()
        initListeners()
        initObservers()
        // The first fetch is requested only after the observer is attached, and a swipe refresh
        // repeats the same call.
        viewModel.fetchActiveDevices()
    }

    private fun initViews() {
        with(binding) {
            // Turning off motion event splitting stops two rows from receiving touches at once, so
            // two termination buttons cannot be pressed together.
            rvDevices.setMotionEventSplittingEnabled(false)
            rvDevices.adapter = adapter
            toolbar.setNavigationOnClickListener {
                popUp()
            }
        }
    }

    private fun initListeners() {
        with(binding) {
            swipeRefresher.setOnRefreshListener {
                viewModel.fetchActiveDevices()
            }
        }
    }

    private fun initObservers() {
        // Collection only runs while the view is at least RESUMED; it stops when the screen pauses
        // and starts again on resume.
        viewModel.activeDevices.flowWithLifecycle(lifecycle = viewLifecycleOwner.lifecycle, minActiveState = Lifecycle.State.RESUMED)
            .onEach { event ->
                when (event?.status) {
                    Status.LOADING -> {
                        binding.swipeRefresher.isRefreshing = true
                    }
                    Status.SUCCESS -> {
                        binding.swipeRefresher.isRefreshing = false
                        // A SUCCESS event with null data leaves the adapter's current list
                        // unchanged. A device is dropped when its id occurs anywhere in the local
                        // UUID string, because contains does a substring check. If only the
                        // current device is returned, the filtered list is empty and ifEmpty turns
                        // it into null, the same value the ERROR branch passes.
                        event.data?.let {
                            adapter.setData(
                                deviceName = Utils.getDeviceName(),
                                // exclude the current device from the list
                                deviceList = it.filterNot { device ->
                                    Utils.getDeviceUUID(requireContext()).contains(device.id)
                                }.ifEmpty { null }
                            )
                        }
                    }
                    Status.ERROR -> {
                        binding.swipeRefresher.isRefreshing = false
                        // On failure the list is cleared to null as well as showing the toast, so
                        // stale devices are not left on screen.
                        adapter.setData(
                            deviceName = Utils.getDeviceName(),
                            deviceList = null
                        )
                        UtilsUI.coolToast(requireContext(), "Ошибка получения авторизованных устройств")
                    }
                    null -> Unit
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun unauthorizeDevice(device: AuthorizedDevice) {
        showConfirmTerminationDialog(
            title = "Вы действительно хотите завершить сеанс на устройстве \"${device.definitiveTitle}\"?"
        ) {
            // The coroutine runs in the view's lifecycle scope, so it is cancelled when the view
            // is destroyed. No wait indicator is shown here, unlike in terminateOtherSessions.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.unauthorizeDevice(
                    deviceToBeWorkedWith = device,
                    onTerminateSuccess = {
                        showResultDialog(
                            subtitle = getString(R.string.active_device_successful),
                            isSuccessful = true
                        )
                    },
                    onTerminateError = {
                        showResultDialog(
                            subtitle = getString(R.string.session_error_message),
                            isSuccessful = false
                        )
                    }
                )
            }
        }
    }

    private fun terminateOtherSessions() {
        showConfirmTerminationDialog(
            title = "Вы действительно хотите завершить сеансы на всех остальных устройствах?"
        ) {
            // The wait indicator is switched on before the request, and both callbacks switch it
            // off before showing the result, so every outcome hides it.
            showWait(true)
            viewModel.terminateAllOtherSessions(
                activeListWithoutCurrentDevice = viewModel.activeDevices.value?.data?.filter { device ->
                    !Utils.getDeviceUUID(requireContext()).contains(device.id)
                }.orEmpty(),
                onTerminateSuccess = {
                    showWait(false)
                    showResultDialog(
                        subtitle = getString(R.string.active_devices_successful),
                        isSuccessful = true
                    )
                },
                onTerminateError = {
                    showWait(false)
                    showResultDialog(
                        subtitle = getString(R.string.sessions_error_message),
                        isSuccessful = false
                    )
                }
            )
        }
    }

    private fun showConfirmTerminationDialog(title: String, onClickConfirm: () -> Unit) {
        // While a confirmation dialog with this tag is still added, a second request returns at
        // once, and its title and callback are dropped.
        if (parentFragmentManager.findFragmentByTag(DIALOG_CONFIRMATION_TAG)?.isAdded == true) {
            return
        }
        val dialogConfirmationBinding = DialogGenericConfirmationBinding.inflate(layoutInflater)
        val dialog = BottomSheetLayout(dialogConfirmationBinding.root)
        with(dialogConfirmationBinding) {
            tvTitle.text = title
            mbConfirm.text = "Завершить"
            mbCancel.text = getString(R.string.cancel)
            // The action runs before the sheet is dismissed, so a result dialog opened
            // synchronously by it is shown while the confirmation is closing.
            mbConfirm.setOnClickListener {
                onClickConfirm()
                dialog.dismiss()
            }
            mbCancel.setOnClickListener {
                dialog.dismiss()
            }
            ivClose.setOnClickListener {
                dialog.dismiss()
            }
        }
        dialog.show(parentFragmentManager, DIALOG_CONFIRMATION_TAG)
    }

    private fun showResultDialog(subtitle: String, isSuccessful: Boolean) {
        // The same single-instance guard applies here: if a result sheet is already added, a newer
        // outcome is not shown.
        if (parentFragmentManager.findFragmentByTag(DIALOG_RESULT_TAG)?.isAdded == true) {
            return
        }
        val dialogResultBinding = DialogGenericResultBinding.inflate(layoutInflater)
        val dialog = BottomSheetLayout(dialogResultBinding.root)
        with(dialogResultBinding) {
            // The title and the icon are both chosen from the same flag, so a success text never
            // appears next to the failure icon.
            tvTitle.text = if (isSuccessful) "Успех!" else getString(R.string.error)
            tvSubtitle.text = subtitle
            ivResult.setImageResource(if (isSuccessful) R.drawable.ic_dialog_success else R.drawable.ic_dialog_failed)
            btnContinue.setOnClickListener {
                dialog.dismiss()
            }
        }
        dialog.show(parentFragmentManager, DIALOG_RESULT_TAG)
    }

    /**
     * Each tag is used both to show its dialog and to look it up in the guards, which keeps at
     * most one dialog of each kind on screen.
     */
    private companion object {
        const val DIALOG_CONFIRMATION_TAG = "dialog_confirmation_tag"
        const val DIALOG_RESULT_TAG = "dialog_result_tag"
    }
}
