/*
 * Wraps CamAgentManager calls with the active user's access token. Most are suspend functions that
 * return the manager's Result to the caller. setTariff instead launches in viewModelScope and
 * posts to payUrlEvent, and userTypeEvent is a cold flow giving loading, then success or error.
 */
package ru.sybetra.smarthome.access.addNewDevice.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import ru.dalmevia.camagentmodule.CamAgentManager
import ru.dalmevia.camagentmodule.models.Billing
import ru.dalmevia.camagentmodule.models.Device
import ru.dalmevia.camagentmodule.models.DeviceCatalog
import ru.dalmevia.camagentmodule.models.DeviceType
import ru.dalmevia.camagentmodule.models.Tariff
import ru.dalmevia.camagentmodule.models.UserType
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.helpers.Event

/** The add-device wizard's server calls. */
class AddCameraViewModel : ViewModel() {

    /**
     * Read anew on every call, so a change of user is picked up. It is null with no one signed in
     * and is passed on as is.
     */
    private val token: String?
        get() = UserManager.get()?.activeUser?.tokenAccess

    private val manager get() = CamAgentManager.getInstance()

    /** The account's type, once userTypeEvent has loaded it. */
    var userType: UserType? = null

    /** Loads the account's type into userType; collected anew, it loads again. */
    val userTypeEvent: Flow<Event<UserType>> = flow {
        emit(Event.loading())
        manager.getUserType(token)
            .onSuccess {
                // Stored before the emit, so a collector that sees success finds userType already
                // set.
                userType = it
                emit(Event.success(it))
            }
            .onFailure { emit(Event.error(it.message)) }
    }

    private val _payUrlEvent = MutableLiveData<Event<Billing>>()

    /** The answer to the last tariff chosen. */
    val payUrlEvent: LiveData<Event<Billing>> = _payUrlEvent

    /** Removes a camera whose adding was given up; nothing for a null number. */
    suspend fun removeCamera(number: String?) {
        // ?: return leaves before any request when the number is null. The manager's result is not
        // passed back.
        manager.removeDevice(token, DeviceType.CAMERA, number ?: return)
    }

    /** Removes an intercom whose adding was given up; nothing for a null number. */
    suspend fun removeIntercom(number: String?) {
        manager.removeDevice(token, DeviceType.INTERCOM, number ?: return)
    }

    suspend fun loadCatalog(type: DeviceType): Result<List<DeviceCatalog>> = manager.loadCatalog(token, type)

    suspend fun findNewDevice(catalog: DeviceCatalog): Result<Device> = manager.findNewDevice(token, catalog)

    suspend fun getTariffs(device: Device): Result<List<Tariff>> = manager.getTariffs(token, device)

    fun setTariff(device: Device, tariff: Tariff) {
        viewModelScope.launch {
            // viewModelScope runs on the main thread, so value can be set directly. A success
            // carries the Billing; a failure carries only the message.
            _payUrlEvent.value = manager.setTariff(token, device, tariff).fold({ Event.success(it) }, { Event.error(it.message) })
        }
    }
}
