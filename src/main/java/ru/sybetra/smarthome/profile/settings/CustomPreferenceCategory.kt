/*
 * Preference category header that applies the CustomPreferenceCategory text appearance to its
 * title and suppresses dividers on both sides.
 */
package ru.sybetra.smarthome.profile.settings

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceViewHolder

import ru.sybetra.smarthome.R

class CustomPreferenceCategory(context: Context, attrs: AttributeSet) :
    PreferenceCategory(context, attrs) {

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        // This looks up the framework title id, not the app's R.id.title. If the view is absent,
        // only the divider settings apply.
        val titleView = holder.findViewById(android.R.id.title) as TextView?
        titleView?.setTextAppearance(R.style.CustomPreferenceCategory)

        holder.setDividerAllowedAbove(false)
        holder.setDividerAllowedBelow(false)
    }
}
