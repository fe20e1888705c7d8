/*
 * Keeps the SIP state that the call screens share in static members: one CoreContext, built with
 * the companion, plus the video view and the caller name. ensureCoreExists must run before any
 * call state arrives, because CoreContext's listener reads the lateinit context that start sets.
 */
package org.linphone

import android.content.Context
import android.view.View
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import org.linphone.core.Core
import org.linphone.core.CoreListener
import ru.sybetra.skudmodule.SipManager

/**
 * The SIP side of the app: its core and the call screens' shared video view.
 */
class LinphoneApplication {
    companion object {
        /** The intercom video view the call screens show; set by SipManager.injectVideoPreview. */
        @JvmStatic
        var playerView: View? = null

        /** The calling intercom's name, which the call screens show. */
        @JvmStatic
        var address: String? = null

        @JvmStatic
        val coreContext = CoreContext()

        /**
         * Starts the SIP core if it is not running; the calls it takes open the call screens from
         * [context]'s application.
         */
        @JvmStatic
        fun ensureCoreExists(context: Context) {
            // Stores the application context rather than the given one, so the long-lived core
            // holds no activity.
            coreContext.start(context.applicationContext)
        }
    }
}

/**
 * The SIP core, whose call states go to SipManager, and what the call screens follow of it.
 */
class CoreContext {
    val core = Core()

    lateinit var context: Context
        private set

    /** Emits each time the call screens' preview (LinphoneApplication.playerView) changes. */
    val isPreviewUpdated = MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    init {
        // Added once, when the CoreContext is built, so every call state of this core reaches
        // SipManager.
        core.addListener(CoreListener { _, _, state, _ -> SipManager.onCallStateChanged(context, state) })
    }

    fun start(context: Context) {
        this.context = context
        core.start()
    }
}
