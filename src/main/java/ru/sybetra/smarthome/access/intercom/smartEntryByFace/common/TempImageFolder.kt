/*
 * Returns the face_photos folder under cacheDir and creates it on first use. A failed mkdirs, or
 * any exception thrown on the way, comes back as a failed Result rather than being thrown.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.common

import android.content.Context
import java.io.File
import java.io.IOException

/** The folder in the app's cache where photos taken on the device are kept until uploaded. */
fun Context.getOrCreateTempImageFolder(): Result<File> = runCatching {
    File(cacheDir, "face_photos").apply {
        if (!isDirectory && !mkdirs()) throw IOException("Cannot create $path")
    }
}
