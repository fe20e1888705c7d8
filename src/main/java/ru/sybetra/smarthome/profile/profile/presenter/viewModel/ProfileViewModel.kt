/*
 * Backs the profile screen: it captures the active user and their provider when created, signs the
 * user out, reads and stores the interface language, and loads a promo banner. Logout clears local
 * data at once, then runs the sign-out on the IO dispatcher and reports loading, error or success
 * through one LiveData of events. The banner is fetched at construction into a StateFlow that
 * stays null until a load succeeds.
 */
package ru.sybetra.smarthome.profile.profile.presenter.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.sybetra.authmodule.Callback
import ru.sybetra.authmodule.Models.ProviderModel
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.helpers.Event
import ru.sybetra.smarthome.helpers.LocaleUtils
import ru.sybetra.smarthome.helpers.Utils
import ru.sybetra.smarthome.helpers.UtilsKt
import ru.sybetra.smarthome.profile.profile.model.ProfileBannerModel
import ru.sybetra.smarthome.profile.profile.network.ProfileRepository

class ProfileViewModel : ViewModel(){

    /**
     * Read once at construction, so a later account switch does not change this or provider.
     */
    var user: UserModel? = UserManager.get()?.activeUser
    var provider: ProviderModel? = UserManager.get()?.getProviderByUser(user?.login)

    val logoutResponse = MutableLiveData<Event<Boolean>>()

    /**
     * Every call returns the same logoutResponse, so observers attached earlier also see later
     * events. The local cleanup runs before the network call, so it happens even when the sign-out
     * fails.
     */
    fun logout(isDelete: Boolean): MutableLiveData<Event<Boolean>> {
        BaseApp.sharedPreferences.edit()?.remove(user?.login)?.apply()
        UserManager.get()?.clearQuery()
        UserManager.get()!!.setCurrentBillingContract(-1)

        viewModelScope.launch(Dispatchers.IO) {
            logoutResponse.postValue(Event.loading())
            UserManager.get()?.logout(user?.login,
                isDelete,
                object : Callback.CallbackU {
                    override fun onLoading() {
                        logoutResponse.postValue(Event.loading())
                    }

                    override fun onFailure(e: Exception?) {
                        logoutResponse.postValue(Event.error(e))
                    }

                    override fun onResponse() {
                        logoutResponse.postValue(Event.success(true))
                    }
                })

        }
        return logoutResponse
    }

    fun getLanguage(): String {
        // Example: with no stored key and a device language of "en", the result is "en" only if it
        // is in UtilsKt.languages. Otherwise the fallback getString returns its default "ru",
        // because the key is absent.
        return if (BaseApp.sharedPreferences.contains("local_language")) {
            BaseApp.sharedPreferences.getString("local_language", "ru")!!
        } else {
            val languageCodes = UtilsKt.languages.map { it.local }
            val locale = LocaleUtils.getCurrentLocale()

            languageCodes.find { it == locale?.language }
                ?: BaseApp.sharedPreferences.getString("local_language", "ru")!!
        }
    }

    fun setLanguage(value: String) {
        BaseApp.sharedPreferences
            .edit()
            .putString("local_language", value)
            .apply()
    }

    private val profileRepo = ProfileRepository()

    val bannerFlow = MutableStateFlow<ProfileBannerModel?>(null)

    /**
     * This runs after profileRepo and bannerFlow above are initialised, because Kotlin runs
     * initialisers and init blocks in declaration order. Moving it above them would make loadData
     * use them before they exist.
     */
    init {
        loadData()
    }

    fun loadData() {
        // The banner loads unless isSybetra is true for the provider. A null provider still loads
        // it.
        if (provider?.let { with(UtilsKt) { it.isSybetra } } != true) {
            // load promo banner
            viewModelScope.launch {
                // On failure the error is logged and the flow is set to null, so a failed reload
                // also clears a banner loaded earlier.
                bannerFlow.value = loadPromoBanner()
                    .onFailure {
                        Utils.printError(":: ProfileViewModel :: Ошибка загрузки промо баннера")
                    }
                    .getOrNull()
            }
        }
    }

    private suspend fun loadPromoBanner(): Result<ProfileBannerModel> =
        profileRepo.loadPromoBanner(user?.tokenAccess)
}
