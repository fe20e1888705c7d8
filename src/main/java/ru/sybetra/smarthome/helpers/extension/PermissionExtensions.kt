/*
 * Builds a launcher that sorts a permission answer into granted, denied, or denied for good. Only
 * permission decides between the two denied branches, even when more are requested at launch.
 */
package ru.sybetra.smarthome.helpers.extension

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

/**
 * A launcher asking for permissions on behalf of [fragment] (made before it is created, as every
 * activity-result launcher): [grantedAction] once all are granted, [deniedAction] when
 * [permission] is refused, [onDeniedPermanentlyAction] when it is refused for good (no rationale
 * is to be shown any more).
 */
fun requestPermissions(
    fragment: Fragment,
    permission: String,
    grantedAction: () -> Unit,
    deniedAction: () -> Unit,
    onDeniedPermanentlyAction: () -> Unit
): ActivityResultLauncher<Array<String>> =
    fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        when {
            // all is true on an empty map too, so a result with no entries counts as granted.
            result.values.all { it } -> grantedAction()
            // A rationale still allowed means the user may be asked again.
            fragment.shouldShowRequestPermissionRationale(permission) -> deniedAction()
            else -> onDeniedPermanentlyAction()
        }
    }
