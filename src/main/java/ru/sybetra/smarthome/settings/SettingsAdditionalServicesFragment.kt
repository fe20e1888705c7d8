package ru.sybetra.smarthome.settings

import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.navigateToBalance

/** For providers that sell video surveillance: the contract's balance and services. */
class SettingsAdditionalServicesFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings_additional_services, rootKey)
        findPreference<Preference>("services")!!.setOnPreferenceClickListener {
            navigateToBalance(null, null)
            true
        }
    }
}
