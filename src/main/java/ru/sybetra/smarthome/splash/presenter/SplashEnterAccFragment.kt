package ru.sybetra.smarthome.splash.presenter

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.tabs.TabLayout
import ru.sybetra.authmodule.Callback
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.authmodule.Models.auth.Country
import ru.sybetra.authmodule.Models.auth.PhoneRequest
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.BuildConfig
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.FragmentSplashEnterAccBinding
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.extension.openLink
import ru.sybetra.smarthome.helpers.extension.setSystemBarPaddings
import ru.sybetra.smarthome.navigateToMainFragment
import ru.sybetra.smarthome.popUp
import ru.sybetra.smarthome.push.PushUtils
import ru.sybetra.smarthome.splash.viewModels.SplashViewModel

/**
 * Sign-in with login and password, or with a phone number (the server then asks for a call to a
 * number or sends an SMS code). Opened to add an account ("add_account"), it has a back arrow to
 * the stored accounts.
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
            tabs.addTab(tabs.newTab().setText(R.string.tab_login))
            tabs.addTab(tabs.newTab().setText(R.string.tab_phone))
            tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) = showPhoneEntry(tab.position == PHONE_TAB)
                override fun onTabUnselected(tab: TabLayout.Tab) = Unit
                override fun onTabReselected(tab: TabLayout.Tab) = Unit
            })
            showCountry(viewModel.currentCountry)
            countrySelector.setOnClickListener { chooseCountry() }
            vers.text = getString(R.string.version_title_short) + BuildConfig.VERSION_NAME
            tvTerms.setOnClickListener { BuildConfig.AGREEMENT.openLink(requireContext()) }
            nextBtn.setOnClickListener { if (tabs.selectedTabPosition == PHONE_TAB) signInByPhone() else signIn() }
        }
    }

    private fun showPhoneEntry(phone: Boolean) = with(binding) {
        textInputLayout.isVisible = !phone
        passTIL.isVisible = !phone
        countrySelector.isVisible = phone
        codeTIL.isVisible = phone
    }

    private fun showCountry(country: Country) {
        binding.country.text = "${country.title} ${country.code}"
    }

    private fun chooseCountry() {
        viewModel.getCountries(object : Callback.DataResult<List<Country>> {
            override fun OnSuccess(countries: List<Country>) {
                if (!isAdded) return
                AlertDialog.Builder(requireContext())
                    .setTitle(R.string.select_country)
                    .setItems(countries.map { "${it.title} ${it.code}" }.toTypedArray()) { _, which ->
                        viewModel.currentCountry = countries[which]
                        showCountry(countries[which])
                    }
                    .show()
            }

            override fun OnFail(code: Int, cause: String?) = UtilsUI.coolToast(cause)
        })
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

    private fun signInByPhone() {
        val phone = viewModel.currentCountry.code.removePrefix("+") + binding.code.text.toString().filter { it.isDigit() }
        binding.codeTIL.error = if (binding.code.text.isNullOrBlank()) getString(R.string.field_required) else null
        if (binding.codeTIL.error != null) return
        mainActivity?.showWait(true)
        viewModel.authPhoneRequest(phone, viewModel.currentCountry.id, object : Callback.DataResult<PhoneRequest> {
            override fun OnSuccess(request: PhoneRequest) {
                if (!isAdded) return
                mainActivity?.showWait(false)
                if (request.isCall) {
                    findNavController().navigate(R.id.splashPhoneFragment, bundleOf(
                        "phone" to phone, "call" to request.call, "reqId" to request.reqId, "timeout" to request.timeout
                    ))
                } else {
                    findNavController().navigate(R.id.splashSmsAuthFragment, bundleOf(
                        "phone" to phone, "timeout" to request.data.timeout
                    ))
                }
            }

            override fun OnFail(code: Int, cause: String?) {
                if (!isAdded) return
                mainActivity?.showWait(false)
                binding.codeTIL.error = cause
            }
        })
    }

    private companion object {
        const val PHONE_TAB = 1
    }
}
