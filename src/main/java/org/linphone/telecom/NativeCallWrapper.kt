package org.linphone.telecom

import android.telecom.Connection

/**
 * A call as Android's telecom framework sees it; its sound is routed through it.
 */
class NativeCallWrapper : Connection()
