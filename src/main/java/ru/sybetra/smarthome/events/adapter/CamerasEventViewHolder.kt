/*
 * Renders one camera event into a list row and reports taps through the ISHClick callback given at
 * construction; bind fills the type, camera and time labels and wires the tap.
 */
package ru.sybetra.smarthome.events.adapter

import android.text.format.DateFormat
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.smarthome.R
import ru.sybetra.ucamsmodule.Models.Analytic.BaseEvent
import ru.sybetra.ucamsmodule.UcamsManager

/** A row of the camera events: its type, camera and time; a tap goes to [click]. */
class CamerasEventViewHolder(view: View, private val click: ISHClick) : RecyclerView.ViewHolder(view) {

    /**
     * Implemented by the list's owner; OnClick receives the very event bound to the tapped row.
     */
    interface ISHClick {
        fun OnClick(item: BaseEvent)
    }

    fun bind(event: BaseEvent) {
        val context = itemView.context
        // Known type codes map to localized names; any other code is shown raw, as it came.
        itemView.findViewById<TextView>(R.id.tvType).text = when (event.type) {
            "motion_alarm" -> context.getString(R.string.event_motion_alarm)
            "crowd" -> context.getString(R.string.event_crowd)
            "thermal_vision" -> context.getString(R.string.event_thermal_vision)
            "car_number" -> context.getString(R.string.event_car_number)
            "face_recognition" -> context.getString(R.string.event_face_recognition)
            else -> event.type
        }
        // Falls back to the camera number when the camera cache has no such camera or its title is
        // null.
        itemView.findViewById<TextView>(R.id.tvCamera).text =
            UcamsManager.get().withCameras().getCameraByNumber(event.cameraNumber)?.title ?: event.cameraNumber
        itemView.findViewById<TextView>(R.id.tvTime).text = DateFormat.format("dd.MM.yyyy HH:mm:ss", event.time)
        // Set anew on every bind, so a recycled row reports the event it shows now, not an earlier
        // one.
        itemView.setOnClickListener { click.OnClick(event) }
    }
}
