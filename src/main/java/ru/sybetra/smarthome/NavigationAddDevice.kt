/*
 * Moves the add-device wizard between its screens through the fragment's own nav controller,
 * passing each screen what it needs under fixed bundle keys. Most steps carry the Device being set
 * up under "camera". Several screens are one destination told apart by "screen_type":
 * resultFragment by AddCameraIntercomResultFragment's constants, and menuScreenFragment by
 * MenuYurikWizardFragment's. user_type is sent as the enum's ordinal, so reordering UserType
 * changes what the screen receives. Back-stack trimming uses popupTo from NavigationMain, and
 * startSplash leaves the wizard for the main activity.
 */
package ru.sybetra.smarthome

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import ru.dalmevia.camagentmodule.models.Device
import ru.dalmevia.camagentmodule.models.DeviceCatalog
import ru.dalmevia.camagentmodule.models.DeviceType
import ru.dalmevia.camagentmodule.models.UserType
import ru.sybetra.smarthome.access.addNewDevice.presentation.AddCameraIntercomResultFragment
import ru.sybetra.smarthome.access.addNewDevice.presentation.wizard.MenuYurikWizardFragment
import ru.sybetra.smarthome.main.MainActivity

// The steps of the add-device wizard (AddCameraIntercomActivity's graph).

private fun Fragment.navigate(@IdRes id: Int, args: Bundle?) = findNavController().navigate(id, args)

/** The choice of camera or intercom. */
fun Fragment.navigateToSelectTypeDevice(forHome: Boolean) = navigate(R.id.FirstFragment, bundleOf("forHome" to forHome))

/** The found [device]'s choice of cable or Wi-Fi. */
fun Fragment.navigateToConnectionType(device: Device) = navigate(R.id.FirstFragment, bundleOf("camera" to device))

/** The wizard from its start, the steps before dropped. */
fun Fragment.navigateToStartPage() = findNavController().navigate(R.id.FirstFragment, null, popupTo(R.id.onboarding_nav_graph, true))

/** The models of [catalog] (all of one type) to pick from. */
fun Fragment.navigateToCatalog(type: DeviceType, catalog: List<DeviceCatalog>) =
    navigate(R.id.selectModelFragment, Bundle().apply { putParcelableArrayList("catalog", ArrayList(catalog)) })

/** The step of [catalog]'s setup that comes in [order]. */
fun Fragment.navigateToMenuFirstStep(catalog: DeviceCatalog, order: Int) =
    navigate(R.id.catalogStepFragment, bundleOf("catalog" to catalog, "order" to order))

fun Fragment.navigateToPreview(device: Device) = navigate(R.id.previewFragment, bundleOf("camera" to device))

fun Fragment.navigateToConnectWifi(device: Device) = navigate(R.id.connectToWifiStartPageFragment, bundleOf("camera" to device))

/**
 * Unlike its neighbours, this takes a nullable device; null still writes the "camera" key, with a
 * null value.
 */
fun Fragment.navigateToConnectWifiSettings(device: Device?) = navigate(R.id.connectToWifiSettings, bundleOf("camera" to device))

fun Fragment.navigateToConnectWifiProcess(device: Device) = navigate(R.id.connectToWifiProcess, bundleOf("camera" to device))

/**
 * Reaches the shared result screen with WIFI_RESULT by way of navigateToDeviceResult.
 */
fun Fragment.navigateToFinishWifiConnection(device: Device) =
    navigateToDeviceResult(device, AddCameraIntercomResultFragment.WIFI_RESULT)

/** The result screen of [screenType] for [device]. */
fun Fragment.navigateToDeviceResult(device: Device, screenType: Int) =
    navigate(R.id.resultFragment, bundleOf("screen_type" to screenType, "camera" to device))

/**
 * Sends no "camera" key, so the result screen gets only the screen type here.
 */
fun Fragment.navigateToCreatingRequestResult() =
    navigate(R.id.resultFragment, bundleOf("screen_type" to AddCameraIntercomResultFragment.CREATING_REQUEST_RESULT))

/**
 * The tariffs of [device]: of one being added ([isNew], type 1), or of an owned one (type 2),
 * whose tariffs take the place of the wizard's first screen.
 */
fun Fragment.navigateToSelectTariff(device: Device, isNew: Boolean) = findNavController().navigate(
    R.id.selectTariffAndPaymentFragment,
    bundleOf("type" to if (isNew) 1 else 2, "camera" to device),
    if (isNew) null else popupTo(R.id.FirstFragment, true)
)

/**
 * Every menu screen gets an "email" key, which holds null unless the caller passes one.
 */
private fun Fragment.navigateToMenuScreen(screenType: Int, email: String? = null) =
    navigate(R.id.menuScreenFragment, bundleOf("screen_type" to screenType, "email" to email))

/**
 * Each menu step below is menuScreenFragment with a different screen_type from
 * MenuYurikWizardFragment.
 */
fun Fragment.navigateToEnterInn() = navigateToMenuScreen(MenuYurikWizardFragment.ENTER_INN)

/** Tells a [userType] account that another kind of account is needed. */
fun Fragment.navigateToNeedAuth(userType: UserType) =
    navigate(R.id.menuScreenFragment, bundleOf("screen_type" to MenuYurikWizardFragment.NEED_AUTH, "user_type" to userType.ordinal))

fun Fragment.navigateToCreateRequest() = navigateToMenuScreen(MenuYurikWizardFragment.CREATE_REQUEST)

fun Fragment.navigateToEnterEmail() = navigateToMenuScreen(MenuYurikWizardFragment.ENTER_EMAIL)

/**
 * Sends ENTER_EMAIL_CODE with the email filled in, unlike ENTER_EMAIL.
 */
fun Fragment.navigateToEnterEmailCode(email: String) = navigateToMenuScreen(MenuYurikWizardFragment.ENTER_EMAIL_CODE, email)

/** Asks to sign in with the account of [email]. */
fun Fragment.navigateToAuthInfo(email: String) = navigateToMenuScreen(MenuYurikWizardFragment.AUTH_INFO, email)

/** After [email] was confirmed for the company: its account is the one to sign in with. */
fun Fragment.navigateToComeCrmAuth(email: String, customerID: Int?, name: String?) = navigateToAuthInfo(email)

/** Pops the wizard's back stack down to [id], which stays. */
fun popUpToDeep(fragment: Fragment, @IdRes id: Int) {
    // The false keeps id on the stack; when id is not on the stack, nothing is popped and the
    // false result is ignored.
    fragment.findNavController().popBackStack(id, false)
}

/** Leaves [activity] for the main one's choice of accounts, to sign in with another. */
fun startSplash(activity: Activity) {
    // The wizard activity is finished right after, so back from the main activity does not return
    // to it.
    activity.startActivity(Intent(activity, MainActivity::class.java).setAction("need_to_reauthorize"))
    activity.finish()
}
