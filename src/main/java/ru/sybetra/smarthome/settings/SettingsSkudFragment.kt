package ru.sybetra.smarthome.settings

import android.app.TimePickerDialog
import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceDataStore
import androidx.preference.PreferenceFragmentCompat
import ru.sybetra.skudmodule.Models.FlatModel
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.profile.settings.CustomSwitchPreference

/**
 * The intercom block: silent mode (all day or from one time of day to another) and, per flat with
 * an intercom, whether its calls come; a flat whose calls don't is on the blacklist. The values
 * live in the SKUD module, which the incoming-call push reads.
 */
class SettingsSkudFragment : PreferenceFragmentCompat() {
    private val settings = SkudManager.get().settings
    private val skud = SkudManager.get().withSkud()
    private var flats: List<FlatModel>? = null
    private var flatsCategory: PreferenceCategory? = null

    private val store = object : PreferenceDataStore() {
        override fun getBoolean(key: String, defValue: Boolean) = when (key) {
            SILENT_MODE -> settings.silentMode
            ALL_DAY -> settings.silentModeFrom < 0
            else -> flat(key)?.let { skud.getSkudFromBl(it.login, it.house, it.flat) == null } ?: defValue
        }

        override fun putBoolean(key: String, value: Boolean) {
            when (key) {
                SILENT_MODE -> settings.silentMode = value
                ALL_DAY -> {
                    settings.silentModeFrom = if (value) -1 else 0
                    showPeriod()
                }
                else -> flat(key)?.let { if (value) skud.removeFlatFromBl(it.login, it.house, it.flat) else skud.addFlatToBl(it) }
            }
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        preferenceManager.preferenceDataStore = store
        setPreferencesFromResource(R.xml.settings_skud, rootKey)
        setTimeClick(FROM, { settings.silentModeFrom }) { settings.silentModeFrom = it }
        setTimeClick(TO, { settings.silentModeTo }) { settings.silentModeTo = it }
        showPeriod()
        flatsCategory = findPreference("flats")
        showFlats()
    }

    /** The flats with intercoms; null or empty hides their block. */
    fun setFlats(flats: List<FlatModel>?) {
        this.flats = flats
        showFlats()
    }

    private fun flat(key: String) = flats?.firstOrNull { "flat_${it.id}" == key }

    private fun showFlats() {
        val category = flatsCategory ?: return
        // Flats that come once the screen has closed have nowhere to show.
        val context = context ?: return
        category.removeAll()
        category.isVisible = !flats.isNullOrEmpty()
        flats?.forEach {
            category.addPreference(CustomSwitchPreference(context).apply {
                key = "flat_${it.id}"
                title = getString(R.string.flat_calls, it.addr, it.flat)
            })
        }
    }

    private fun setTimeClick(key: String, minutes: () -> Int, save: (Int) -> Unit) {
        findPreference<Preference>(key)!!.setOnPreferenceClickListener {
            TimePickerDialog(requireContext(), { _, hour, minute ->
                save(hour * 60 + minute)
                showPeriod()
            }, minutes() / 60, minutes() % 60, true).show()
            true
        }
    }

    /** The times show unless silent mode is on all day. */
    private fun showPeriod() {
        val allDay = settings.silentModeFrom < 0
        mapOf(FROM to settings.silentModeFrom, TO to settings.silentModeTo).forEach { (key, minutes) ->
            findPreference<Preference>(key)?.apply {
                isEnabled = !allDay
                summary = if (allDay) null else "%02d:%02d".format(minutes / 60, minutes % 60)
            }
        }
    }

    private companion object {
        const val SILENT_MODE = "silent_mode"
        const val ALL_DAY = "silent_all_day"
        const val FROM = "silent_mode_from"
        const val TO = "silent_mode_to"
    }
}
