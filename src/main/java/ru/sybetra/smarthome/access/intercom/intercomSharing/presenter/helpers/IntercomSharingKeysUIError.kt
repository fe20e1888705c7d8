/*
 * Closed set of data-free singletons, one per failed operation. Each can be matched by identity,
 * and a `when` over them needs no else branch.
 */
package ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.helpers

/** What went wrong on the sharing and keys screen; each is shown as a toast. */
sealed interface IntercomSharingKeysUIError {
    object GuestLoadingError : IntercomSharingKeysUIError
    object GuestDeletionError : IntercomSharingKeysUIError
    object InviteGenerationError : IntercomSharingKeysUIError
    object KeysLoadingError : IntercomSharingKeysUIError
    object KeyDeletionError : IntercomSharingKeysUIError
    object KeyRenamingError : IntercomSharingKeysUIError
}
