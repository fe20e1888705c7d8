/*
 * Loads the active account's authorized devices into a state flow and ends their sessions through
 * UserManager. fetchActiveDevices publishes loading first, then success with the list or an error
 * with the server's cause. Ending sessions, for one device or for all the others, waits for the
 * callback in a suspended coroutine and calls the caller's success or error lambda. After a
 * success it fetches the list again, so the flow shows only the remaining devices.
 */
package ru.sybetra.smarthome.profile.active_devices.presenter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.sybetra.authmodule.Callback
import ru.sybetra.authmodule.Models.active_devices.AuthorizedDevice
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.helpers.Event

/** The devices signed in to the active account, and ending their sessions. */
class ActiveDeviceViewModel : ViewModel() {
    /**
     * Null until the first fetch; collectors then see loading, followed by success or error.
     */
    val activeDevices = MutableStateFlow<Event<List<AuthorizedDevice>>?>(null)

    fun fetchActiveDevices() {
        activeDevices.value = Event.loading()
        UserManager.get()!!.getAuthorizedDevices(object : Callback.DataResult<List<AuthorizedDevice>> {
            override fun OnSuccess(data: List<AuthorizedDevice>) {
                activeDevices.value = Event.success(data)
            }

            override fun OnFail(code: Int, cause: String?) {
                activeDevices.value = Event.error(cause)
            }
        })
    }

    /**
     * Suspends, so the caller launches it in its own coroutine, unlike terminateAllOtherSessions,
     * which launches in viewModelScope and is cancelled when the view model is cleared.
     */
    suspend fun unauthorizeDevice(deviceToBeWorkedWith: AuthorizedDevice, onTerminateSuccess: () -> Unit, onTerminateError: () -> Unit) =
        terminate(listOf(deviceToBeWorkedWith), onTerminateSuccess, onTerminateError)

    fun terminateAllOtherSessions(activeListWithoutCurrentDevice: List<AuthorizedDevice>, onTerminateSuccess: () -> Unit, onTerminateError: () -> Unit) {
        viewModelScope.launch { terminate(activeListWithoutCurrentDevice, onTerminateSuccess, onTerminateError) }
    }

    /** Ends the devices' sessions; on success the list loads again. */
    private suspend fun terminate(devices: List<AuthorizedDevice>, onSuccess: () -> Unit, onError: () -> Unit) {
        // Bridges the callback into the coroutine: it resumes with true on success and with false
        // on any failure, whatever the code.
        val done = suspendCoroutine { result ->
            UserManager.get()!!.terminateSessions(devices.map { it.id }, object : Callback.CallbackU {
                override fun OnSuccess() = result.resume(true)
                override fun OnFail(code: Int, cause: String?) = result.resume(false)
            })
        }
        if (done) {
            onSuccess()
            fetchActiveDevices()
        } else {
            onError()
        }
    }
}
