/*
 * Used by both player fragments to show loading or an error over the video; their error text also
 * acts as the retry button.
 */
package ru.sybetra.smarthome.player

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import ru.sybetra.simpleplayer.SimplePlayer
import ru.sybetra.smarthome.R

/** Shows the player's state over the video (view_player_state): loading, or the error's message. */
internal fun View.showPlayerState(state: SimplePlayer.State, message: String? = null) {
    findViewById<View>(R.id.pbLoading).isVisible = state == SimplePlayer.State.LOADING
    findViewById<TextView>(R.id.tvState).apply {
        isVisible = state == SimplePlayer.State.ERROR
        // A null or blank message falls back to the general video error text.
        text = message?.takeIf { it.isNotBlank() } ?: context.getString(R.string.video_error)
    }
}
