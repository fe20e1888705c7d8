/*
 * Holds the screen's single state value, the analyzer's current verdict on the photo.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromCamera.analyzePhoto

import ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromCamera.analyzePhoto.analyzer.FaceDetectorResult

data class UIState(
    val analyzerResult: FaceDetectorResult
)
