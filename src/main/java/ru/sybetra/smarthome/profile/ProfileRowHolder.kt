/*
 * A row holder shared by the profile lists and by OfficeFragment, which uses it outside any
 * RecyclerView. The constructor inflates item_profile_row into the parent without attaching it, so
 * a RecyclerView or the caller adds the view.
 */
package ru.sybetra.smarthome.profile

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import ru.sybetra.smarthome.R

/**
 * A row of the profile's lists (item_profile_row): a title, a subtitle and an action button, each
 * shown only when given.
 */
class ProfileRowHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_profile_row, parent, false)) {
    private val title: TextView = itemView.findViewById(R.id.tvRowTitle)
    private val subtitle: TextView = itemView.findViewById(R.id.tvRowSubtitle)
    private val action: MaterialButton = itemView.findViewById(R.id.mbRowAction)

    /**
     * Every call sets all three views, so a recycled holder keeps nothing from its last item. A
     * null text hides its view, and the click listener is replaced each time, defaulting to a
     * no-op.
     */
    fun bind(title: String?, subtitle: String? = null, action: String? = null, onAction: () -> Unit = {}) {
        this.title.text = title
        this.title.isVisible = title != null
        this.subtitle.text = subtitle
        this.subtitle.isVisible = subtitle != null
        this.action.text = action
        this.action.isVisible = action != null
        this.action.setOnClickListener { onAction() }
    }
}
