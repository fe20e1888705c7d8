/*
 * Runs a password change through UserManager and reports its progress to changePasswordResponse.
 */
package ru.sybetra.smarthome.profile.passwordChange.presenter.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.sybetra.authmodule.Callback
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.helpers.Event

class PasswordChangeViewModel : ViewModel() {
    /** A failure carries the server's text, e.g. "Wrong old password.". */
    val changePasswordResponse = MutableLiveData<Event<Unit>>()

    fun changePassword(oldPassword: String, newPassword: String) {
        UserManager.get()!!.changePassword(oldPassword, newPassword, object : Callback.CallbackU {
            // Loading comes from the callback rather than being set before the call, so it shows
            // only if UserManager calls onLoading.
            override fun onLoading() {
                changePasswordResponse.value = Event.loading()
            }

            override fun OnSuccess() {
                changePasswordResponse.value = Event.success()
            }

            override fun OnFail(code: Int, cause: String?) {
                // The failure code is dropped; only the cause text reaches observers.
                changePasswordResponse.value = Event.error(cause)
            }
        })
    }
}
