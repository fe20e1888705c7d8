/*
 * Drives the activity's swipe-refresh spinner from the status of a removal event and, on success,
 * drops the row at the stored position and shows a toast.
 */
package ru.sybetra.smarthome.access.intercom.activities

import android.widget.Toast
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.Event
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.UtilsUI

internal class IntercomDetailGuestRemoveCallback(
    private val activity: IntercomDetailActivity,
    private val listPosition: Int
) : (Event<Boolean>) -> Unit {

    override fun invoke(event: Event<Boolean>) {
        // Statuses other than these three are ignored.
        when (event.status) {
            Status.SUCCESS -> {
                activity.binding.srlSharedRoot.isRefreshing = false
                // The position is fixed at construction, so it must still point at the intended
                // row when success arrives.
                activity.adapter.removeAt(listPosition)
                UtilsUI.CoolToast(activity.getString(R.string.removed_success), Toast.LENGTH_LONG)
            }
            Status.LOADING -> activity.binding.srlSharedRoot.isRefreshing = true
            Status.ERROR -> {
                activity.binding.srlSharedRoot.isRefreshing = false
                UtilsUI.CoolToast(activity.getString(R.string.button_error), Toast.LENGTH_LONG)
            }
            else -> {}
        }
    }
}
