package ru.sybetra.smarthome.services.smartHome.Thermo

/** A thermo sensor's row: its name and device id. */
class CategoryItem(val name: String, val id: Int)
