/*
 * Lets the call screens answer or end the core's current call, and signals Connected and End
 * through one-time events. Its core listener is added at creation and removed in onCleared, so it
 * lives exactly as long as the view model.
 */
package org.linphone.activities.voip.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import org.linphone.LinphoneApplication
import org.linphone.core.Call
import org.linphone.core.CoreListener
import org.linphone.utils.Event

/**
 * The intercom call: answers and ends it, and tells the call screens when it connects or ends.
 */
class CallsViewModel : ViewModel() {
    val callConnectedEvent = MutableLiveData<Event<Boolean>>()
    val callEndedEvent = MutableLiveData<Event<Boolean>>()

    private val core = LinphoneApplication.coreContext.core

    private val listener = CoreListener { _, _, state, _ ->
        when (state) {
            // Each state makes a new Event, so an earlier event that was already consumed does not
            // hide it.
            Call.State.Connected -> callConnectedEvent.value = Event(true)
            Call.State.End -> callEndedEvent.value = Event(true)
            else -> {}
        }
    }

    init {
        core.addListener(listener)
    }

    override fun onCleared() {
        core.removeListener(listener)
    }

    fun answer() {
        core.currentCall?.accept()
    }

    fun hangUp() {
        core.currentCall?.terminate()
    }
}
