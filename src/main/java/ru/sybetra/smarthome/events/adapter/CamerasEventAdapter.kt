/*
 * Shows camera events as item_camera_event rows, each bound by a CamerasEventViewHolder that
 * shares one click listener.
 */
package ru.sybetra.smarthome.events.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.smarthome.R
import ru.sybetra.ucamsmodule.Models.Analytic.BaseEvent

class CamerasEventAdapter(private val click: CamerasEventViewHolder.ISHClick) : RecyclerView.Adapter<CamerasEventViewHolder>() {

    /**
     * Starts empty, so the list shows no rows until setList is called.
     */
    private var events: List<BaseEvent> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: List<BaseEvent>) {
        events = list
        // Redraws every row because the old and new lists are not compared.
        notifyDataSetChanged()
    }

    override fun getItemCount() = events.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CamerasEventViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_camera_event, parent, false), click)

    override fun onBindViewHolder(holder: CamerasEventViewHolder, position: Int) = holder.bind(events[position])
}
