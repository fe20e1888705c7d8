/*
 * Loads camera events for a chosen period and camera list and publishes them, newest first, as
 * LiveData; each call replaces the whole list.
 */
package ru.sybetra.smarthome.events.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.sybetra.authmodule.UserManager
import ru.sybetra.ucamsmodule.Models.Analytic.BaseEvent
import ru.sybetra.ucamsmodule.UcamsManager

/**
 * The events of the user's cameras in a period, from the camera server, newest first.
 */
class CamerasEventViewModel : ViewModel() {

    private val eventList = MutableLiveData<List<BaseEvent>>()

    fun getEventList(): LiveData<List<BaseEvent>> = eventList

    /** The events of cameras from start to end (ms); the camera server isn't paged, so nextKey is not sent. */
    fun loadUCamsEvents(nextKey: String?, start: Long, end: Long, cameras: List<String?>) {
        viewModelScope.launch {
            // Nulls are dropped from the camera list; a failed load gives an empty list, not an
            // error.
            val events = UcamsManager.get().withEvents()
                .loadCameraEvents(UserManager.get()?.activeUser?.login, cameras.filterNotNull(), null, start, end)
                .getOrDefault(emptyList())
            // Events outside start..end, both ends included, are dropped; e.g. start 1000, end
            // 2000 and times 500, 2000, 1500 give [2000, 1500].
            eventList.value = events.filter { it.time in start..end }.sortedByDescending { it.time }
        }
    }

    companion object {
        /** The period shown until a filter sets one: the last day. */
        const val STEP_MILLS = 24 * 60 * 60 * 1000L
    }
}
