/*
 * Redeems a shared link's token for the active account and reports the outcome as Event values, in
 * a LiveData made fresh for each call. Success also records whether the app must restart, which
 * gainAccessByLink reads back when it turns the outcome into a granted flag. After access is
 * granted, the caller can reload the account's contracts with updateContractInfo.
 */
package ru.sybetra.smarthome.access.intercom.intercomSharing.viewModel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Callback
import ru.sybetra.skudmodule.Models.InviteResultData
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.Event
import ru.sybetra.smarthome.helpers.Status

/**
 * Takes the access a shared link gives to the active account.
 */
class ShareByLinkResultViewModel : ViewModel() {

    /** Set when the access taken needs the app to restart to show it. */
    var needRestart = false
        private set

    fun gainAccess(token: String): LiveData<Event<InviteResultData>> {
        val result = MutableLiveData<Event<InviteResultData>>(Event.loading())
        val user = UserManager.get()?.activeUser
        // Without an active user no request is made, and the LiveData goes straight from loading
        // to the login-required error.
        if (user == null) {
            result.value = Event.error(BaseApp.instance.getString(R.string.login_required))
            return result
        }
        SkudManager.get().withShare().getGuestAccess(user.tokenAccess, token, object : Callback.InviteResult {
            override fun OnSuccess(inviteResultData: InviteResultData) {
                // needRestart is set before the success value, so an observer of that value
                // already reads the new flag.
                needRestart = inviteResultData.isNeedRestart
                result.value = Event.success(inviteResultData)
            }

            override fun OnFail(code: Int, message: String?) {
                result.value = Event.error(message)
            }
        })
        return result
    }

    /**
     * Takes the access of a scanned invitation, whose link holds the token after "token=";
     * [onResult] gets whether it was granted and whether the app must restart to show it.
     */
    fun gainAccessByLink(owner: LifecycleOwner, link: String, onResult: (granted: Boolean, needRestart: Boolean) -> Unit) {
        // substringAfter gives back the whole link when it has no token=, so such a link is sent
        // unchanged. A link ending in token=abc sends abc.
        gainAccess(link.substringAfter("token=")).observe(owner) {
            when (it.status) {
                Status.SUCCESS -> onResult(true, needRestart)
                Status.ERROR -> onResult(false, false)
                else -> Unit
            }
        }
    }

    /** Reloads the account's addresses, which the access may have added to. */
    fun updateContractInfo(login: String) {
        UserManager.get()?.updateContractObjects(login)
    }
}
