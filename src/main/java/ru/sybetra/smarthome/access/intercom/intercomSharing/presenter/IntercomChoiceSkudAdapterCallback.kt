/*
 * A (Int) -> Unit handler for intercom taps. Each call reads contractID from the fragment's
 * arguments, throwing if it is missing. It then passes contractID and the tapped skudID to
 * `navigateToIntercomSharingKeysFragment`.
 */
package ru.sybetra.smarthome.access.intercom.intercomSharing.presenter

import ru.sybetra.smarthome.navigateToIntercomSharingKeysFragment

/** Opens the sharing screen of the tapped intercom, for the contract the choice screen shows. */
class IntercomChoiceSkudAdapterCallback(private val fragment: IntercomChoiceFragment) : (Int) -> Unit {
    override fun invoke(skudID: Int) {
        val contractID = IntercomChoiceFragmentArgs.fromBundle(fragment.requireArguments()).contractID
        fragment.navigateToIntercomSharingKeysFragment(contractID, skudID)
    }
}
