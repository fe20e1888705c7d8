/*
 * One-off screen events: a bare refresh signal, or an error carrying one ErrorFRSI kind.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.confirmPhotos

import ru.sybetra.smarthome.access.intercom.smartEntryByFace.common.ErrorFRSI

sealed interface UIEvent {
    data object Update : UIEvent

    data class Error(val error: ErrorFRSI) : UIEvent
}
