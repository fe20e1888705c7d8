package ru.sybetra.smarthome.helpers

import android.content.Context
import android.content.res.Configuration
import android.util.TypedValue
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

    @JvmStatic
    fun coolToast(context: Context, text: String?) = Toast.makeText(context, text, Toast.LENGTH_SHORT).show()

    /** The colorPrimary of the context's theme. */
    @JvmStatic
    fun getPrimaryColor(context: Context): Int = TypedValue().also {
        context.theme.resolveAttribute(androidx.appcompat.R.attr.colorPrimary, it, true)
    }.data
}
