/*
 * Show and hide views with an optional fade; each call first stops any running fade.
 */
package ru.sybetra.utils.extensions

import android.view.View

private const val FADE_DURATION_MS = 200L

/** Makes the view visible; with [animate] it fades in. */
fun View.show(animate: Boolean = false) {
    // Cancelling drops a pending fade-out's end action, so it cannot hide the view afterwards.
    animate().cancel()
    visibility = View.VISIBLE
    if (animate) {
        alpha = 0f
        animate().alpha(1f).duration = FADE_DURATION_MS
    } else {
        alpha = 1f
    }
}

/** Removes the view from the layout; with [animate] it fades out first. */
fun View.gone(animate: Boolean = false) {
    animate().cancel()
    if (animate) {
        animate().alpha(0f).setDuration(FADE_DURATION_MS).withEndAction {
            visibility = View.GONE
            // Reset so the hidden view is opaque when other code shows it.
            alpha = 1f
        }
    } else {
        visibility = View.GONE
    }
}
