package ru.sybetra.smarthome

// TEMPORARY: a verbatim copy of the NavigationAccess.kt functions the intercom screens call, while
// NavigationAccess.kt is still left out of the build. Delete this file when it comes in.

import androidx.navigation.fragment.findNavController
import ru.sybetra.smarthome.access.intercom.fragments.IntercomListFragment
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.IntercomChoiceFragment
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.IntercomChoiceFragmentDirections
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.IntercomSharingKeysFragment
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.IntercomSharingKeysFragmentDirections
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.model.IntercomSharingKeysArgs
import ru.sybetra.smarthome.main.MainFragmentDirections

//IntercomListFragment
fun IntercomListFragment.navigateToAddIntercomFragment() {
    findMasterNavController().navigate(
        R.id.action_mainFragment_to_addIntercomFragment,
        null,
        popupTo(
            R.id.accessMainFragment, inclusive = true
        )
    )
}

fun IntercomListFragment.navigateToIntercomChoiceFragment(contractID: Int) {
    val action = MainFragmentDirections.actionMainFragmentToIntercomChoiceFragment(contractID)
    findMasterNavController().navigate(action)
}

fun IntercomListFragment.navigateToSmartEntryByFaceFragment() {
    val action = MainFragmentDirections.actionMainFragmentToSmartEntryByFaceFragment()
    findMasterNavController().navigate(action)
}

fun IntercomListFragment.navigateToIntercomSharingKeysFragment(
    contractID: Int,
    skudID: Int?
) {
    // Here skudID may be null, while the path from IntercomChoiceFragment always passes a non-null
    // one.
    val directions =
        MainFragmentDirections.actionMainFragmentToIntercomSharingKeysFragment(
            IntercomSharingKeysArgs(
                contractID,
                skudID
            )
        )
    findMasterNavController().navigate(directions)
}

//IntercomChoiceFragment
fun IntercomChoiceFragment.navigateToIntercomSharingKeysFragment(
    contractID: Int,
    skudID: Int
) {
    val action =
        IntercomChoiceFragmentDirections.intercomChoiceFragmentToIntercomSharingKeysFragment(
            IntercomSharingKeysArgs(contractID, skudID)
        )
    findNavController().navigate(action)
}

//IntercomSharingKeysFragment
fun IntercomSharingKeysFragment.navigateToKeyCollectionFragment(skudID: Int) {
    val action =
        IntercomSharingKeysFragmentDirections.intercomSharingKeysFragmentToIntercomKeysCollectionFragment(
            skudID
        )
    findMasterNavController().navigate(action)
}
