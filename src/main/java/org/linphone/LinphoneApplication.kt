package org.linphone

import android.content.Context
import android.view.View

/**
 * The SIP side of the app: its core and the call screens' shared video view.
 */
class LinphoneApplication {
    companion object {
        /** The intercom video view the call screens show; set by SipManager.injectVideoPreview. */
        @JvmStatic
        var playerView: View? = null

        /**
         * Starts the SIP core if it is not running. There is no SIP stack in this build yet, so
         * nothing starts.
         */
        @JvmStatic
        fun ensureCoreExists(context: Context) {
        }
    }
}
