/*
 * Shows a bottom dialog for confirming logout, and reports the progress and result of the logout
 * request. Confirming sends the logout request to ProfileViewModel along with the state of the
 * cbDelete checkbox. The dialog then observes the view model's logoutResponse to toggle the
 * activity's wait indicator, go to the splash screen on success, or show the error as a toast.
 * Listeners and the observer are both wired in onViewCreated.
 */
package ru.sybetra.smarthome.profile.logout.presenter

import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels

import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.navigateToSplash
import ru.sybetra.smarthome.databinding.BottomDialogLogoutBinding
import ru.sybetra.smarthome.helpers.MainAppActions
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.baseFragment.BaseBottomDialogFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.profile.profile.presenter.viewModel.ProfileViewModel

class LogoutBottomFragment : BaseBottomDialogFragment(R.layout.bottom_dialog_logout) {

    private val binding by FragmentViewBindingDelegate(BottomDialogLogoutBinding::class.java, this)
    /**
     * viewModels() with no owner argument scopes the view model to this dialog fragment, so its
     * logoutResponse is separate from any other screen's ProfileViewModel.
     */
    private val profileViewModel by viewModels<ProfileViewModel>()

    companion object {
        fun getInstance(): LogoutBottomFragment {
            return LogoutBottomFragment()
        }
    }

    /**
     * Overrides parrent class callback on create view
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initListeners()
        initObservers()
    }

    private fun initObservers() {
        observeLogoutResponse()
    }

    private fun observeLogoutResponse() {
        // The observer is bound to the fragment's own lifecycle, so events arrive only while the
        // dialog is at least started.
        profileViewModel.logoutResponse.observe(this) { event ->
            when (event.status) {
                // Each branch casts the host activity to MainAppActions, which throws
                // ClassCastException if the dialog is shown over an activity that does not
                // implement it.
                Status.LOADING -> {
                    (requireActivity() as MainAppActions).showWait(true)
                }
                Status.SUCCESS -> {
                    (requireActivity() as MainAppActions).showWait(false)
                    // The wait indicator is hidden before navigating so it is not left on after
                    // leaving this screen.
                    navigateToSplash()
                }
                Status.ERROR -> {
                    (requireActivity() as MainAppActions).showWait(false)
                    UtilsUI.coolToast(event.error)
                }
                else -> {}
            }
        }
    }

    private fun initListeners() {
        setCancelClick()
        setLogoutClick()
        setCloseClick()
    }

    private fun setCloseClick() {
        binding.ivClose.setOnClickListener {
            dismiss()
        }
    }

    private fun setLogoutClick() {
        binding.mbLogout.setOnClickListener {
            // The request is sent only when UserManager.get(), its active user and that user's
            // login are all non-null; otherwise the click does nothing.
            val user = UserManager.get()?.getActiveUser()
            if (user?.login != null) {
                profileViewModel.logout(binding.cbDelete.isChecked)
            }
        }
    }

    private fun setCancelClick() {
        // Cancel and the close icon behave the same way: both only dismiss, without touching the
        // view model.
        binding.mbCancel.setOnClickListener {
            dismiss()
        }
    }
}
