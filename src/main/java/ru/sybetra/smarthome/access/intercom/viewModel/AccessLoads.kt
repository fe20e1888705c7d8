/*
 * Two loaders shared by the intercom view models. Each turns its callback's stages into Events in
 * the LiveData it is given: loading, then success or error. That lets several view models fill
 * their own fields the same way.
 */
package ru.sybetra.smarthome.access.intercom.viewModel

import androidx.lifecycle.MutableLiveData
import ru.sybetra.authmodule.Callback as AuthCallback
import ru.sybetra.authmodule.Models.ContractObject
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Callback
import ru.sybetra.skudmodule.Models.SkudModel
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.helpers.Event

/** Loads the account's SKUDs into [target]: loading, then the list or the error. */
internal fun loadSkudsInto(token: String?, target: MutableLiveData<Event<List<SkudModel>>>) {
    SkudManager.get().withSkud().loadSkudObjects(token, object : Callback.SkudListResult {
        override fun onLoading() {
            target.value = Event.loading()
        }

        // Only the list is kept here; the fail callback below drops its code and keeps only the
        // message.
        override fun OnSuccess(skudList: List<SkudModel>) {
            target.value = Event.success(skudList)
        }

        override fun OnFail(code: Int, message: String?) {
            target.value = Event.error(message)
        }
    })
}

/** Loads the addresses of [login]'s contracts again into [target]. */
internal fun loadAddressesInto(login: String, target: MutableLiveData<Event<List<ContractObject>>>) {
    // When UserManager.get() returns null, nothing is requested and target keeps its current
    // Event, not even a loading one.
    UserManager.get()?.updateContractObjects(login, object : AuthCallback.CallbackU {
        override fun onLoading() {
            target.value = Event.loading()
        }

        override fun OnSuccess() {
            // The list is read back from UserManager after the update succeeds, and a null list
            // becomes an empty one.
            target.value = Event.success(UserManager.get()?.contractObjectsByCurrentUser.orEmpty())
        }

        override fun OnFail(code: Int, cause: String?) {
            target.value = Event.error(cause)
        }
    })
}
