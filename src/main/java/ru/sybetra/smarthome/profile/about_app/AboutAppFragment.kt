/*
 * Shows the about-app screen with the app version, the provider logo, and entries for offices and
 * the user agreement. setRuntimePadding applies system bar insets. onViewCreated fills the views
 * from the provider held by ProfileViewModel and then wires the clicks for back navigation, office
 * navigation and opening the agreement page.
 */
package ru.sybetra.smarthome.profile.about_app

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.FragmentAboutAppBinding
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.extension.Inset
import ru.sybetra.smarthome.helpers.extension.loadImage
import ru.sybetra.smarthome.helpers.extension.openLink
import ru.sybetra.smarthome.helpers.extension.setSystemBarPaddings
import ru.sybetra.smarthome.navigateToOffice
import ru.sybetra.smarthome.popUp
import ru.sybetra.smarthome.profile.profile.presenter.viewModel.ProfileViewModel

class AboutAppFragment : BaseFragment(R.layout.fragment_about_app) {
    private val binding: FragmentAboutAppBinding by FragmentViewBindingDelegate(FragmentAboutAppBinding::class.java, this)

    private val profileViewModel: ProfileViewModel by viewModels ()

    override fun setRuntimePadding() {
        setSystemBarPaddings(binding.toolbar)
        binding.svAboutApp.apply {
            // Turning off clipping lets content scroll under the bottom inset padding instead of
            // being cut off at it.
            clipToPadding = false
            setSystemBarPaddings(this, Inset.Bottom())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initListeners()
    }

    private fun initViews() = with(binding){
        tvAppVersion.text = getString(R.string.app_vers, "3.0.81")
        // When there is no provider, the logo and the offices entry keep their layout defaults.
        profileViewModel.provider?.let { provider ->
            ivLogo.loadImage(provider.logoUrl, true)
            val contacts = provider.contacts
            // The offices entry is shown only when the provider has at least one contact and its
            // default contact lists offices; a null list counts as empty.
            lbOffices.isVisible = contacts?.isNotEmpty() == true && provider.defaultContact?.offices?.isNotEmpty() == true
        }
    }

    private fun initListeners() = with(binding) {
        toolbar.setOnBackButtonClickListener { popUp() }
        lbOffices.setOnClickListener {
            navigateToOffice()
        }

        lbUserAgreement.setOnClickListener {
            openLink("https://api-lc.isp.example/media/documents/user_agreement.html", requireContext())
        }
    }
}
