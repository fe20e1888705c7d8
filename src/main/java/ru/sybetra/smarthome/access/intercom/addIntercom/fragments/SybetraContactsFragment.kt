/*
 * Fills the screen only from its arguments. The boolean "hasSybetraOrProvider" picks
 * `contacts_sybetra` or `contacts_provider`, and the string "phone" shows a button that opens the
 * dialer with that number.
 */
package ru.sybetra.smarthome.access.intercom.addIntercom.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment

/**
 * Whom to apply to for an intercom at the user's address: Sybetra, or the account's provider; with
 * a phone, a button dials it.
 */
class SybetraContactsFragment : BaseFragment(R.layout.fragment_sybetra_contacts) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainActivity?.hideToolbar(false)?.showBackButton(true)?.setTitleText(getString(R.string.apply_by_address))
        // Throws IllegalStateException when there are no arguments. An absent boolean reads as
        // false, which gives `contacts_provider`.
        val args = requireArguments()
        view.findViewById<TextView>(R.id.tvContacts).setText(
            if (args.getBoolean("hasSybetraOrProvider")) R.string.contacts_sybetra else R.string.contacts_provider
        )
        val phone = args.getString("phone")
        view.findViewById<Button>(R.id.btnCall).apply {
            // With no phone the button is hidden, though its text is still formatted. ACTION_DIAL
            // only fills in the dialer, so no call permission is needed.
            isVisible = phone != null
            text = getString(R.string.contacts_call, phone)
            setOnClickListener { startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))) }
        }
    }
}
