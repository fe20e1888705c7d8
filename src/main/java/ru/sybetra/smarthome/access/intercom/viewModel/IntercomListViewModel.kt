/*
 * Backs the intercom list with one LiveData per kind of data, each holding an Event that the next
 * load replaces. SKUDs and addresses go through the shared loaders in AccessLoads. Guests, access
 * requests and leaving guest access call the SKUD share API, and intercoms come from the camera
 * agent. The user and token are read from UserManager on every access, so each request uses
 * whichever user is active at that moment.
 */
package ru.sybetra.smarthome.access.intercom.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import ru.dalmevia.camagentmodule.CamAgentManager
import ru.dalmevia.camagentmodule.Status as CamAgentStatus
import ru.dalmevia.camagentmodule.models.Device
import ru.dalmevia.camagentmodule.models.DeviceType
import ru.dalmevia.camagentmodule.network.ResponseWrapper
import ru.sybetra.authmodule.Models.ContractObject
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Callback
import ru.sybetra.skudmodule.Models.SkudModel
import ru.sybetra.skudmodule.Models.SkudRequestModel
import ru.sybetra.skudmodule.Models.SkudShareGuestModel
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.helpers.Event

/**
 * The access tab's intercom list: the account's SKUDs and their addresses, its camera-agent
 * intercoms, the guests of its objects and its access requests.
 */
class IntercomListViewModel : ViewModel() {

    /**
     * Each private field is written only inside this class; screens read it through the LiveData
     * paired with it.
     */
    private val _skudsResponse = MutableLiveData<Event<List<SkudModel>>>()
    val skudsResponse: LiveData<Event<List<SkudModel>>> = _skudsResponse

    private val _intercomsAddedResponse = MutableLiveData<Event<List<Device>>>()
    val intercomsAddedResponse: LiveData<Event<List<Device>>> = _intercomsAddedResponse

    private val _addressesResponse = MutableLiveData<Event<List<ContractObject>>>()
    val addressesResponse: LiveData<Event<List<ContractObject>>> = _addressesResponse

    private val _accessRequestResponse = MutableLiveData<Event<List<SkudRequestModel>>>()
    val accessRequestResponse: LiveData<Event<List<SkudRequestModel>>> = _accessRequestResponse

    private val _removeGuestAccessResponse = MutableLiveData<Event<Unit>>()
    val removeGuestAccessResponse: LiveData<Event<Unit>> = _removeGuestAccessResponse

    private val _guestsResponse = MutableLiveData<Event<List<SkudShareGuestModel>>>()
    val guestsResponse: LiveData<Event<List<SkudShareGuestModel>>> = _guestsResponse

    /**
     * A getter rather than a stored value, so a switch of the active user shows on the next read.
     */
    val user: UserModel?
        get() = UserManager.get()?.activeUser

    private val token: String?
        get() = user?.tokenAccess

    fun loadSkudObject() {
        loadSkudsInto(token, _skudsResponse)
    }

    /** The addresses of the account's contracts, loaded again from the server. */
    fun loadAddresses() {
        // Without an active user or login, the load is skipped and the field keeps its last Event.
        val login = user?.login ?: return
        loadAddressesInto(login, _addressesResponse)
    }

    /** The intercoms the account added through the camera agent. */
    fun loadIntercoms() {
        _intercomsAddedResponse.value = Event.loading()
        // The request is issued inside viewModelScope, which is cancelled when the view model is
        // cleared.
        viewModelScope.launch {
            CamAgentManager.getInstance().loadDevices(token, DeviceType.INTERCOM, object : ResponseWrapper<List<Device>>() {
                override fun onResponse(status: CamAgentStatus, objectsList: List<Device>, responseString: String?, responseCode: Int) {
                    // Any status other than SUCCESS becomes an error carrying the raw response
                    // text.
                    _intercomsAddedResponse.value =
                        if (status == CamAgentStatus.SUCCESS) Event.success(objectsList) else Event.error(responseString)
                }
            })
        }
    }

    /**
     * Unlike the SKUD and address loads, this and loadAccessRequests post no loading Event first,
     * so observers see only the result.
     */
    fun loadGuests() {
        SkudManager.get().withShare().loadGuests(token, object : Callback.GuestsResult {
            override fun OnSuccess(guestsList: List<SkudShareGuestModel>) {
                _guestsResponse.value = Event.success(guestsList)
            }

            override fun OnFail(code: Int, message: String?) {
                _guestsResponse.value = Event.error(message)
            }
        })
    }

    fun loadAccessRequests() {
        SkudManager.get().withShare().loadApplications(token, object : Callback.ApplicationsResult {
            override fun OnSuccess(applications: List<SkudRequestModel>) {
                _accessRequestResponse.value = Event.success(applications)
            }

            override fun OnFail(code: Int, message: String?) {
                _accessRequestResponse.value = Event.error(message)
            }
        })
    }

    /** Removes the intercom from the account; the camera agent then tells its listeners. */
    suspend fun deleteDevice(device: Device) {
        // A device without a number is skipped entirely; a missing type falls back to INTERCOM.
        val number = device.number ?: return
        CamAgentManager.getInstance().removeDevice(token, device.type ?: DeviceType.INTERCOM, number)
    }

    /** The SKUDs serving the contract; none when the request fails. */
    suspend fun getSkudIDsByContract(contractId: Int): List<Int> = suspendCancellableCoroutine { continuation ->
        SkudManager.get().withShare().getSkudIDsByContract(token, contractId, object : Callback.ResultListInt {
            override fun onSuccess(keys: List<Int>) = continuation.resume(keys)

            // A failure resumes with an empty list, never an exception, so callers need no try
            // around this call.
            override fun onFail(code: Int, error: String?) = continuation.resume(emptyList())
        })
    }

    /** Gives up the account's guest access to the contract, then reloads what it changes. */
    fun removeGuestAccessObject(contractId: Int) {
        _removeGuestAccessResponse.value = Event.loading()
        SkudManager.get().withShare().leaveGuestAccess(token, contractId, object : Callback.Result {
            override fun onSuccess() {
                _removeGuestAccessResponse.value = Event.success()
                // Leaving a contract changes both the SKUD list and the addresses, so both are
                // reloaded, each posting its own Events.
                loadSkudObject()
                loadAddresses()
            }

            override fun OnFail(code: Int, message: String?) {
                _removeGuestAccessResponse.value = Event.error(message)
            }
        })
    }
}
