package ru.sybetra.smarthome.services.cameras.map.openStreetMap.helpers

import android.content.Context
import ru.sybetra.smarthome.R

/** The device's last known location, the newest any of its providers has. */
class LocationManager(private val context: Context) {
    private var listener: ILocationListener? = null

    fun setLocationListener(listener: ILocationListener) {
        this.listener = listener
    }

    /** Hands the location to the listener, or tells it that there is none (or no permission for it). */
    fun getLastLocation() {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager
        val location = try {
            manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        } catch (e: SecurityException) {
            null
        }
        if (location != null) listener?.onLocationChanged(location.latitude, location.longitude)
        else listener?.onError(context.getString(R.string.location_unavailable_error))
    }
}
