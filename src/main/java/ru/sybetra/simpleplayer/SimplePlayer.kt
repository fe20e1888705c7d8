package ru.sybetra.simpleplayer

import android.content.Context
import android.view.View

/**
 * Plays a camera stream (RTSP or HLS url) into a render view. This build has no stream player,
 * so it plays nothing.
 */
class SimplePlayer(context: Context) {
    fun mute() {}

    fun setRenderView(view: View?) {}

    fun play(url: String) {}

    fun stop() {}

    /** Stops and plays url again. */
    fun restartPlayer(url: String) {}

    fun release() {}
}
