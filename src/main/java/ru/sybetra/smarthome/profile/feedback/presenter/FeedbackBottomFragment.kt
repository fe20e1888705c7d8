/*
 * A bottom sheet showing the site of the provider that serves the active account's login, opened
 * on tap.
 */
package ru.sybetra.smarthome.profile.feedback.presenter

import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.BottomDialogFeedbackBinding
import ru.sybetra.smarthome.helpers.extension.openLink

/**
 * Support: the ways to reach the active account's provider.
 */
class FeedbackBottomFragment : BottomSheetDialogFragment(R.layout.bottom_dialog_feedback) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = BottomDialogFeedbackBinding.bind(view)
        // Any missing link in the chain leaves the site null: no manager, user or provider. The
        // text is then empty and a tap does nothing.
        val site = UserManager.get()?.getProviderByUser(UserManager.get()?.activeUser?.login)?.site
        binding.tvFeedbackSite.text = site
        binding.tvFeedbackSite.setOnClickListener { site?.openLink(requireContext()) }
    }

    companion object {
        @JvmStatic
        fun getInstance() = FeedbackBottomFragment()
    }
}
