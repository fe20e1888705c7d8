/*
 * Binds one event to the two text lines of the row and reports taps to the listener.
 */
package ru.sybetra.smarthome.events.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.joda.time.DateTime
import ru.sybetra.smarthomemodule.Models.Affect

/** A row of a device's events (android.R.layout.simple_list_item_2): the event and its time. */
class AffectViewHolder(view: View, private val listener: IEvClick) : RecyclerView.ViewHolder(view) {

    interface IEvClick {
        fun OnClick(affect: Affect)
    }

    fun bind(affect: Affect) {
        itemView.findViewById<TextView>(android.R.id.text1).text = affect.title
        // The pattern gives day.month.year and 24-hour time, without seconds.
        itemView.findViewById<TextView>(android.R.id.text2).text = DateTime(affect.date).toString("dd.MM.yyyy HH:mm")
        // Set on every bind so a recycled row reports the event it now shows, not an earlier one.
        itemView.setOnClickListener { listener.OnClick(affect) }
    }
}
