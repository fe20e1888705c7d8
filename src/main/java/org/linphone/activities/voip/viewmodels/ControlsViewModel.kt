/*
 * Drives the call screens' controls. The door request reports its progress through isOpening, and
 * the speaker call switches the device's audio route while a call exists.
 */
package org.linphone.activities.voip.viewmodels

import android.app.Application
import android.content.Context
import android.media.AudioManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import org.linphone.LinphoneApplication
import ru.sybetra.skudmodule.SkudManager

/**
 * The call screens' controls: the intercom's door and where the call is heard.
 */
class ControlsViewModel(application: Application) : AndroidViewModel(application) {
    /** True while the door is being opened. */
    val isOpening = MutableLiveData(false)

    /** Opens the calling intercom's door on the server. */
    fun open() {
        isOpening.value = true
        // isOpening is cleared only in openDoor's callback; until that runs, the screen shows the
        // door as opening.
        SkudManager.get().withSip().openDoor { isOpening.value = false }
    }

    /** The call screens here show no call statistics, so there is none to hide. */
    fun hideCallStats() {
    }

    /** Has the call heard on the loudspeaker, while there is a call. */
    fun forceSpeakerAudioRoute() {
        if (LinphoneApplication.coreContext.core.currentCall == null) return
        val audio = getApplication<Application>().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Sets communication mode, then the speaker; both change device-wide audio settings, not
        // just this app's.
        audio.mode = AudioManager.MODE_IN_COMMUNICATION
        audio.isSpeakerphoneOn = true
    }
}
