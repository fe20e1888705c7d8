/*
 * Keeps the search result for the zone picker and passes a chosen zone to the camera server. The
 * answer goes to the caller's ResponseWrapper, not through this class.
 */
package ru.sybetra.smarthome.access.cameras.addCamera.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.dalmevia.camagentmodule.CamAgentManager
import ru.dalmevia.camagentmodule.network.ResponseWrapper
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.helpers.uniqueTimezones

/** The camera time zone picker: the zones matching a search, and setting a camera's zone. */
class AddCameraViewModel : ViewModel() {

    private val _timezones = MutableLiveData<Map<String, String>>()
    val timezones: LiveData<Map<String, String>> = _timezones

    /** Keeps the zones whose name contains [query], ignoring case; an empty query keeps all. */
    fun filterTimezones(query: String) {
        // Matches on the name and keeps each id with it. Every call posts a new map, so observers
        // hear of each search.
        _timezones.value = uniqueTimezones.filterValues { it.contains(query, ignoreCase = true) }
    }

    fun updateCameraTimezone(timezone: String, cameraNumber: String, response: ResponseWrapper<List<Any>>) {
        // A null token is passed on as is.
        val token = UserManager.get()?.activeUser?.tokenAccess
        viewModelScope.launch {
            CamAgentManager.getInstance().updateCameraTimezone(token, cameraNumber, timezone, response)
        }
    }
}
