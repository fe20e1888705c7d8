package ru.sybetra.smarthome.services.favorites.adapters.favourite_selection

import ru.sybetra.skudmodule.Models.SkudModel
import ru.sybetra.smarthomemodule.Models.Device
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier
import ru.sybetra.ucamsmodule.Models.CameraModel

/** A row of a selection list: the list's title or one of its items. */
sealed class SelectionItemDataUI {
    data class Title(val title: String) : SelectionItemDataUI()
    data class CameraItem(val data: CameraModel?) : SelectionItemDataUI()
    data class DeviceItem(val data: Device?) : SelectionItemDataUI()
    data class SkudItem(val data: SkudModel?) : SelectionItemDataUI()
    data class BarrierItem(val data: Barrier?) : SelectionItemDataUI()
}
