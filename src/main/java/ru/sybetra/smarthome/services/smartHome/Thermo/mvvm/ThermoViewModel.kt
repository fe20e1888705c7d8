/*
 * Holds the chosen hub's thermo devices and loads temperature statistics for one device. setHub
 * fills devList right away from HomeManager. The two loaders each return a new LiveData that is
 * set to loading first and later filled by its callback, with a day's readings or min/max values
 * over a period.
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
import ru.sybetra.smarthomemodule.Models.Thermo.ThermoMinMax
import ru.sybetra.smarthomemodule.Models.Thermo.ThermoSingle

class ThermoViewModel : ViewModel() {
    var user: UserModel? = null
    /**
     * Kept as the same list instance, emptied and refilled in place on each accepted hub change.
     */
    val devList: MutableList<Device> = mutableListOf()
    var hubId = -1

    fun getUser(): LiveData<UserModel> {
        val userManager = UserManager.get()!!
        return userManager.activeUserLD
    }

    fun setHub(hubID: Int) {
        // A zero or negative id is ignored, so hubId and devList keep their previous contents.
        if( hubID > 0 ) {
            hubId = hubID
            devList.clear()
            devList.addAll(HomeManager.get().DeviceClass().getThermoDevicesByHub(hubID))
        }
    }

    /**
     * Each call starts its own request, so two calls give two independent LiveData objects.
     */
    fun loadDataDay(devId: Int, timestamp: Long): MutableLiveData<Event<List<ThermoSingle>>> {
        val data: MutableLiveData<Event<List<ThermoSingle>>> = MutableLiveData()
        data.postValue(Event.loading())
        HomeManager.get().withDevices().loadTemperatureStatByDay(
            devId, timestamp, user?.tokenAccess, LoadDataDayCallback(data)
        )
        return data
    }

    /**
     * timeStart and timeEnd are passed through as given, so the caller sets the range and units.
     */
    fun loadDataMonth(devId: Int, timeStart: Long, timeEnd: Long): MutableLiveData<Event<List<ThermoMinMax>>> {
        val data: MutableLiveData<Event<List<ThermoMinMax>>> = MutableLiveData()
        data.postValue(Event.loading())
        HomeManager.get().withDevices().loadTemperatureStatByPeriod(
            devId, timeStart, timeEnd, user?.tokenAccess, LoadDataMonthCallback(data)
        )
        return data
    }
}
