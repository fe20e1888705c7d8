/*
 * Shows one application's details, taken from the navigation arguments: its number, address and
 * phone. The toolbar's navigation button pops the back stack. Tapping the call row opens the phone
 * dialer with the application's number.
 */
package ru.sybetra.smarthome.access.intercom.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.FragmentApplicationDetailsBinding
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate

class ApplicationDetailsFragment : BaseFragment(R.layout.fragment_application_details) {

    /**
     * Navigation arguments are read lazily from the fragment's arguments on first access, so
     * `application` is available from `onViewCreated` on.
     */
    val args: ApplicationDetailsFragmentArgs by navArgs()

    private val binding by FragmentViewBindingDelegate(FragmentApplicationDetailsBinding::class.java, this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initListeners()
    }

    private fun initViews() {
        // Puts "№" before the id, so an id of 42 shows as "№42".
        binding.tvNumber.text = "№${args.application.id}"
        binding.tvAddress.text = args.application.address
        binding.lbCall.setContent(args.application.phone)

    }

    private fun initListeners() {
        binding.toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }

        binding.lbCall.setOnClickListener {
            // `ACTION_DIAL` opens the dialer with the number filled in but does not place the
            // call, so no call permission is needed.
            startActivity(
                Intent(
                    Intent.ACTION_DIAL,
                    Uri.parse("tel:${args.application.phone}")
                )
            )
        }
    }
}
