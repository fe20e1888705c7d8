/*
 * Models list rows: one data-free title row, and intercom rows carrying camera number, address and
 * corner-rounding flags.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromIntercom.chooseIntercom.recycler

internal sealed interface IntercomAddressRVItem {
    data class Intercom(
        val cameraNumber: String,
        val address: String,
        val shouldRoundTop: Boolean,
        val shouldRoundBottom: Boolean,
    ) : IntercomAddressRVItem

    data object Title : IntercomAddressRVItem
}
