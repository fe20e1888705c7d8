/*
 * Catalog entries are parsed by Gson from the server's list and parcelled as JSON; an entry's id
 * and type choose the request that looks for a new device.
 */
package ru.dalmevia.camagentmodule.models

/** A model the camera agent can add, with the setup steps shown before it is looked for. */
class DeviceCatalog(val id: Int, val name: String, val type: DeviceType, val minOrder: Int, val menu: List<CatalogStep>) :
    JsonParcelable() {

    companion object {
        @JvmField
        val CREATOR = Creator(DeviceCatalog::class.java)
    }
}

/** One instruction of a model's setup, shown in [order]. */
class CatalogStep(val order: Int, val text: String)
