package ru.sybetra.smarthome.services.cameras.map.helpers

import android.view.View

object MapUtils {
    @JvmStatic
    fun gone(view: View) {
        view.visibility = View.GONE
    }
}
