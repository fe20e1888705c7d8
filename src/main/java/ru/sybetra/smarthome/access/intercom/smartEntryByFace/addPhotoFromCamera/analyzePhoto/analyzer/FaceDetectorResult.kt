/*
 * Lists every verdict a photo check can give; TakenPhotoResultViewModel starts at ANALYZING and
 * maps failures to UNEXPECTED_ERROR.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromCamera.analyzePhoto.analyzer

/** Verdict on a photo taken for entry by face; ANALYZING until the check has run. */
enum class FaceDetectorResult {
    ANALYZING,
    SUCCESS,
    NO_FACES,
    TOO_MANY_FACES,
    SMILING,
    NOT_LOOKING,
    HEAD_TILTING,
    UNEXPECTED_ERROR,
}
