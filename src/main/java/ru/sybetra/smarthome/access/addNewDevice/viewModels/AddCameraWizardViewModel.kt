/*
 * Holds the device being set up and a cold flow polling its Wi-Fi status. device must be set
 * before collecting, since every poll reads it with !!.
 */
package ru.sybetra.smarthome.access.addNewDevice.viewModels

import androidx.lifecycle.ViewModel
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import ru.dalmevia.camagentmodule.CamAgentManager
import ru.dalmevia.camagentmodule.models.CameraWifiCheckStatus
import ru.dalmevia.camagentmodule.models.Device
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.helpers.Event
import ru.sybetra.smarthome.helpers.UtilsKt

/** The device a Wi-Fi step works on, and how it is joining its network. */
class AddCameraWizardViewModel : ViewModel() {

    var device: Device? = null

    /**
     * Asks the server how the device is joining its network until it has joined or failed, or
     * until two minutes have passed (an error carrying the TimeoutCancellationException).
     */
    val wifiRegistrationEvent: Flow<Event<*>> = flow {
        // Read once per collection and reused by every poll.
        val token = UserManager.get()?.activeUser?.tokenAccess
        // Polling ends on the first answer that isn't Connecting, a failed request included, since
        // getOrNull then gives null. Whatever the polling flow throws becomes a failed Result for
        // the same collector.
        UtilsKt.pollingFlow(
            { CamAgentManager.getInstance().checkWifi(token, device!!) },
            { it.getOrNull() != CameraWifiCheckStatus.Connecting },
            timeout = 2.minutes
        )
            .catch { emit(Result.failure(it)) }
            .collect(CameraWifiCheckEventCollector(this))
    }
}
