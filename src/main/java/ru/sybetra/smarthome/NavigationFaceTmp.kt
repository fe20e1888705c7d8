package ru.sybetra.smarthome

import androidx.fragment.app.setFragmentResultListener
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromCamera.takePhoto.TakeRecognizablePhotoFragment
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromCamera.takePhoto.TakeRecognizablePhotoFragmentDirections
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromIntercom.chooseIntercom.ChooseIntercomForPhotoFragment
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromIntercom.chooseIntercom.ChooseIntercomForPhotoFragmentDirections
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList.SmartEntryByFaceFragment
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList.SmartEntryByFaceFragmentDirections

// TEMPORARY: the entry-by-face navigation, copied verbatim from NavigationAccess.kt while that file
// is not yet in the build. Delete this file when NavigationAccess.kt comes in.

//SmartEntryByFaceFragment
fun SmartEntryByFaceFragment.navigateToTakeRecognizablePhotoFragment(onTakePhoto: (String) -> Unit) {
    val action =
        SmartEntryByFaceFragmentDirections.actionSmartEntryByFaceFragmentToTakeRecognizablePhotoFragment()
    // The listener is registered before navigating so that the result set by the photo screen
    // under this key is delivered when it returns. A missing path becomes the text "null", not
    // null.
    setFragmentResultListener("take_photo_request_key") { _, bundle ->
        val photoPath = bundle.getString("take_photo_request_saved_path_arg")
        onTakePhoto.invoke(photoPath.toString())
    }
    // The navigation comes after the listener on purpose: reversing the order could let a result
    // arrive with no listener to take it.
    findMasterNavController().navigate(action)
}


fun SmartEntryByFaceFragment.navigateToConfirmPhotosFragment(onDataUpdated: () -> Unit) {
    val action =
        SmartEntryByFaceFragmentDirections.actionSmartEntryByFaceFragmentToConfirmPhotosFragment()
    // The bundle contents are ignored; any result under "data_updated" triggers the refresh.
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
