package ru.sybetra.smarthome.helpers

import android.content.res.Configuration
import android.widget.Toast
import ru.sybetra.smarthome.BaseApp

object UtilsUI {
    @JvmStatic
    fun isPortrait(): Boolean =
        BaseApp.instance.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE

    /** duration is Toast.LENGTH_SHORT or Toast.LENGTH_LONG. */
    @JvmStatic
    fun CoolToast(text: String?, duration: Int) {
        BaseApp.handler.post { Toast.makeText(BaseApp.instance, text, duration).show() }
    }

    @JvmStatic
    fun coolToast(text: String?) = CoolToast(text, Toast.LENGTH_SHORT)
}
