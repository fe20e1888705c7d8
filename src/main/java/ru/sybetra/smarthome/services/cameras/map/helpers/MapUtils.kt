package ru.sybetra.smarthome.services.cameras.map.helpers

import android.view.View

object MapUtils {
    @JvmStatic
    fun gone(view: View) {
        view.visibility = View.GONE
    }

    @JvmStatic
    fun visible(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun invisible(view: View) {
        view.visibility = View.INVISIBLE
    }

    @JvmName("goneView")
    fun View.gone() = gone(this)

    @JvmName("visibleView")
    fun View.visible() = visible(this)
}
