/*
 * Lets the photo check be swapped, since TakenPhotoResultViewModel takes any implementation.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromCamera.analyzePhoto.analyzer

/** Checks the photo saved at a path and gives its verdict. */
interface PhotoAnalyzer<T> {
    suspend fun analyzePhoto(photoPath: String): T
}
