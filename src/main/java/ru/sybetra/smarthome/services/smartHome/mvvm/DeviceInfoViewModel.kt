/*
 * Loads a device's affects from the hub module with the active user's token and exposes them as
 * read-only LiveData. Every successful call replaces the list.
 */
package ru.sybetra.smarthome.services.smartHome.mvvm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.helpers.Utils
import ru.sybetra.smarthomemodule.Callback
import ru.sybetra.smarthomemodule.HomeManager
import ru.sybetra.smarthomemodule.Models.Affect

class DeviceInfoViewModel : ViewModel() {
    private val affects = MutableLiveData<List<Affect>>()
    val liveData: LiveData<List<Affect>> = affects

    /** A failed load is only logged; the list stays as it was. */
    fun loadAffectsByDevice(hubId: Int, deviceId: Int) {
        // With no active user the token is null and is passed on as it is.
        val token = UserManager.get()?.activeUser?.tokenAccess
        HomeManager.get().withHubs().loadAffects(token, hubId, deviceId, object : Callback.ListResult<Affect> {
            override fun OnSuccess(list: List<Affect>) {
                // LiveData's setValue must run on the main thread, so this relies on the module
                // calling back there.
                affects.value = list
            }

            override fun OnFail(code: Int, msg: String?) = Utils.printError("Affects of device $deviceId: $msg")
        })
    }
}
