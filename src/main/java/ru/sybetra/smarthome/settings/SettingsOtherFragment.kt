package ru.sybetra.smarthome.settings

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.UtilsKt
import ru.sybetra.smarthome.profile.profile.presenter.viewModel.ProfileViewModel
import ru.sybetra.smarthome.views.BottomSheetLayout

/** The app's language; a new one restarts the main screen in it. */
class SettingsOtherFragment : PreferenceFragmentCompat() {
    private val profileViewModel: ProfileViewModel by viewModels()

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings_other, rootKey)
        val languages = UtilsKt.languages
        findPreference<Preference>("language")!!.apply {
            summary = languages.firstOrNull { it.local == profileViewModel.getLanguage() }?.name
            setOnPreferenceClickListener {
                BottomSheetLayout.createListDialog(requireContext(), languages.associate { it.name to true }) { sheet, position ->
                    sheet.dismiss()
                    profileViewModel.setLanguage(languages[position].local)
                }.show(childFragmentManager, null)
                true
            }
        }
    }
}
