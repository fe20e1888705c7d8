/*
 * Hosts the settings screen as a column of child fragments, chosen from the active user's provider
 * and services. An observer on the active user rebuilds that column whenever a different non-null
 * user arrives. loadFragments picks the sections in display order, and createFragmentTransaction
 * swaps them in as one transaction. The access control section is added at once and gets its flat
 * list later, after two asynchronous loads finish.
 */
package ru.sybetra.smarthome.profile.settings.presenter

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import ru.sybetra.authmodule.Helpers.TypeStories
import ru.sybetra.authmodule.Models.ProviderModel
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.authmodule.Callback as AuthCallback
import ru.sybetra.skudmodule.Callback
import ru.sybetra.skudmodule.Models.FlatModel
import ru.sybetra.skudmodule.Models.SkudModel
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.FragmentSettingsAllBinding
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.extension.Inset
import ru.sybetra.smarthome.helpers.extension.setSystemBarPaddings
import ru.sybetra.smarthome.popUp
import ru.sybetra.smarthome.settings.SettingsAdditionalServicesFragment
import ru.sybetra.smarthome.settings.SettingsFragment
import ru.sybetra.smarthome.settings.SettingsOtherFragment
import ru.sybetra.smarthome.settings.SettingsSkudFragment
import ru.sybetra.smarthome.settings.SettingsSmarthomeFragment

class AllSettingsFragment : BaseFragment(R.layout.fragment_settings_all) {

    companion object {
        /**
         * Argument key under which SettingsFragment receives whether the provider lets the user
         * change the password.
         */
        const val ALLOWED_CHANGE_PASSWORD = "password_allowed"
    }

    private var user : UserModel? = null
    private val binding: FragmentSettingsAllBinding by FragmentViewBindingDelegate(FragmentSettingsAllBinding::class.java, this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initListeners()
        runObservers()
    }

    private fun initViews() {
        with(binding){
            this@AllSettingsFragment.setSystemBarPaddings(tbSettings)
            this@AllSettingsFragment.setSystemBarPaddings(llSettings, Inset.Bottom())
        }
    }

    private fun initListeners() {
        binding.tbSettings.setOnBackButtonClickListener { popUp() }
    }

    private fun runObservers() {
        // The != check uses UserModel equality, so an equal user emitted again does not rebuild
        // the fragments. A null emission keeps the current ones.
        UserManager.get()?.activeUserLD?.observe(viewLifecycleOwner) {
            if (it != null) {
                if (user != it) {
                    user = it
                    loadFragments(it)
                }
            }
        }
    }

    /**
     * The order of additions is the order on screen. Additional services come first, only when the
     * provider's mobileContent is VIDEO_WATCH. Then come profile settings, access control if
     * services contains "skud", and smart home if it contains "smart_home". The other block is
     * always last. Profile settings and the other block are always included.
     */
    private fun loadFragments(user: UserModel) {
        val list = mutableListOf<Fragment>()

        val hasProvider = getProvider(user) != null

        if (hasProvider) {
            if (getProvider(user)?.mobileContent == TypeStories.VIDEO_WATCH.name) {
                list.add(SettingsAdditionalServicesFragment())
            }
        }

        // profile block
        val passwordChangeAllowed = UserManager.get()?.getProviderById(user.providerId)?.isUserCanChangePassword == true
        val bundle = Bundle().apply { putBoolean(ALLOWED_CHANGE_PASSWORD, passwordChangeAllowed) }
        val frg = SettingsFragment().apply { arguments = bundle }
        list.add(frg)

        // skud block
        if (user.services?.contains("skud") == true){
            val settingFrg = SettingsSkudFragment()
            list.add(settingFrg)

            SkudManager.get().withSkud().loadSkudObjects(user.tokenAccess, object : Callback.SkudListResult {
                override fun onLoading() {}

                override fun onResponse(skudModels: List<SkudModel>?) {
                    // The passed skudModels are ignored. Flats are rebuilt from getAllSkud().
                    // They need the account's contracts too, loaded here.
                    UserManager.get()?.updateContractObjects(user.login, object : AuthCallback.CallbackU {
                        override fun OnSuccess() {
                            // This runs after the fragment transaction has been committed, so the
                            // access control section first appears without flats. Load failures
                            // are ignored and leave it that way.
                            settingFrg.setFlats(collectFlatsWithIntercoms())
                        }
                    })
                }

                override fun onFailure(e: Exception?) {}
            })
        }

        // smarthome block
        if (user.services?.contains("smart_home") == true){
            list.add(SettingsSmarthomeFragment())
        }

        // other block
        list.add(SettingsOtherFragment())

        createFragmentTransaction(list)
    }


    /**
     * The first fragment uses replace, which removes every fragment already in ll_settings, and
     * the rest are added after it. A rebuild for a new user therefore swaps out the whole set
     * instead of stacking on the old one. commitAllowingStateLoss lets the commit go through even
     * after the fragment state has been saved.
     */
    private fun createFragmentTransaction(fragments: MutableList<Fragment>) {
        childFragmentManager.beginTransaction().apply {
            fragments.forEachIndexed { i, fragment ->
                if (i == 0) {
                    replace(R.id.ll_settings, fragment)
                } else {
                    add(R.id.ll_settings, fragment)
                }
            }
        }.commitAllowingStateLoss()
    }

    private fun getProvider(user : UserModel) : ProviderModel? {
        return UserManager.get()?.getProviderById(user.providerId)
    }

    /**
     * Pairs each contract with every access control object in the same house and builds one flat
     * per pair. Each flat is named by joining house and flat. Example: contracts for flats 10 and
     * 11 in house 5, with one object in that house, give flats named "510" and "511" before
     * distinctBy drops later entries with a repeated id. Returns null when there are no contracts
     * or no active login.
     */
    internal fun collectFlatsWithIntercoms(): List<FlatModel>? {
        val contracts = UserManager.get()?.contractObjectsByCurrentUser
        val allSkud = SkudManager.get().withSkud().getAllSkud()
        val userLogin = UserManager.get()?.activeUser?.login
        if (contracts != null && userLogin != null) {
            return contracts.flatMap { contract ->
                allSkud!!.filter {
                    contract.houseId == it.house
                }.map {
                    FlatModel(
                        userLogin, it.id, it.house, contract.flat,
                        it.address, "${it.house}${contract.flat}"
                    )
                }
            }.distinctBy { it.id }
        }
        return null
    }
}
