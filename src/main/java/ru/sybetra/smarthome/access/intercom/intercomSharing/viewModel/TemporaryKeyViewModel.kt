/*
 * Holds the data for the temporary-key screens: the durations on offer, the SKUD picked, and one
 * LiveData of Event values per server call. Those calls list, delete and create keys and load the
 * SKUDs. Each call reports through its callback by setting the matching LiveData, so observers see
 * loading where it is set, then success or the server's error message. The caller passes tokens in
 * on every call; nothing here reads them.
 */
package ru.sybetra.smarthome.access.intercom.intercomSharing.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.sybetra.skudmodule.Callback
import ru.sybetra.skudmodule.Models.SkudModel
import ru.sybetra.skudmodule.Models.TemporaryKey
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.access.intercom.fragments.TemporaryKeyTimeEndComparator
import ru.sybetra.smarthome.access.intercom.viewModel.loadSkudsInto
import ru.sybetra.smarthome.helpers.Event

/** Temporary keys: time-limited links that open a SKUD. */
class TemporaryKeyViewModel : ViewModel() {

    /** The durations offered, in hours, none picked. */
    val hours: List<Pair<Int, Boolean>> = listOf(1, 3, 6, 12, 24).map { it to false }

    /** The SKUD last picked for a new key. */
    var selectedSkud: SkudModel? = null

    private val _getAllTemporaryKeysResponse = MutableLiveData<Event<List<TemporaryKey>>>()
    val getAllTemporaryKeysResponse: LiveData<Event<List<TemporaryKey>>> = _getAllTemporaryKeysResponse

    private val _deleteTemporaryKeyResponse = MutableLiveData<Event<Unit>>()
    val deleteTemporaryKeyResponse: LiveData<Event<Unit>> = _deleteTemporaryKeyResponse

    private val _loadSkudObjectsResponse = MutableLiveData<Event<List<SkudModel>>>()
    val loadSkudObjectsResponse: LiveData<Event<List<SkudModel>>> = _loadSkudObjectsResponse

    private val _createTemporaryKeyResponse = MutableLiveData<Event<String>>()
    val createTemporaryKeyResponse: LiveData<Event<String>> = _createTemporaryKeyResponse

    /** The account's keys, earliest to run out first. May be called off the main thread. */
    fun getAllTemporaryKeys(token: String) {
        SkudManager.get().withShare().loadTemporaryKeys(token, object : Callback.ResultAllTemporaryKeys {
            override fun OnSuccess(tempKey: List<TemporaryKey>) {
                _getAllTemporaryKeysResponse.value = Event.success(tempKey.sortedWith(TemporaryKeyTimeEndComparator()))
            }

            override fun OnFail(code: Int, message: String?) {
                _getAllTemporaryKeysResponse.value = Event.error(message)
            }
        })
    }

    /** Hands the last keys to the observers again, for a screen whose other data changed. */
    fun showKeysAgain() {
        // LiveData notifies its observers on every assignment, even of the same value, so
        // re-setting the last value replays it. Before any load the value is null and nothing
        // happens.
        _getAllTemporaryKeysResponse.value?.let { _getAllTemporaryKeysResponse.value = it }
    }

    /** [keyToken] is the token part of the key's link. */
    fun deleteTemporaryKey(skudId: Int, keyToken: String, userToken: String) {
        // Deletion and creation show loading first; the key list sets no loading state.
        _deleteTemporaryKeyResponse.value = Event.loading()
        SkudManager.get().withShare().deleteTemporaryKey(userToken, skudId, keyToken, object : Callback.Result {
            override fun onSuccess() {
                _deleteTemporaryKeyResponse.value = Event.success()
            }

            override fun OnFail(code: Int, message: String?) {
                _deleteTemporaryKeyResponse.value = Event.error(message)
            }
        })
    }

    fun loadSkudObjects(token: String) {
        loadSkudsInto(token, _loadSkudObjectsResponse)
    }

    /** [minutes] holds the key's lifetime, as HourListAdapter gives it. */
    fun createTemporaryKey(skudId: Int, minutes: String, token: String) {
        _createTemporaryKeyResponse.value = Event.loading()
        // minutes must hold a whole number as text. toInt throws NumberFormatException for
        // anything else, before any request is sent.
        SkudManager.get().withShare().createTemporaryKey(token, skudId, minutes.toInt(), object : Callback.ResultTemporaryKey {
            override fun OnSuccess(key: String?) {
                // The key may be null, and it is passed on unchanged as the success value.
                _createTemporaryKeyResponse.value = Event.success(key)
            }

            override fun OnFail(code: Int, message: String?) {
                _createTemporaryKeyResponse.value = Event.error(message)
            }
        })
    }
}
