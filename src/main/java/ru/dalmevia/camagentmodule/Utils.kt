/*
 * Logs each error under one Logcat tag and, when a LogCatcher was added, passes it the same
 * prefixed text and any exception.
 */
package ru.dalmevia.camagentmodule

import android.util.Log

/** The module's logger; lines also go to the app's LogCatcher. */
internal object Utils {
    fun printError(text: String) {
        Log.e("----- CamAgent Error", text)
        CamAgentManager.catcher?.onLog("----- CamAgent Error: $text")
    }

    fun printError(text: String, e: Exception) {
        Log.e("----- CamAgent Error", text, e)
        CamAgentManager.catcher?.onLog("----- CamAgent Error: $text", e)
    }
}
