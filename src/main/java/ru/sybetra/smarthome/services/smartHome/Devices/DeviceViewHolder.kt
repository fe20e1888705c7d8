/*
 * Holds the views of one device row, looked up once when the holder is created. The adapter pushes
 * each value through the setters. It must also call setDevice, because a tap on the row reports
 * whatever device was set last. Battery and signal levels are mapped to icons by thresholds, and
 * the picture is loaded through Glide. setViewsForCheckbox shows the tick box for selection lists.
 */
package ru.sybetra.smarthome.services.smartHome.Devices

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.sybetra.smarthome.R
import ru.sybetra.smarthomemodule.Models.Device

/**
 * A smart-home device's row (smarthome_device_item): its picture, name, temperature, battery and
 * signal; a tap goes to [click]. Unless [fullWidth], the row is [widthPx] wide.
 */
class DeviceViewHolder(view: View, private val click: ISHClick, fullWidth: Boolean, widthPx: Int) : RecyclerView.ViewHolder(view) {

    /**
     * Only OnClick is called from this holder.
     */
    interface ISHClick {
        fun OnClick(device: Device?)
        fun OnSwitch(view: Switch?, device: Device?, isOn: Boolean)
    }

    /**
     * Null until setDevice is called, so a tap before then reports null.
     */
    private var device: Device? = null
    private val title: TextView = view.findViewById(R.id.tvTitle)
    private val temperature: TextView = view.findViewById(R.id.tvTemperature)
    private val icon: ImageView = view.findViewById(R.id.ivIcon)
    private val battery: ImageView = view.findViewById(R.id.ivBattery)
    private val cell: ImageView = view.findViewById(R.id.ivCell)
    private val checkBox: CheckBox = view.findViewById(R.id.cbSelect)

    init {
        // The width is set only here, so a recycled holder keeps the width it was built with.
        if (!fullWidth) view.layoutParams.width = widthPx
        // The lambda reads device when the tap happens, so it reports the device from the latest
        // bind.
        view.setOnClickListener { click.OnClick(device) }
    }

    fun setDevice(device: Device) {
        this.device = device
    }

    fun setTitle(title: String) {
        this.title.text = title
    }

    /** Above 70 full, above 30 medium, else low. */
    fun setIcBattery(level: Int) = battery.setImageResource(
        if (level > 70) R.drawable.ic_sh_batt_full else if (level > 30) R.drawable.ic_sh_batt_medium else R.drawable.ic_sh_batt_low
    )

    /** Above 70 full, above 30 medium, above 0 low, else none. */
    fun setIcCell(level: Int) = cell.setImageResource(
        when {
            // Each boundary falls in the lower step: 71 is full, 70 medium, 30 low, and 0 or below
            // no signal. Battery has no such last step, so a level of 0 shows the low battery
            // icon.
            level > 70 -> R.drawable.ic_sh_cell_full
            level > 30 -> R.drawable.ic_sh_cell_medium
            level > 0 -> R.drawable.ic_sh_cell_low
            else -> R.drawable.ic_sh_cell_no
        }
    )

    fun setIcon(url: String?) {
        // Glide bound to itemView replaces any earlier load into the same ImageView, so a recycled
        // row does not receive an older picture. The placeholder shows until the picture arrives.
        Glide.with(itemView).load(url).placeholder(R.drawable.sf_devpic_move).into(icon)
    }

    /** A device that is no thermo sensor (null) shows none. */
    fun setTemperature(value: Float?) {
        // Visibility and text are both set on every bind, so a recycled row cannot keep another
        // device's temperature.
        temperature.isVisible = value != null
        temperature.text = value?.let { itemView.context.getString(R.string.fav_temperature, it) }
    }

    /** Makes room for the tick: the row is picked by it. */
    fun setViewsForCheckbox() {
        // The box is only ever shown here; nothing in this holder hides it again.
        checkBox.isVisible = true
    }

    fun setChecked(checked: Boolean) {
        // Sets only the box's state; no change listener is attached in this holder.
        checkBox.isChecked = checked
    }
}
