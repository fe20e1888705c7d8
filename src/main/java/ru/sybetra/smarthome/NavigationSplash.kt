/*
 * Sends the user back to the splash or enter-account screens, clearing or trimming the back stack
 * on the way.
 */
package ru.sybetra.smarthome

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/** Back to the splash, which decides again where to go; the stack is cleared. */
fun Fragment.navigateToSplash() {
    findMasterNavController().navigate(
        R.id.action_global_splashFragment2,
        bundleOf("need_to_reauthorize" to true),
        popupTo(R.id.nav_main, true)
    )
}

/**
 * Opens the enter-account screen. With [addAccount] it opens above [fragment], which stays
 * below it; otherwise it takes [fragment]'s place.
 */
fun navigateToSplashEnterAcc(from: Fragment, addAccount: Boolean, fragment: Fragment) {
    // The pop target is fragment's current destination; if there is none, the !! throws
    // NullPointerException.
    from.findNavController().navigate(
        R.id.splashEnterAccFragment,
        bundleOf("add_account" to addAccount),
        popupTo(fragment.findNavController().currentDestination!!.id, !addAccount)
    )
}

fun navigateBackToSplashEnterAcc(fragment: Fragment) {
    // Keeps the enter-account screen and drops everything above it; does nothing if that screen is
    // not on the stack.
    fragment.findNavController().popBackStack(R.id.splashEnterAccFragment, false)
}
