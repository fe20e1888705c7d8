/*
 * Lists the smart-home devices the user can tick for favourites and builds on
 * BaseFavSelectionAdapter, with device ids as the selection keys. setData sorts the devices by id
 * and wraps each one as a DeviceItem. A click toggles the device id in selectedItems, calls
 * onItemClick and redraws every row. Binding fills in the device card and sets its checkbox from
 * the same id list.
 */
package ru.sybetra.smarthome.services.favorites.adapters.favourite_selection

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Switch

import ru.sybetra.smarthome.databinding.SmarthomeDeviceItemBinding
import ru.sybetra.smarthome.services.smartHome.Devices.DeviceViewHolder
import ru.sybetra.smarthomemodule.HomeManager
import ru.sybetra.smarthomemodule.Models.Device

class DeviceFavSelectionAdapter(
    private val listTitle: String,
    private val itemWidthPX: Int,
    private val onItemClick: () -> Unit
) : BaseFavSelectionAdapter<DeviceViewHolder, Int>() {

    override fun getListTitle() = listTitle

    /**
     * Sorting by id gives the list a fixed order whatever order the devices arrive in.
     */
    fun setData(devices: List<Device>) {
        submitList(devices
            .sortedBy { it.id }
            .map { SelectionItemDataUI.DeviceItem(it) }
            .toMutableList())
    }

    override fun createViewHolder(parent: ViewGroup): DeviceViewHolder {
        return DeviceViewHolder(SmarthomeDeviceItemBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
            .root,
            object : DeviceViewHolder.ISHClick {
                // Toggles the device's id. With a null device, contains(null) is false and let
                // skips the add, so only the callback and the redraw happen.
                override fun OnClick(device: Device?) {
                    if (selectedItems.contains(device?.id)) selectedItems.remove(device?.id)
                    else device?.let { selectedItems.add(it.id) }
                    onItemClick.invoke()
                    // Redraws every row, because this callback gets the device but not its
                    // position.
                    notifyDataSetChanged()
                }

                // In selection mode the switch does nothing.
                override fun OnSwitch(view: Switch?, device: Device?, isOn: Boolean) {}
            },
            false,
            itemWidthPX
        )
    }

    override fun bindCustomViewHolder(holder: DeviceViewHolder, position: Int) {
        val item = getItem(position) as? SelectionItemDataUI.DeviceItem ?: return
        val data = item.data ?: return
        // Returns null when the hub is not known; then even a type 8 device falls back to its own
        // signalLevel.
        val hub = HomeManager.get().withHubs().getHubById(data.hub)
        holder.setViewsForCheckbox()
        holder.setDevice(data)
        holder.apply {
            // An empty user-given name falls back to the device's readable name.
            setTitle(data.name.ifEmpty { data.deviceReadableName })
            setIcBattery(data.batteryLevel)
            // devices of type 8 show the signal level of their hub's GSM module
            setIcCell(
                if (data.type == 8 && hub != null)
                    hub.gsmLevel
                else
                    data.signalLevel
            )
            setIcon(data.icon)
            setTemperature(data.temperature)
            setChecked(selectedItems.contains(data.id))
        }
    }
}
