/*
 * Opens the file at filePath, takes one frame and releases the retriever in finally, even when
 * setDataSource throws; fileName is used only in the log line.
 */
package ru.sybetra.ucamsmodule.Helpers

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever

/**
 * Takes a frame from a video file when a frame at time 0 could not be read: getFrameAtTime
 * without arguments returns any representative frame.
 */
class VideoToFrames(private val fileName: String, private val filePath: String) {

    fun start(): Bitmap? {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(filePath)
            val frame = retriever.frameAtTime
            if (frame == null) Utils.printError("VideoToFrames :: нет кадра в $fileName")
            return frame
        } finally {
            retriever.release()
        }
    }
}
