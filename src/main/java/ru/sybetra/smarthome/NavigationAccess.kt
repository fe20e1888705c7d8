/*
 * Extension functions that move each listed fragment to its next screen in the access, intercom,
 * face-entry and camera flows. Arguments are passed either as bundles with string keys or through
 * generated Directions classes, and each move goes to the controller from findMasterNavController,
 * except in IntercomChoiceFragment, which uses its own findNavController. PlayerLiveFragment swaps
 * fragments by a manual transaction instead. Several functions register a fragment result listener
 * before navigating, so the caller's callback runs when the opened screen posts a result under the
 * same request key, and every bundle key must match what the destination reads.
 */
package ru.sybetra.smarthome

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import ru.dalmevia.camagentmodule.models.Device
import ru.sybetra.skudmodule.Models.SkudRequestModel
import ru.sybetra.smarthome.access.cameras.addCamera.fragments.ChooseTimeZoneFragment
import ru.sybetra.smarthome.access.cameras.ucamsSharing.fragments.CamerasListFragment
import ru.sybetra.smarthome.access.intercom.addIntercom.fragments.AddIntercomFragment
import ru.sybetra.smarthome.access.intercom.addIntercom.fragments.ApplyByAddressFragment
import ru.sybetra.smarthome.access.intercom.fragments.IntercomListFragment
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.IntercomChoiceFragment
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.IntercomChoiceFragmentDirections
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.IntercomSharingKeysFragment
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.IntercomSharingKeysFragmentDirections
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.model.IntercomSharingKeysArgs
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromCamera.takePhoto.TakeRecognizablePhotoFragment
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromCamera.takePhoto.TakeRecognizablePhotoFragmentDirections
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromIntercom.chooseIntercom.ChooseIntercomForPhotoFragment
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromIntercom.chooseIntercom.ChooseIntercomForPhotoFragmentDirections
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList.SmartEntryByFaceFragment
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList.SmartEntryByFaceFragmentDirections
import ru.sybetra.smarthome.main.MainFragmentDirections
import ru.sybetra.smarthome.player.PlayerLiveFragment

//IntercomListFragment
fun IntercomListFragment.navigateToAddIntercomFragment() {
    // The options target the same accessMainFragment as navigateToApplicationDetailsFragment, but
    // here with inclusive = true rather than false.
    findMasterNavController().navigate(
        R.id.action_mainFragment_to_addIntercomFragment,
        null,
        popupTo(
            R.id.accessMainFragment, inclusive = true
        )
    )
}

fun IntercomListFragment.navigateToApplicationDetailsFragment(application: SkudRequestModel) {
    // bundleOf accepts the SkudRequestModel only if it is Parcelable or Serializable, otherwise it
    // throws IllegalArgumentException at runtime; the destination must read it under
    // "application".
    val bundle = bundleOf(
        "application" to application
    )
    findMasterNavController().navigate(
        R.id.action_mainFragment_to_applicationDetailsFragment,
        bundle,
        popupTo(
            R.id.accessMainFragment, inclusive = false
        )
    )
}

fun IntercomListFragment.navigateToIntercomChoiceFragment(contractID: Int) {
    // Directions generated for MainFragment: NavController.navigate throws
    // IllegalArgumentException if this action is not reachable from the master controller's
    // current destination.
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
    // skudID may be null here, whereas the IntercomChoiceFragment variant requires a non-null Int;
    // both wrap the pair in IntercomSharingKeysArgs.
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
    // Uses the nearest NavController of this fragment rather than findMasterNavController, so the
    // action must exist in the graph hosting IntercomChoiceFragment.
    findNavController().navigate(action)
}

//SmartEntryByFaceFragment
fun SmartEntryByFaceFragment.navigateToTakeRecognizablePhotoFragment(onTakePhoto: (String) -> Unit) {
    val action =
        SmartEntryByFaceFragmentDirections.actionSmartEntryByFaceFragmentToTakeRecognizablePhotoFragment()
    // The listener is registered on the parent fragment manager before navigating, so it is in
    // place when the photo screen sets its result; a later registration for the same key replaces
    // this one. If the path is missing, getString yields null and toString() passes the string
    // "null" to the callback.
    setFragmentResultListener("take_photo_request_key") { _, bundle ->
        val photoPath = bundle.getString("take_photo_request_saved_path_arg")
        onTakePhoto.invoke(photoPath.toString())
    }
    findMasterNavController().navigate(action)
}


fun SmartEntryByFaceFragment.navigateToConfirmPhotosFragment(onDataUpdated: () -> Unit) {
    val action =
        SmartEntryByFaceFragmentDirections.actionSmartEntryByFaceFragmentToConfirmPhotosFragment()
    // Only the arrival of a "data_updated" result matters; its bundle is ignored.
    setFragmentResultListener("data_updated") { _, _ ->
        onDataUpdated.invoke()
    }
    findMasterNavController().navigate(action)
}

fun SmartEntryByFaceFragment.navigateToChooseIntercomForPhotoFragment() {
    val action =
        SmartEntryByFaceFragmentDirections.actionSmartEntryByFaceFragmentToChoosePhotoFragment()
    findMasterNavController().navigate(action)
}

//ChooseIntercomForPhotoFragment
fun ChooseIntercomForPhotoFragment.navigateToTakePhotoFromIntercomFragment(cameraNumber: String) {
    // cameraNumber travels as a typed Safe Args argument rather than a bundle key.
    val action =
        ChooseIntercomForPhotoFragmentDirections.actionChooseIntercomPhotoFragmentToTakePhotoFromIntercomFragment(
            cameraNumber
        )
    findMasterNavController().navigate(action)
}

//TakeRecognizablePhotoFragment
fun TakeRecognizablePhotoFragment.navigateToTakenPhotoResultFragment(photoPath: String) {
    val action =
        TakeRecognizablePhotoFragmentDirections.actionTakeRecognizablePhotoFragmentToTakenPhotoResultFragment(
            photoPath
        )
    findMasterNavController().navigate(action)
}

//AddIntercomFragment
fun AddIntercomFragment.navigateToApplyByAddressFragment() {
    // Options are built against addIntercomFragment with inclusive = false.
    findMasterNavController().navigate(
        R.id.action_addIntercomFragment_to_applyByAddressFragment,
        null,
        popupTo(
            R.id.addIntercomFragment, inclusive = false
        )
    )
}

fun AddIntercomFragment.navigateToReaderQRFragment() {
    // No arguments and no navigation options, so the action's own graph settings apply.
    findMasterNavController().navigate(
        R.id.action_addIntercomFragment_to_readerQRFragment
    )
}

fun AddIntercomFragment.navigateToAccessStatusFragment(
    status: Boolean,
    needToRestart: Boolean
) {
    // Same keys as the CamerasListFragment variant, but the action starts from addIntercomFragment
    // instead of mainFragment.
    val bundle = bundleOf(
        "status" to status, "need_to_restart" to needToRestart
    )
    findMasterNavController().navigate(
        R.id.action_addIntercomFragment_to_accessStatusFragment,
        bundle
    )
}

// ApplyByAddressFragment
fun ApplyByAddressFragment.navigateToSybetraContactsFragment(
    hasSybetraOrProvider: Boolean,
    phone: String?
) {
    // phone may be null, and bundleOf stores that null under "phone".
    val bundle = bundleOf(
        "hasSybetraOrProvider" to hasSybetraOrProvider,
        "phone" to phone
    )
    findMasterNavController().navigate(
        R.id.action_applyByAddressFragment_to_sybetraContactsFragment,
        bundle,
        popupTo(
            R.id.accessMainFragment, inclusive = true
        )
    )
}

//IntercomSharingKeysFragment
fun IntercomSharingKeysFragment.navigateToKeyCollectionFragment(skudID: Int) {
    val action =
        IntercomSharingKeysFragmentDirections.intercomSharingKeysFragmentToIntercomKeysCollectionFragment(
            skudID
        )
    findMasterNavController().navigate(action)
}

//CamerasListFragment
fun CamerasListFragment.navigateToReaderQRFragment(onScannedQR: (String) -> Unit) {
    // Unlike the other listeners, this one is registered on the activity's supportFragmentManager,
    // so the QR screen must post "QR_FIND_RESULT" to that manager. Tying it to viewLifecycleOwner
    // means it must be called while the view exists, and it stops when the view is destroyed; a
    // missing "PARAM_BARCODE" reaches the callback as "".
    requireActivity().supportFragmentManager.setFragmentResultListener(
        "QR_FIND_RESULT", viewLifecycleOwner
    ) { _, result ->
        val barcode = result.getString("PARAM_BARCODE").orEmpty()
        onScannedQR.invoke(barcode)
    }
    findMasterNavController().navigate(R.id.action_mainFragment_to_qrReaderFragment)
}

fun CamerasListFragment.navigateToAccessStatusFragment(
    status: Boolean,
    needToRestart: Boolean
) {
    val bundle = bundleOf(
        "status" to status, "need_to_restart" to needToRestart
    )
    findMasterNavController().navigate(
        R.id.action_mainFragment_to_accessStatusFragment,
        bundle
    )
}

fun Fragment.navigateToMainAccess(tab: Int) {
    // The tab index goes under "tab", and popupTo() with no arguments supplies the options.
    val bundle = bundleOf("tab" to tab)
    findMasterNavController().navigate(
        R.id.action_global_accessMainFragment, bundle, popupTo()
    )
}

fun Fragment.navigateToAddNewCamera(device: Device?) {
    // The "camera" key is always present; with a null device it holds null.
    val bundle = Bundle().apply {
        putParcelable("camera", device)
    }
    // With a null device, navigation options are null and the action's defaults apply; otherwise
    // the options come from popupTo(R.id.mainFragment).
    return findMasterNavController().navigate(
        R.id.action_global_ucamsAddCameraFragment,
        bundle,
        if (device == null) null else popupTo(R.id.mainFragment)
    )
}

fun Fragment.navigateToMainAccessFromAddCamera() {
    // The tab is fixed at 1 for every return from the add-camera screen.
    val bundle = bundleOf("tab" to 1)
    findMasterNavController().navigate(
        R.id.action_ucamsAddCameraFragment_to_accessMainFragment, bundle, popupTo(R.id.mainFragment)
    )
}

fun Fragment.navigateToChooseTimeZoneFragment(
    cameraNumber: String? = null,
    prevTimezone: String? = null,
    shouldSendServerRequest: Boolean = false,
    onTimezoneSelected: ((newTimezone: String) -> Unit)? = null
) {
    // Unset parameters are stored as null values or false, so the timezone screen always sees all
    // three keys.
    val bundle = bundleOf(
        "cameraNumber" to cameraNumber,
        "defaultTimezone" to prevTimezone,
        "shouldSendServerRequest" to shouldSendServerRequest
    )
    // The listener is registered only when a callback is given; a result without
    // "chosen_timezone_bundle_key" yields "".
    onTimezoneSelected?.let {
        setFragmentResultListener("chosen_timezone_request_key") { _, bundle ->
            val newTimezone = bundle.getString("chosen_timezone_bundle_key", "")
            onTimezoneSelected.invoke(newTimezone)
        }
    }
    findMasterNavController().navigate(
        R.id.action_global_chooseTimezoneFragment,
        bundle,
        popupTo()
    )
}

fun PlayerLiveFragment.replaceWithTimezoneFragment(onTimezoneSelected: (String) -> Unit) {
    // Uses the same request and bundle keys as navigateToChooseTimeZoneFragment, so
    // ChooseTimeZoneFragment reports back the same way in both paths.
    setFragmentResultListener("chosen_timezone_request_key") { _, bundle ->
        val newTimezone = bundle.getString("chosen_timezone_bundle_key", "")
        onTimezoneSelected.invoke(newTimezone)
    }
    // This bypasses the navigation graph: it hides this fragment and adds a new
    // ChooseTimeZoneFragment into R.id.rootView of the parent manager. addToBackStack lets Back
    // remove it and show this fragment again. commit runs asynchronously.
    parentFragmentManager.beginTransaction().hide(this)
        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        .add(R.id.rootView, ChooseTimeZoneFragment.newInstance())
        .addToBackStack(null).commit()
}
