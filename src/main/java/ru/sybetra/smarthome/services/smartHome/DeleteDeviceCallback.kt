/*
 * Answers a device deletion request for the activity passed in: success finishes it, and a failure
 * keeps it open with a long toast whose text may be null.
 */
package ru.sybetra.smarthome.services.smartHome

import android.app.Activity
import android.widget.Toast
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthomemodule.Callback

/** Closes the device's screen once the device is deleted; a refusal shows the server's reason. */
class DeleteDeviceCallback(private val activity: Activity) : Callback.Result {
    override fun OnSuccess() = activity.finish()

    override fun OnFail(code: Int, msg: String?) = UtilsUI.CoolToast(msg, Toast.LENGTH_LONG)
}
