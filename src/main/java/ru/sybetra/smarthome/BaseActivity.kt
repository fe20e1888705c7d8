/*
 * Gives activities a toolbar wired to the back dispatcher and a full-screen wait overlay, and
 * implements MainAppActions so screens can drive both. The MainAppActions setters return the
 * activity itself, so calls can be chained. The toolbar must be passed to setToolbar before
 * hideToolbar can do anything, because until then the field is null.
 */
package ru.sybetra.smarthome

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import ru.sybetra.smarthome.helpers.MainAppActions

/**
 * An activity with the app's toolbar and a wait indicator drawn over its content.
 */
open class BaseActivity : AppCompatActivity(), MainAppActions {
    private var toolbar: Toolbar? = null
    private var waitView: View? = null

    fun setToolbar(toolbar: Toolbar) {
        this.toolbar = toolbar
        setSupportActionBar(toolbar)
        // Up goes through the back dispatcher, so registered back callbacks see it just as they
        // see the system back.
        toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }

    override fun hideToolbar(hide: Boolean): MainAppActions = apply {
        toolbar?.visibility = if (hide) View.GONE else View.VISIBLE
    }

    override fun setTitleText(title: String?): MainAppActions = apply {
        supportActionBar?.title = title
    }

    override fun showBackButton(show: Boolean): MainAppActions = apply {
        supportActionBar?.setDisplayHomeAsUpEnabled(show)
    }

    override fun showRateDialog(): MainAppActions = this

    /** Work left for after the activity is destroyed, run off the main thread; none by default. */
    open suspend fun onDestroyAction() {}

    override fun showWait(show: Boolean) {
        // The overlay is built on the first show only; a hide before any show finds it null and
        // does nothing.
        if (show && waitView == null) {
            waitView = FrameLayout(this).apply {
                // Clickable so that taps on the overlay stop there and never reach the content
                // under it.
                isClickable = true
                addView(ProgressBar(context), FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
            }
            addContentView(waitView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        waitView?.visibility = if (show) View.VISIBLE else View.GONE
    }
}
