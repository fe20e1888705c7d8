/*
 * Tells whether a context's configuration is in night mode, testing only the night bits of uiMode
 * so other mode bits can't change the answer.
 */
package ru.sybetra.smarthome.helpers

import android.content.Context
import android.content.res.Configuration

object ThemeUtils {
    /** Whether the context shows the night theme. */
    @JvmStatic
    fun isNightMode(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}
