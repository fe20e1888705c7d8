/*
 * Creates image files for camera output and empties picture folders.
 */
package ru.sybetra.smarthome.helpers

import android.content.Context
import java.io.File

object PhotoUtils {
    /** A new empty JPEG file with a unique name in [baseFolder], for the camera to write into. */
    @Suppress("UNUSED_PARAMETER")
    fun createNewImageFile(context: Context, baseFolder: File): File =
        File.createTempFile("IMG_", ".jpg", baseFolder)

    /** Deletes everything inside [dir]; the folder itself stays. */
    fun clearPicturesDirectory(dir: File) {
        // listFiles gives null when dir is missing or not a folder, and then nothing is deleted.
        dir.listFiles()?.forEach { it.deleteRecursively() }
    }
}
