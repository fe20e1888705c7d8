/*
 * Shows the app version once per version, recording in shared preferences which version was last
 * shown; start checks that record before opening.
 */
package ru.sybetra.smarthome.aboutNew.presenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import ru.sybetra.smarthome.BaseActivity
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.BuildConfig
import ru.sybetra.smarthome.databinding.ActivityWhatsNewBinding

/**
 * What is new in this version: shown once after an update, or whenever it is asked for.
 */
class WhatsNewActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the views inflated below take the current theme.
        setTheme(BaseApp.instance.currentTheme)
        super.onCreate(savedInstanceState)
        val binding = ActivityWhatsNewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvVersion.text = BuildConfig.VERSION_NAME
        binding.btnOk.setOnClickListener { finish() }
        // Written on open, not on close, so a screen left by back still counts as shown.
        BaseApp.sharedPreferences.edit().putString(SHOWN_VERSION, BuildConfig.VERSION_NAME).apply()
    }

    companion object {
        private const val SHOWN_VERSION = "whats_new_shown_version"

        /** Opens the screen when [force] is set or this version's news has not been shown yet. */
        @JvmStatic
        fun start(activity: Activity, force: Boolean) {
            // On a first run the stored value is null, which never equals VERSION_NAME, so the
            // screen opens.
            if (force || BaseApp.sharedPreferences.getString(SHOWN_VERSION, null) != BuildConfig.VERSION_NAME) {
                activity.startActivity(Intent(activity, WhatsNewActivity::class.java))
            }
        }
    }
}
