/*
 * Backs the legal-entity screens. Company search and the call-back request launch in
 * viewModelScope and publish loading, then the outcome, to StateFlows. The e-mail calls suspend
 * and turn the manager's Result into an EmailAnswer, and the resend countdown runs on its own Job.
 */
package ru.sybetra.smarthome.access.addNewDevice.viewModels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ru.dalmevia.camagentmodule.CamAgentManager
import ru.dalmevia.camagentmodule.models.EmailAnswer
import ru.dalmevia.camagentmodule.models.EmailStatus
import ru.dalmevia.camagentmodule.models.Entrepreneur
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.helpers.Event
import ru.sybetra.smarthome.helpers.Status

/** The legal-entity steps: the company found by INN, the call-back request and the e-mail check. */
class YurikWizardViewModel : ViewModel() {

    private val token: String?
        get() = UserManager.get()?.activeUser?.tokenAccess

    private val manager get() = CamAgentManager.getInstance()

    /** The company the user picked (or typed the INN of). */
    lateinit var customer: Entrepreneur

    /**
     * null until the first search, so "nothing asked yet" differs from an empty answer.
     */
    private val _customersEvent = MutableStateFlow<Event<List<Entrepreneur>>?>(null)
    val customersEvent: StateFlow<Event<List<Entrepreneur>>?> = _customersEvent

    private val _creatingRequest = MutableStateFlow<Status?>(null)
    val creatingRequest: StateFlow<Status?> = _creatingRequest

    /**
     * null before the first countdown starts.
     */
    private val _resendCodeSeconds = MutableStateFlow<Int?>(null)

    /** Seconds left before the code may be sent again; 0 once it may. */
    val resendCodeSeconds: StateFlow<Int?> = _resendCodeSeconds
    private var resendTimer: Job? = null

    /**
     * A new search does not cancel one still running, so overlapping answers land in the order
     * they finish.
     */
    fun fetchCustomersByInn(inn: String) {
        _customersEvent.value = Event.loading()
        viewModelScope.launch {
            _customersEvent.value = manager.findCustomers(token, inn).fold({ Event.success(it) }, { Event.error(it.message) })
        }
    }

    fun createRequest(name: String, phoneDigits: String, customerID: Int?) {
        _creatingRequest.value = Status.LOADING
        viewModelScope.launch {
            // Only success or failure is kept; a failure's message is dropped.
            _creatingRequest.value = if (manager.createRequest(token, name, phoneDigits, customerID).isSuccess) Status.SUCCESS else Status.ERROR
        }
    }

    /** Sends the confirmation code to [email]. */
    suspend fun confirmEmail(email: String, customerID: Int?): EmailAnswer = answer(manager.sendEmailCode(token, email, customerID))

    /** Sends the code again. */
    suspend fun submitEmail(email: String, customerID: Int?): EmailAnswer = confirmEmail(email, customerID)

    suspend fun submitEmailCode(code: String): EmailAnswer = answer(manager.confirmEmailCode(token, code))

    /**
     * Exactly one field is filled: the status on success, or the message, possibly null, on
     * failure.
     */
    private fun answer(result: Result<EmailStatus>) =
        result.fold({ EmailAnswer(it, null) }, { EmailAnswer(null, it.message) })

    /** Counts a minute down in resendCodeSeconds, from the start again when called again. */
    fun startResendCodeTimer() {
        // Cancelling the running countdown first keeps two loops from writing the seconds at once.
        resendTimer?.cancel()
        resendTimer = viewModelScope.launch {
            // Sets 60, 59 and so on down to 0, one second apart, giving 61 values over about a
            // minute; the value then stays 0.
            for (seconds in RESEND_CODE_SECONDS downTo 0) {
                _resendCodeSeconds.value = seconds
                delay(1000)
            }
        }
    }

    private companion object {
        const val RESEND_CODE_SECONDS = 60
    }
}
