/*
 * Holds a flag recording whether the user has seen the warning.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromCamera.takePhoto

import androidx.lifecycle.ViewModel

internal class TakeRecognizablePhotoViewModel : ViewModel() {
    var hasUserSeenWarning: Boolean = false
}
