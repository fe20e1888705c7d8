/*
 * Base class for the wizard's step fragments, passing toolbar, progress, current-device and
 * close-dialog requests to the host activity. Each forwarder does nothing when the host is not an
 * AddCameraIntercomActivity. It also provides back-press interception and a blocking error dialog.
 */
package ru.sybetra.smarthome.access.addNewDevice.presentation

import androidx.activity.addCallback
import androidx.annotation.LayoutRes
import androidx.lifecycle.LifecycleOwner
import ru.dalmevia.camagentmodule.models.Device
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.views.BottomSheetLayout

abstract class BaseAddDeviceFragment(@LayoutRes contentLayoutId: Int) : BaseFragment(contentLayoutId) {

    /**
     * The safe cast yields null for any other activity type. requireActivity still throws if the
     * fragment is not attached.
     */
    private val parentActivity
        get() = requireActivity() as? AddCameraIntercomActivity

    fun setCurrentDevice(device: Device?) {
        parentActivity?.currentDevice = device
    }

    fun showBackButton(toShow: Boolean) {
        parentActivity?.showBackButton(toShow)
    }

    fun setIndicatorProgress(
        progress: Int = 0,
        toShow: Boolean = true
    ) {
        parentActivity?.setIndicatorProgress(progress, toShow)
    }

    fun showCloseButton(toShow: Boolean) {
        parentActivity?.showCloseButton(toShow)
    }

    /** Runs [block] instead of going back while [owner] is started. */
    fun overrideBackClick(owner: LifecycleOwner = this, block: () -> Unit) {
        // The callback is tied to the owner's lifecycle and removed when the owner is destroyed.
        // Each call adds another callback.
        requireActivity().onBackPressedDispatcher.addCallback(owner) { block() }
    }

    fun showCloseDialog() {
        parentActivity?.showCloseDialog()
    }

    /**
     * The dialog cannot be cancelled, so the user must press a button. The confirm action
     * dismisses the dialog before it runs job.
     */
    fun showError(message: String, job: Runnable) {
        BottomSheetLayout.createTextDialog(
            requireContext(),
            getString(R.string.error),
            message,
            { dialog ->
                dialog.dismiss()
                job.run()
            },
            getString(R.string.title_exit),
            null
        ).apply {
            isCancelable = false
            show(this@BaseAddDeviceFragment.childFragmentManager, null)
        }
    }
}
