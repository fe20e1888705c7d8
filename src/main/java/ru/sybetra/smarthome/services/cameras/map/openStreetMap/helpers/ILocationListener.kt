package ru.sybetra.smarthome.services.cameras.map.openStreetMap.helpers

interface ILocationListener {
    fun onLocationChanged(latitude: Double, longitude: Double)

    fun onError(message: String)
}
