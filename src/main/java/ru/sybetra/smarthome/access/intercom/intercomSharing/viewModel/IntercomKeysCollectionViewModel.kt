/*
 * Publishes the whole collection flow as one state flow, starting at Loading. The flow asks the
 * server, then counts down in the view model's scope, then ends in an error state. A refusal
 * becomes an error state, with too many attempts told apart from other failures, and a countdown
 * that reaches zero becomes the time-ran-out error. renameKey is a separate suspending call that
 * the screen can await before it moves on.
 */
package ru.sybetra.smarthome.access.intercom.intercomSharing.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Callback
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.IntercomKeysCollectionFragment.UIState
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.helpers.IntercomKeysCollectionUIError
import kotlin.coroutines.resume

/**
 * Turns on a SKUD's key collection and counts down the time in which a new key may be put to its
 * reader. The key itself arrives as a push, through SkudManager's key listener.
 */
class IntercomKeysCollectionViewModel : ViewModel() {

    private val _uiState = MutableStateFlow<UIState>(UIState.Loading)
    val uiState: Flow<UIState> = _uiState

    private var timer: Job? = null

    private val token: String?
        get() = UserManager.get()?.activeUser?.tokenAccess

    fun enableKeysAutoCollection(skudID: Int) {
        // A countdown from an earlier call is stopped first, so two timers never write to the same
        // state.
        cancelTimer()
        _uiState.value = UIState.Loading
        SkudManager.get().withSkudKeys().enableKeysAutoCollection(token, skudID, object : Callback.Result {
            override fun onSuccess() = startTimer()

            override fun OnFail(code: Int, message: String?) {
                // For example, a 429 answer shows the blocked state, while a 500 or any other code
                // shows the unexpected error.
                val cause = if (code == CODE_TOO_MANY_ATTEMPTS) IntercomKeysCollectionUIError.UserBlocked
                else IntercomKeysCollectionUIError.UnexpectedError
                _uiState.value = UIState.Error(cause)
            }
        })
    }

    fun cancelTimer() {
        // Stopping leaves the state at the last second shown; no error is published.
        timer?.cancel()
    }

    /** Returns once the server has answered, whether or not the key was renamed. */
    suspend fun renameKey(keyID: Int, name: String) = suspendCancellableCoroutine { continuation ->
        SkudManager.get().withSkudKeys().renameKey(token, keyID, name, object : Callback.Result {
            override fun onSuccess() = continuation.resume(Unit)

            override fun OnFail(code: Int, message: String?) = continuation.resume(Unit)
        })
    }

    private fun startTimer() {
        timer = viewModelScope.launch {
            // With COLLECTION_SECONDS at 60 the screen shows 60, 59 … 1, each for about a second.
            // The time-ran-out error therefore comes about a minute after the server agreed.
            for (secondsLeft in COLLECTION_SECONDS downTo 1) {
                _uiState.value = UIState.CollectingKeys(secondsLeft)
                delay(1000)
            }
            _uiState.value = UIState.Error(IntercomKeysCollectionUIError.TimeRanOut)
        }
    }

    private companion object {
        /** The reader takes new keys for a minute. */
        const val COLLECTION_SECONDS = 60

        /** The server's answer when the user has tried too often. */
        const val CODE_TOO_MANY_ATTEMPTS = 429
    }
}
