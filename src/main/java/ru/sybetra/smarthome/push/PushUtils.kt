/*
 * Helpers for push setup around Firebase Messaging and Google Play services.
 */
package ru.sybetra.smarthome.push

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.firebase.messaging.FirebaseMessaging
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.helpers.Utils

object PushUtils {
    /** Sends this device's push token to the server for the active account. */
    @JvmStatic
    fun registerDevice(context: Context) {
        // The token arrives asynchronously. A failed task is only logged, so nothing is sent and
        // no retry is made here.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // Nothing is sent when there is no UserManager.
                UserManager.get()?.registerPushToken(task.result)
            } else {
                Utils.printError("No push token", task.exception)
            }
        }
    }

    /**
     * True only when Play services report SUCCESS; missing, outdated or disabled services give
     * false.
     */
    @JvmStatic
    fun hasGoogleServices(context: Context): Boolean =
        GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
}
