package ru.sybetra.smarthome.settings

import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.findMasterNavController
import ru.sybetra.smarthome.profile.settings.presenter.AllSettingsFragment

/** The profile block: password change (when the provider allows it) and the active sessions. */
class SettingsFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings_profile, rootKey)
        findPreference<Preference>("change_password")!!.apply {
            isEnabled = requireArguments().getBoolean(AllSettingsFragment.ALLOWED_CHANGE_PASSWORD)
            if (!isEnabled) setSummary(R.string.password_change_unavailable)
            setOnPreferenceClickListener {
                findMasterNavController().navigate(R.id.action_global_passwordChangeFragment)
                true
            }
        }
        findPreference<Preference>("active_devices")!!.setOnPreferenceClickListener {
            findMasterNavController().navigate(R.id.action_global_activeDevicesControlFragment)
            true
        }
    }
}
