/*
 * Serves the screen that switches intercom face photos for each address. SKUDs and addresses come
 * through the shared AccessLoads loaders into long-lived fields. Each toggle returns its own
 * LiveData, which starts in loading and then holds the server's answer.
 */
package ru.sybetra.smarthome.access.intercom.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.sybetra.authmodule.Models.ContractObject
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Callback
import ru.sybetra.skudmodule.Models.SkudModel
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.helpers.Event

/** Which addresses let their intercom cameras take face photos. */
class ManagePhotosByIntercomViewModel : ViewModel() {

    private val _skudsResponse = MutableLiveData<Event<List<SkudModel>>>()
    val skudsResponse: LiveData<Event<List<SkudModel>>> = _skudsResponse

    private val _addressesResponse = MutableLiveData<Event<List<ContractObject>>>()
    val addressesResponse: LiveData<Event<List<ContractObject>>> = _addressesResponse

    private val token: String?
        get() = UserManager.get()?.activeUser?.tokenAccess

    fun loadSkudObject() {
        loadSkudsInto(token, _skudsResponse)
    }

    fun loadAddresses() {
        // Without an active user or login, the load is skipped and the field keeps its last Event.
        val login = UserManager.get()?.activeUser?.login ?: return
        loadAddressesInto(login, _addressesResponse)
    }

    /** Turns face photos for the object [id] on or off; the result holds the state the server kept. */
    fun toggleFaceAccess(id: Int, enable: Boolean): LiveData<Event<Boolean>> {
        val result = MutableLiveData<Event<Boolean>>(Event.loading())
        SkudManager.get().withShare().setFaceAccess(token, id, enable, object : Callback.AccessShareResult {
            override fun OnSuccess(canChange: Boolean) {
                // The value posted is canChange from the server, not the enable that was asked
                // for, so a switch can follow what the server kept.
                result.value = Event.success(canChange)
            }

            override fun OnFail(code: Int, message: String?) {
                result.value = Event.error(message)
            }
        })
        return result
    }
}
