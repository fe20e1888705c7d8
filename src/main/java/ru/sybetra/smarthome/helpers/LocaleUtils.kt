/*
 * Keeps the profile's chosen language and applies it to the JVM default and to a context's
 * resources. setLocale must run first; until it finds a choice, updateConfig does nothing.
 */
package ru.sybetra.smarthome.helpers

import android.content.Context
import android.content.res.Configuration
import java.util.Locale
import ru.sybetra.smarthome.BaseApp

/**
 * Applies the language chosen in the profile ("local_language"); without a choice the device
 * language stays.
 */
object LocaleUtils {
    /**
     * Null means no language has been chosen.
     */
    private var locale: Locale? = null

    @JvmStatic
    fun setLocale() {
        // Without a stored choice, any locale set earlier stays.
        val language = BaseApp.sharedPreferences.getString("local_language", null) ?: return
        locale = Locale(language).also { Locale.setDefault(it) }
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    fun updateConfig(context: Context, config: Configuration) {
        val locale = locale ?: return
        // A copy, so the passed Configuration is left as it was.
        val newConfig = Configuration(config)
        newConfig.setLocale(locale)
        context.resources.updateConfiguration(newConfig, context.resources.displayMetrics)
    }

    /**
     * Falls back to the JVM default when no choice is loaded.
     */
    @JvmStatic
    fun getCurrentLocale(): Locale? = locale ?: Locale.getDefault()
}
