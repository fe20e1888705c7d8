/*
 * Closed set of the key collection screen's errors. Only KeyAddingError carries text; the rest are
 * data-free singletons, so a `when` over this type can be exhaustive without an else.
 */
package ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.helpers

/** Why a key could not be added; shown in the key collection screen's error panel. */
sealed interface IntercomKeysCollectionUIError {
    /** The reader refused the key; [title] and [body] come with the key push. */
    class KeyAddingError(val title: String, val body: String) : IntercomKeysCollectionUIError
    object TimeRanOut : IntercomKeysCollectionUIError
    object UnexpectedError : IntercomKeysCollectionUIError
    object UserBlocked : IntercomKeysCollectionUIError
}
