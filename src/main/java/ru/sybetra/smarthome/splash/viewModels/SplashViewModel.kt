package ru.sybetra.smarthome.splash.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import ru.sybetra.authmodule.Callback
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.authmodule.Models.auth.AuthContracts
import ru.sybetra.authmodule.Models.auth.Country
import ru.sybetra.authmodule.Models.auth.PhoneRequest
import ru.sybetra.authmodule.Status
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.helpers.Event

/** The sign-in screens' callbacks: (status, data, server's message, HTTP code). */
typealias AuthCallback = (Status, Any?, String?, Int?) -> Unit

/**
 * The sign-in screens' access to the accounts: by login, by a call to a number (polled until the
 * call comes or the countdown runs out) and by an SMS code.
 */
class SplashViewModel : ViewModel() {
    private val userManager get() = UserManager.get()!!

    private val creatingRequest = MutableLiveData<Event<Any>>()

    /** The phone request: LOADING while the call is awaited, SUCCESS when it came, ERROR on timeout. */
    val creatingRequestResponse: LiveData<Event<Any>> = creatingRequest

    /** The last answer about the awaited call. */
    val callResponse = MutableLiveData<JsonObject>()

    var reqId: String? = null

    /** The countdown of the awaited call; null when not running. */
    var timer: Job? = null

    /** Seconds left to make the call; below 0 when not set. */
    var countdown = -1

    var authContracts = AuthContracts()

    var currentCountry: Country = Country.DEFAULT

    private var poll: Job? = null

    fun getStoredAccounts(): List<UserModel> = UserManager.get()?.storedUsers ?: listOf()

    fun authByLogin(login: String, password: String, callback: Callback.UserAuthResult) =
        userManager.authByLogin(login, password, callback)

    fun activateUser(login: String, callback: Callback.CallbackU) = userManager.activateUser(login, callback)

    fun getCountries(callback: Callback.DataResult<List<Country>>) = userManager.getCountries(callback)

    fun authPhoneRequest(phone: String, countryId: Int, callback: Callback.DataResult<PhoneRequest>) =
        userManager.authPhoneRequest(phone, countryId, callback)

    /** Polls the phone request every two seconds until its call comes. */
    fun checkCallStatus() {
        val id = reqId ?: return
        creatingRequest.value = Event.loading()
        poll?.cancel()
        poll = viewModelScope.launch {
            while (isActive) {
                val status = suspendCoroutine { cont ->
                    userManager.authPhoneStatus(id, dataResult { status, data, _, _ ->
                        if (status != Status.LOADING) cont.resume(data as JsonObject?)
                    })
                }
                status?.let { callResponse.value = it }
                if (status?.get("status")?.asString == CALL_DONE) {
                    timer?.cancel()
                    creatingRequest.value = Event.success(status)
                    return@launch
                }
                delay(POLL_MS)
            }
        }
    }

    /** Counts [countdown] down by seconds; at zero the waiting for the call ends in an error. */
    fun runTimer() {
        if (timer != null) return
        timer = viewModelScope.launch {
            while (countdown > 0) {
                delay(1000)
                countdown--
            }
            poll?.cancel()
            creatingRequest.value = Event.error(TIMEOUT)
        }
    }

    /**
     * With contract id 0 loads the contracts the confirmed phone request can sign in to (into
     * [authContracts]); with a contract's id signs in to it.
     */
    fun authPhoneApply(contractId: Int, callback: AuthCallback) {
        val id = reqId ?: return
        callback(Status.LOADING, null, null, null)
        if (contractId == 0) {
            userManager.authPhoneContracts(id, dataResult { status, data, message, code ->
                if (status == Status.SUCCESS) authContracts = data as AuthContracts
                callback(status, data, message, code)
            })
        } else {
            userManager.authPhoneApply(id, contractId, userResult(callback))
        }
    }

    fun authSMSRequest(phone: String, countryId: Int, callback: AuthCallback) {
        callback(Status.LOADING, null, null, null)
        userManager.authSmsRequest(phone, countryId, dataResult(callback))
    }

    fun authGetContracts(phone: String, pin: String, callback: AuthCallback) {
        callback(Status.LOADING, null, null, null)
        userManager.authSmsContracts(phone, pin, dataResult(callback))
    }

    fun authSmsApply(phone: String, pin: String, contractId: Int?, callback: AuthCallback) {
        callback(Status.LOADING, null, null, null)
        userManager.authSmsApply(phone, pin, contractId, userResult(callback))
    }

    private fun <T> dataResult(callback: AuthCallback) = object : Callback.DataResult<T> {
        override fun OnSuccess(data: T) = callback(Status.SUCCESS, data, null, 200)
        override fun OnFail(code: Int, cause: String?) = callback(Status.ERROR, null, cause, code)
    }

    private fun userResult(callback: AuthCallback) = object : Callback.UserAuthResult {
        override fun OnSuccess(user: UserModel) = callback(Status.SUCCESS, user, null, 200)
        override fun OnFail(code: Int, cause: String?) = callback(Status.ERROR, null, cause, code)
    }

    private companion object {
        const val POLL_MS = 2000L
        const val CALL_DONE = "done"
        const val TIMEOUT = "timeout"
    }
}
