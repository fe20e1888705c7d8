/*
 * Lets the temperature notification screen list, save and clear per-device thresholds for one hub
 * through HomeManager. Clearing writes -999 to both limits, which the loading filter then treats
 * as having no notification. Each save or delete returns a fresh LiveData that starts at loading
 * and is completed by its callback.
 */
package ru.sybetra.smarthome.services.smartHome.Thermo.mvvm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.helpers.Event
import ru.sybetra.smarthomemodule.HomeManager
import ru.sybetra.smarthomemodule.Models.Device

class ThermoNotifViewModel : ViewModel(){
    var user: UserModel? = null
    /**
     * Stays -1 until setHub is called, and loads use whatever value it holds.
     */
    var hubId = -1

    fun getUser(): LiveData<UserModel> {
        val userManager = UserManager.get()!!
        return userManager.activeUserLD
    }

    fun setHub(hubID: Int) {
        hubId = hubID
    }

    // -999 marks an unset temperature threshold
    fun loadNotifications(): List<Device> {
        // A device is listed when at least one limit is set. For example, tempMin -999 with
        // tempMax 30 is kept, but both at -999 is dropped.
        return HomeManager.get().withDevices().getThermoDevicesByHub(hubId)
            .filter { it.tempMin > -999 || it.tempMax > -999 }
    }

    fun deleteNotifications(id: Int): MutableLiveData<Event<Void?>> {
        val data: MutableLiveData<Event<Void?>> = MutableLiveData()
        data.postValue(Event.loading())
        // A null user sends a null token; the request is still made.
        HomeManager.get().withDevices().editTemperatureNotificationDevice(
            user?.tokenAccess, id, -999f, -999f, DeleteNotificationsCallback(data)
        )
        return data
    }

    fun saveNotifications(device: Device): MutableLiveData<Event<Void?>> {
        val data: MutableLiveData<Event<Void?>> = MutableLiveData()
        data.postValue(Event.loading())
        // The device's current tempMax and tempMin are sent unchanged, so the caller edits the
        // Device before saving.
        HomeManager.get().withDevices().editTemperatureNotificationDevice(
            user?.tokenAccess, device.id, device.tempMax, device.tempMin, SaveNotificationsCallback(data)
        )
        return data
    }
}
