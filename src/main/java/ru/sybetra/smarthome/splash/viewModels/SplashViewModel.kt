package ru.sybetra.smarthome.splash.viewModels

import androidx.lifecycle.ViewModel
import ru.sybetra.authmodule.Callback
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.authmodule.UserManager

/**
 * The sign-in screens' access to the accounts.
 */
class SplashViewModel : ViewModel() {

    fun getStoredAccounts(): List<UserModel> = UserManager.get()?.storedUsers ?: listOf()

    fun authByLogin(login: String, password: String, callback: Callback.UserAuthResult) {
        UserManager.get()!!.authByLogin(login, password, callback)
    }
}
