/*
 * SwitchPreference drawn with the custom_preference_switch layout, whose MaterialSwitch is driven
 * by hand on each bind. The title and summary are set as in CustomPreference. The switch is then
 * given the stored state, and only after that a listener is attached. That listener updates the
 * checked state, persists it and notifies change listeners.
 */
package ru.sybetra.smarthome.profile.settings

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.preference.PreferenceViewHolder
import androidx.preference.SwitchPreference

import com.google.android.material.materialswitch.MaterialSwitch

import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.extension.hide
import ru.sybetra.smarthome.helpers.extension.show

class CustomSwitchPreference
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : SwitchPreference(context, attrs, defStyle) {

    init {
        setLayoutResource(R.layout.custom_preference_switch)
        isPersistent = true
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        val title = holder.findViewById(R.id.title) as TextView?
        val summary = holder.findViewById(R.id.summary) as TextView?
        val switch = holder.findViewById(R.id.checkbox) as MaterialSwitch?

        title?.text = getTitle()

        summary?.apply { if (getSummary().isNullOrBlank()) summary.hide() else { summary.text = getSummary(); summary.show() } }

        // The switch is given the stored state before this bind's listener is attached, and after
        // an earlier bind's listener (of the preference this recycled row showed) is dropped.
        switch?.setOnCheckedChangeListener(null)
        // With the listener cleared, setting this value cannot trigger a spurious save.
        switch?.isChecked = isChecked()

        switch?.setOnCheckedChangeListener { _, isChecked ->
            setChecked(isChecked)
            // The value is written to storage explicitly before change listeners hear of it.
            persistBoolean(isChecked)
            // Change listeners are notified only after the new state has been set and stored.
            callChangeListener(isChecked)
        }

        holder.setDividerAllowedAbove(false)
        holder.setDividerAllowedBelow(false)
        // As in CustomPreference, a disabled row is dimmed to 60% opacity rather than hidden.
        holder.itemView.alpha = if (isEnabled()) 1.0f else 0.6f
    }
}
