/*
 * Screen-wide UI helpers: orientation, screen size, the theme's primary colour, visibility
 * toggles, and toasts shown on the application context. Every toast goes through CoolToast.
 */
package ru.sybetra.smarthome.helpers

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.view.View
import android.widget.Toast
import com.google.android.material.color.MaterialColors
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils

object UtilsUI {
    /**
     * Any orientation other than landscape, an undefined one included, counts as portrait.
     */
    @JvmStatic
    fun isPortrait(): Boolean =
        BaseApp.instance.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE

    /** duration is Toast.LENGTH_SHORT or Toast.LENGTH_LONG. */
    @JvmStatic
    fun CoolToast(text: String?, duration: Int) {
        // Posted through BaseApp.handler, so the toast appears when that handler runs the task,
        // not during this call.
        BaseApp.handler.post { Toast.makeText(BaseApp.instance, text, duration).show() }
    }

    @JvmStatic
    fun coolToast(text: String?) = CoolToast(text, Toast.LENGTH_SHORT)

    /** Toasts always show on the application context, so [context] is not needed for it. */
    @JvmStatic
    fun coolToast(context: Context, text: String?) = coolToast(text)

    /**
     * Like coolToast(context, text) but long; context is not used here either.
     */
    @JvmStatic
    fun longToast(context: Context, text: String?) = CoolToast(text, Toast.LENGTH_LONG)

    /** The theme's colorPrimary (the provider's colour); without a context, the app's theme's. */
    @JvmStatic
    fun getPrimaryColor(context: Context?): Int =
        MaterialColors.getColor(context ?: BaseApp.instance, androidx.appcompat.R.attr.colorPrimary, Color.BLACK)

    /** Hides the view, giving up its room. */
    @JvmStatic
    fun collapse(view: View) = MapUtils.gone(view)

    @JvmStatic
    fun expandView(view: View) = MapUtils.visible(view)

    /** Screen size in pixels. */
    @JvmStatic
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    /**
     * Resources.getSystem gives the whole display's pixels, not this app window's.
     */
    @JvmStatic
    fun getScreenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels
}
