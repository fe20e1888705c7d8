/*
 * Holds the intercom-choice screen state: a loading flag and the intercom rows to display.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromIntercom.chooseIntercom

import ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromIntercom.chooseIntercom.recycler.IntercomAddressRVItem

internal data class UIState(
    val isLoading: Boolean,
    val intercoms: List<IntercomAddressRVItem.Intercom>,
)
