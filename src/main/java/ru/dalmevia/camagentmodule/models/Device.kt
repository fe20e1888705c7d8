/*
 * Carries one device through the add flow. The ssid, password and tariff lists are filled on this
 * side, and the whole object crosses bundles as JSON through JsonParcelable.
 */
package ru.dalmevia.camagentmodule.models

/**
 * A camera or intercom the account added through the camera agent. The server lists it by its
 * number; the type is set from the list it came in. While it is being added it carries the Wi-Fi
 * network it is to join and the tariffs it may take. (The defaults give Gson a constructor without
 * arguments, which makes the lists.)
 */
class Device(val number: String? = null, var type: DeviceType? = null) : JsonParcelable() {
    var ssid: String? = null
    var password: String? = null
    var wifiConnected = false
    /**
     * Split by class, so each list holds only its own tariff type.
     */
    val availableTariffCameras = mutableListOf<TariffCamera>()
    val availableTariffIntercom = mutableListOf<TariffIntercom>()

    companion object {
        @JvmField
        val CREATOR = Creator(Device::class.java)
    }
}
