package ru.sybetra.smarthome.splash.presenter

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.navigateToMainFragment
import ru.sybetra.smarthome.popupTo

/**
 * The graph's start: opens the main screen for the active account, else the stored accounts,
 * else the enter-account screen. After a refused token ("need_to_reauthorize") the active
 * account is not trusted and the choice of accounts opens instead.
 */
class SplashFragment : BaseFragment(R.layout.fragment_splash) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainActivity?.hideToolbar(true)
        val needToReauthorize = requireArguments().getBoolean("need_to_reauthorize")
        view.post {
            if (!isAdded) return@post
            val userManager = UserManager.get()
            when {
                !needToReauthorize && userManager?.activeUser != null -> {
                    requireActivity().setTheme(BaseApp.instance.currentTheme)
                    navigateToMainFragment()
                }
                !userManager?.storedUsers.isNullOrEmpty() ->
                    findNavController().navigate(R.id.selectAccountFragment, null, popupTo(R.id.splashFragment, true))
                else -> findNavController().navigate(R.id.splashEnterAccFragment, null, popupTo(R.id.splashFragment, true))
            }
        }
    }
}
