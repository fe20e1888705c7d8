package ru.sybetra.smarthome.services.cameras.map.openStreetMap.models

import ru.sybetra.ucamsmodule.Models.GroupModel

/** A city of the public map: the camera groups of one layout. */
data class City(val name: String, val layout: String, val groups: List<GroupModel>)
