package ru.sybetra.smarthome.splash.presenter

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import ru.sybetra.authmodule.Callback
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.BuildConfig
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.FragmentSplashEnterAccBinding
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.extension.openLink
import ru.sybetra.smarthome.helpers.extension.setSystemBarPaddings
import ru.sybetra.smarthome.navigateToMainFragment
import ru.sybetra.smarthome.popUp
import ru.sybetra.smarthome.push.PushUtils
import ru.sybetra.smarthome.splash.viewModels.SplashViewModel

/**
 * Sign-in with login and password. Opened to add an account ("add_account"), it has a back
 * arrow to the stored accounts.
 */
class SplashEnterAccFragment : BaseFragment(R.layout.fragment_splash_enter_acc) {

    private val binding by FragmentViewBindingDelegate(FragmentSplashEnterAccBinding::class.java, this)

    private val viewModel: SplashViewModel by activityViewModels()

    override fun setRuntimePadding() {
        setSystemBarPaddings(binding.toolbar)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainActivity?.hideToolbar(true)
        with(binding) {
            if (requireArguments().getBoolean("add_account")) {
                toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
                toolbar.setNavigationOnClickListener { popUp() }
            }
            tabs.visibility = View.GONE
            vers.text = getString(R.string.version_title_short) + BuildConfig.VERSION_NAME
            tvTerms.setOnClickListener { BuildConfig.AGREEMENT.openLink(requireContext()) }
            nextBtn.setOnClickListener { signIn() }
        }
    }

    private fun signIn() {
        val login = binding.login.text.toString().trim()
        val password = binding.passField.text.toString()
        binding.textInputLayout.error = if (login.isEmpty()) getString(R.string.field_required) else null
        binding.passTIL.error = if (password.isEmpty()) getString(R.string.field_required) else null
        if (login.isEmpty() || password.isEmpty()) return
        mainActivity?.showWait(true)
        viewModel.authByLogin(login, password, object : Callback.UserAuthResult {
            override fun OnSuccess(user: UserModel) {
                if (!isAdded) return
                mainActivity?.showWait(false)
                UserManager.get()?.getProviderByUser(user.login)?.let {
                    BaseApp.instance.setCurrentTheme(it.colorTheme)
                }
                requireActivity().setTheme(BaseApp.instance.currentTheme)
                navigateToMainFragment()
                PushUtils.registerDevice(BaseApp.instance)
            }

            override fun OnFail(code: Int, cause: String) {
                if (!isAdded) return
                mainActivity?.showWait(false)
                binding.passTIL.error = cause
            }
        })
    }
}
