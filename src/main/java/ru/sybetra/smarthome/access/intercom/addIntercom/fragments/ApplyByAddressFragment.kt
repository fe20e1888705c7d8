/*
 * One button that, when tapped, finds the provider for the active user's login and opens the
 * contacts screen with two values: a flag and a phone. The flag is true when there is no provider
 * or `isSybetra` holds, and the phone is the first non-null office phone of the provider's default
 * contact.
 */
package ru.sybetra.smarthome.access.intercom.addIntercom.fragments

import android.os.Bundle
import android.view.View
import android.widget.Button
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.UtilsKt
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.navigateToSybetraContactsFragment

/**
 * An application for an intercom at the user's address: the contacts to apply to follow, those of
 * Sybetra or of the account's provider.
 */
class ApplyByAddressFragment : BaseFragment(R.layout.fragment_apply_by_address) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainActivity?.hideToolbar(false)?.showBackButton(true)?.setTitleText(getString(R.string.apply_by_address))
        view.findViewById<Button>(R.id.btnApply).setOnClickListener {
            // The provider is looked up again on each tap. When `UserManager.get()` is null,
            // provider is null, so the flag is true and no phone is passed.
            val provider = UserManager.get()?.getProviderByUser(UserManager.get()?.activeUser?.login)
            navigateToSybetraContactsFragment(
                provider == null || with(UtilsKt) { provider.isSybetra },
                // The provider's phone, as its offices give it.
                provider?.defaultContact?.offices?.firstNotNullOfOrNull { it.phone }
            )
        }
    }
}
