package ru.sybetra.smarthome.services.favorites.adapters.favourite_selection.viewholder

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.smarthome.R

/** An intercom's card (skud_small_item): its camera's picture, its address and a tick. */
class SkudFavoriteViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val shimmer: View = view.findViewById(R.id.flPreview)
    val checkbox: CheckBox = view.findViewById(R.id.cbSelect)
    private val title: TextView = view.findViewById(R.id.tvTitle)
    private val preview: ImageView = view.findViewById(R.id.ivPreview)

    /** Whether its camera failed to load, so that no picture is asked for. */
    var cameraDisabled = false

    fun setTitle(title: String?) {
        this.title.text = title
    }

    fun preview(): ImageView = preview

    /** Shows the camera as unavailable; false leaves the picture as it is. */
    fun showCameraError(show: Boolean) {
        if (show) preview.setImageResource(R.drawable.ph_camera_na)
    }

    fun cameraNotInstalled() = preview.setImageResource(R.drawable.ph_camera_no_pic)

    /** An intercom out of service shows faded. */
    fun setSkudEnabled(enabled: Boolean) {
        itemView.alpha = if (enabled) 1f else 0.5f
    }

    fun setChecked(checked: Boolean) {
        checkbox.isChecked = checked
    }
}
