/*
 * Opens the meter correction screen with the meter number and a title.
 */
package ru.sybetra.smarthome

import androidx.fragment.app.Fragment

/** Opens the reading correction of meter [serialNumber], titled [serviceName]. */
fun navigateToMeterCorrectionFragment(fragment: Fragment, serviceName: String, serialNumber: String) {
    val directions = NavMainDirections.actionGlobalMeterCorrectionFragment(serialNumber)
    // arguments returns a copy, so serviceName goes into this navigation only.
    fragment.findMasterNavController().navigate(
        directions.actionId,
        directions.arguments.apply { putString("serviceName", serviceName) }
    )
}
