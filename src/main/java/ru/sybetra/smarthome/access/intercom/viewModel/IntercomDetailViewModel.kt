/*
 * Holds a screen's guest list and invite link as LiveData Events. Each is set to loading before
 * its share API request and then to success or error by the callback. The token is read from user
 * on every call, so replacing user changes the account used for the next request. deleteGuest
 * returns a new LiveData on each call, so every deletion reports on its own.
 */
package ru.sybetra.smarthome.access.intercom.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Callback
import ru.sybetra.skudmodule.Models.SkudShareGuestModel
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.helpers.Event

/** The guests of one object of the account, and links that let more in. */
class IntercomDetailViewModel : ViewModel() {

    private val _guestsResponse = MutableLiveData<Event<List<SkudShareGuestModel>>>()
    val guestsResponse: LiveData<Event<List<SkudShareGuestModel>>> = _guestsResponse

    private val _inviteResponse = MutableLiveData<Event<String>>()
    val inviteResponse: LiveData<Event<String>> = _inviteResponse

    /**
     * Taken once from the active user when the view model is created; callers may replace it.
     */
    var user: UserModel? = UserManager.get()?.activeUser

    private val token: String?
        get() = user?.tokenAccess

    fun loadGuests() {
        _guestsResponse.value = Event.loading()
        SkudManager.get().withShare().loadGuests(token, object : Callback.GuestsResult {
            override fun OnSuccess(guestsList: List<SkudShareGuestModel>) {
                _guestsResponse.value = Event.success(guestsList)
            }

            override fun OnFail(code: Int, message: String?) {
                _guestsResponse.value = Event.error(message)
            }
        })
    }

    /** A link into the contract [contractId]; [forQr] tells what it is for, the server makes the same link for both. */
    fun generateInvite(contractId: Int, forQr: Boolean) {
        _inviteResponse.value = Event.loading()
        SkudManager.get().withShare().createInvite(token, contractId, null, object : Callback.InviteCallback {
            override fun onSuccess(answer: String?) {
                // A null or empty link is treated as a failure and posted as an error with no
                // message.
                _inviteResponse.value = if (answer.isNullOrEmpty()) Event.error(null) else Event.success(answer)
            }

            override fun onError(code: Int, error: String?) {
                _inviteResponse.value = Event.error(error)
            }
        })
    }

    /** Takes away the access of the guest [guestId]. */
    fun deleteGuest(guestId: Int): LiveData<Event<Boolean>> {
        // Starts in loading, so an observer sees that before the callback answers.
        val result = MutableLiveData<Event<Boolean>>(Event.loading())
        SkudManager.get().withShare().deleteGuest(token, guestId, object : Callback.Result {
            override fun onSuccess() {
                result.value = Event.success(true)
            }

            override fun onError(code: Int) {
                // This error carries the numeric code, not a message.
                result.value = Event.error(code)
            }
        })
        return result
    }
}
