package ru.sybetra.smarthome.access.addNewDevice.viewModels

import androidx.lifecycle.ViewModel
import ru.dalmevia.camagentmodule.CamAgentManager
import ru.dalmevia.camagentmodule.models.DeviceType
import ru.sybetra.authmodule.UserManager

/** The add-device wizard's server calls. */
class AddCameraViewModel : ViewModel() {

    private val token: String?
        get() = UserManager.get()?.activeUser?.tokenAccess

    /** Removes a camera whose adding was given up; nothing for a null number. */
    suspend fun removeCamera(number: String?) {
        CamAgentManager.getInstance().removeDevice(token, DeviceType.CAMERA, number ?: return)
    }

    /** Removes an intercom whose adding was given up; nothing for a null number. */
    suspend fun removeIntercom(number: String?) {
        CamAgentManager.getInstance().removeDevice(token, DeviceType.INTERCOM, number ?: return)
    }
}
