/*
 * Error kinds for the face-entry photo flow: upload, confirmation, deletion and photo loading.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.common

sealed interface ErrorFRSI {
    data object UploadError : ErrorFRSI

    data object ConfirmationError : ErrorFRSI

    data object DeletionError : ErrorFRSI

    data object LoadPhotosError : ErrorFRSI
}
