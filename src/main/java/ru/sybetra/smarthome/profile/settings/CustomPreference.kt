/*
 * Preference row drawn with the custom_preference layout. Its title and summary are filled in by
 * hand on each bind, and it is stored persistently.
 */
package ru.sybetra.smarthome.profile.settings

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.extension.hide
import ru.sybetra.smarthome.helpers.extension.show

class CustomPreference
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : Preference(context, attrs, defStyle) {
    init {
        setLayoutResource(R.layout.custom_preference)
        isPersistent = true
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        val title = holder.findViewById(R.id.title) as TextView?
        val summary = holder.findViewById(R.id.summary) as TextView?

        title?.text = getTitle()

        // A null or blank summary hides its view; otherwise the text is set and the view shown.
        // Both branches are set because a recycled row may arrive in either state.
        summary?.apply { if (getSummary().isNullOrBlank()) summary.hide() else { summary.text = getSummary(); summary.show() } }

        holder.setDividerAllowedAbove(false)
        holder.setDividerAllowedBelow(false)
        // A disabled row stays visible but is dimmed to 60% opacity.
        holder.itemView.alpha = if (isEnabled()) 1.0f else 0.6f
    }
}
