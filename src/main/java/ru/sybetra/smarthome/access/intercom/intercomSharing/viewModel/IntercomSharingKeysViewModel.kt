/*
 * Loads a contract's guests and, when a SKUD ID was given, that SKUD's keys, and runs the delete,
 * rename and invite actions through the SKUD module's callbacks. Every request raises a shared
 * counter when its callback is built and lowers it on success or failure, so isLoading stays true
 * until all running requests have answered. Lists go out as state flows, while failures go through
 * a buffered channel. A successful guest deletion reloads the guests, and a successful key rename
 * or deletion reloads the keys.
 */
package ru.sybetra.smarthome.access.intercom.intercomSharing.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Callback
import ru.sybetra.skudmodule.Models.SkudKey
import ru.sybetra.skudmodule.Models.SkudShareGuestModel
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.helpers.IntercomSharingKeysUIError

/**
 * The guests of a contract's address and, when a SKUD is given, that SKUD's keys. Loads on
 * creation; failures arrive on [errors].
 */
class IntercomSharingKeysViewModel(private val contractID: Int, private val skudID: Int?) : ViewModel() {

    private val errorChannel = Channel<IntercomSharingKeysUIError>(Channel.BUFFERED)
    /**
     * Errors sent while nobody collects wait in the buffer, and each one reaches only one
     * collector.
     */
    val errors: Flow<IntercomSharingKeysUIError> = errorChannel.receiveAsFlow()

    /** How many requests are on their way. */
    private val requests = MutableStateFlow(0)
    /**
     * For example, fetchData with a SKUD raises the count to 2. The guests answering drops it to 1
     * and the keys to 0, and only then does loading become false.
     */
    val isLoading: Flow<Boolean> = requests.map { it > 0 }

    private val _guests = MutableStateFlow<List<SkudShareGuestModel>>(emptyList())
    val guests: Flow<List<SkudShareGuestModel>> = _guests

    /** Null until the keys of the SKUD are loaded, and always without a SKUD. */
    private val _keys = MutableStateFlow<List<SkudKey>?>(null)
    val keys: Flow<List<SkudKey>?> = _keys

    private val token: String?
        get() = UserManager.get()?.activeUser?.tokenAccess

    init {
        fetchData()
    }

    fun fetchData() {
        loadGuests()
        if (skudID != null) loadKeys(skudID)
    }

    /** The guests whose access is to this contract's house and flat. */
    private fun loadGuests() {
        // The contract is looked up among the user's contracts; if it is not there, the filter
        // below keeps no guest.
        val contract = UserManager.get()?.contractObjectsByCurrentUser?.firstOrNull { it.id == contractID }
        SkudManager.get().withShare().loadGuests(token, object : Callback.GuestsResult {
            override fun OnSuccess(guestsList: List<SkudShareGuestModel>) {
                _guests.value = guestsList.filter {
                    // Flats are compared after orEmpty, so a null flat and an empty one count as
                    // the same flat.
                    contract != null && it.houseId == contract.houseId && it.flat.orEmpty() == contract.flat.orEmpty()
                }
                done()
            }

            override fun OnFail(code: Int, message: String?) = fail(IntercomSharingKeysUIError.GuestLoadingError)
        }.also { start() })
    }

    private fun loadKeys(skudID: Int) {
        SkudManager.get().withSkudKeys().loadKeys(token, object : Callback.ResultAllKeys {
            override fun onSuccess(keys: List<SkudKey>) {
                // All of the account's keys come back, and only those of this SKUD are kept.
                _keys.value = keys.filter { it.skudId == skudID }
                done()
            }

            override fun onFail(code: Int, message: String?) = fail(IntercomSharingKeysUIError.KeysLoadingError)
        }.also { start() })
    }

    fun deleteGuest(guestID: Int) {
        SkudManager.get().withShare().deleteGuest(token, guestID, result(IntercomSharingKeysUIError.GuestDeletionError) { loadGuests() })
    }

    fun renameKey(keyId: Int, name: String) {
        SkudManager.get().withSkudKeys().renameKey(token, keyId, name, result(IntercomSharingKeysUIError.KeyRenamingError) { fetchKeys() })
    }

    fun deleteKey(keyId: Int) {
        SkudManager.get().withSkudKeys().deleteKey(token, keyId, result(IntercomSharingKeysUIError.KeyDeletionError) { fetchKeys() })
    }

    /** Asks for a link into this contract (and SKUD); [onSuccess] gets it on the main thread. */
    fun generateInvite(onSuccess: (String) -> Unit) {
        SkudManager.get().withShare().createInvite(token, contractID, skudID, InviteCallbackImpl(this, onSuccess))
    }

    internal suspend fun sendError(error: IntercomSharingKeysUIError) = errorChannel.send(error)

    private fun fetchKeys() {
        // Without a SKUD this does nothing, so the keys stay null after a rename or deletion.
        if (skudID != null) loadKeys(skudID)
    }

    private fun result(error: IntercomSharingKeysUIError, onSuccess: () -> Unit) = object : Callback.Result {
        override fun onSuccess() {
            // The counter drops before onSuccess runs, and the reload that onSuccess starts counts
            // its own request again.
            done()
            onSuccess()
        }

        override fun OnFail(code: Int, message: String?) = fail(error)
    }.also { start() }

    private fun start() = requests.update { it + 1 }

    private fun done() = requests.update { it - 1 }

    private fun fail(error: IntercomSharingKeysUIError) {
        done()
        // trySend does not suspend, so fail can run from a plain callback, unlike sendError, which
        // needs a coroutine.
        errorChannel.trySend(error)
    }

    class Factory(private val contractID: Int, private val skudID: Int?) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = IntercomSharingKeysViewModel(contractID, skudID) as T
    }
}

/** The invite came back without a link. */
internal suspend fun emptyInviteToken(viewModel: IntercomSharingKeysViewModel) =
    viewModel.sendError(IntercomSharingKeysUIError.InviteGenerationError)

/** The invite could not be made. */
internal suspend fun inviteFailed(viewModel: IntercomSharingKeysViewModel) =
    viewModel.sendError(IntercomSharingKeysUIError.InviteGenerationError)
