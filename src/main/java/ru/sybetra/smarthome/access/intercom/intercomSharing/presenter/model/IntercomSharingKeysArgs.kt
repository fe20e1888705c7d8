package ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.model

import java.io.Serializable

/** What the sharing screen opens on: a contract, and one of its intercoms when chosen. */
data class IntercomSharingKeysArgs(val contractID: Int, val skudID: Int?) : Serializable
