/*
 * Navigates the main activity's graph from any fragment. It resolves one controller through
 * findMasterNavController and passes it action ids with optional bundles and back-stack options.
 * popupTo builds the NavOptions that the splash, wizard and main-screen helpers use to clear the
 * stack.
 */
package ru.sybetra.smarthome

import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController

/**
 * The main activity's navigation. The tab pages live in the activity's fragment manager, outside
 * the nav host, so they reach the graph through the host itself. In another activity (the
 * add-device wizard) it is the fragment's own host's; where there is none (the player's),
 * IllegalStateException.
 */
fun Fragment.findMasterNavController(): NavController =
    (requireActivity().supportFragmentManager.findFragmentById(R.id.my_nav_host_fragment) as? NavHostFragment)?.navController
        ?: findNavController()

/** Pops the back stack down to [id] (the main screen unless given) before navigating. */
fun popupTo(@IdRes id: Int = R.id.mainFragment, inclusive: Boolean = false): NavOptions =
    NavOptions.Builder().setPopUpTo(id, inclusive).build()

/** Leaves the current screen of the main graph. */
fun Fragment.popUp(fragment: Fragment = this) {
    // Pops whatever is on top of the master graph, whether or not that is fragment.
    fragment.findMasterNavController().popBackStack()
}

/** Opens the main screen and drops everything below it (the splash screens). */
fun Fragment.navigateToMainFragment(fragment: Fragment = this) {
    // An inclusive pop of nav_main empties the stack before mainFragment is pushed, so it ends up
    // the only entry. No bundle is passed, so both of its arguments take their graph values.
    fragment.findMasterNavController().navigate(R.id.action_global_mainFragment, null, popupTo(R.id.nav_main, true))
}

fun Fragment.navigateToNotification() {
    findMasterNavController().navigate(R.id.action_global_notificationFragment)
}

fun Fragment.navigateToAboutApp() {
    findMasterNavController().navigate(R.id.action_global_aboutAppFragment)
}

fun Fragment.navigateToSettings() {
    findMasterNavController().navigate(R.id.action_global_allSettingsFragment)
}

fun Fragment.navigateToProfileWebView(url: String?) {
    // A null url is stored under "url" as null rather than left out.
    findMasterNavController().navigate(R.id.action_global_profileWebViewFragment, bundleOf("url" to url))
}

/** Opens the balance of [contract], or of the current contract when null. */
fun Fragment.navigateToBalance(contract: Int?, navOptions: NavOptions?) {
    // A null contract sends no bundle at all, and null navOptions keeps the action's own options.
    findMasterNavController().navigate(
        R.id.action_global_contractBalanceFragment,
        contract?.let { bundleOf("contract" to it) },
        navOptions
    )
}

fun Fragment.navigateToOffice() {
    findMasterNavController().navigate(R.id.action_global_officeFragment)
}

/** Opens the billing service's payment page at [url]. */
fun Fragment.navigateToPayment(url: String?) = navigateToProfileWebView(url)
