/*
 * Wraps one ExoPlayer: a listener set in init turns its playback states and errors into State
 * values passed to onStateChanged. A caller sets onStateChanged and a render view, calls play,
 * restartPlayer or stop as needed, and calls release when done.
 */
package ru.sybetra.simpleplayer

import android.content.Context
import android.view.SurfaceView
import android.view.View
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player

/**
 * Plays a camera stream (an HLS address; this build has no RTSP source) on ExoPlayer into a render
 * view, and tells its state changes to [onStateChanged] on the main thread.
 */
class SimplePlayer(context: Context) {

    enum class State { LOADING, PLAYING, ENDED, ERROR }

    val exoPlayer: ExoPlayer = ExoPlayer.Builder(context).build()

    var onStateChanged: ((State) -> Unit)? = null

    /** Where the video is, in ms from the start of the address played. */
    val position: Long
        get() = exoPlayer.currentPosition

    init {
        exoPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                // STATE_IDLE has no branch, so stop() and the idle state after an error report
                // nothing here.
                when (playbackState) {
                    Player.STATE_BUFFERING -> onStateChanged?.invoke(State.LOADING)
                    Player.STATE_READY -> onStateChanged?.invoke(State.PLAYING)
                    Player.STATE_ENDED -> onStateChanged?.invoke(State.ENDED)
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                onStateChanged?.invoke(State.ERROR)
            }
        })
    }

    fun mute() {
        // ExoPlayer volume runs from 0 to 1; 0 silences the stream without pausing it.
        exoPlayer.volume = 0f
    }

    /** A SurfaceView (such as PlayerView) shows the video; null or another view shows none. */
    fun setRenderView(view: View?) {
        if (view is SurfaceView) exoPlayer.setVideoSurfaceView(view) else exoPlayer.clearVideoSurface()
    }

    /** Plays url from its start; an address that no media source takes (RTSP) is an ERROR at once. */
    fun play(url: String) {
        try {
            exoPlayer.setMediaItem(MediaItem.fromUri(url))
        } catch (e: IllegalStateException) {
            onStateChanged?.invoke(State.ERROR)
            return
        }
        // prepare starts loading the item, and playWhenReady starts playback once it is buffered,
        // which the listener reports as LOADING and then PLAYING.
        exoPlayer.prepare()
        exoPlayer.playWhenReady = true
    }

    fun stop() = exoPlayer.stop()

    /** Stops and plays url again. */
    fun restartPlayer(url: String) {
        // stop drops the loaded media, so the following play prepares the new url anew.
        stop()
        play(url)
    }

    fun release() = exoPlayer.release()
}
