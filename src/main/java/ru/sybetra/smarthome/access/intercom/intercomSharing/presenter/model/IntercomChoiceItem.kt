/*
 * Header is a singleton, and SkudWithPreviewURL gets data-class equality on both fields. Because
 * the type is sealed, a `when` over items stays exhaustive.
 */
package ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.model

/** A row of the intercom choice grid: the title, then one item per intercom. */
sealed interface IntercomChoiceItem

object Header : IntercomChoiceItem

/** An intercom (SKUD) of the contract with the preview of its camera, if it has one. */
data class SkudWithPreviewURL(val skudID: Int, val previewURL: String?) : IntercomChoiceItem
