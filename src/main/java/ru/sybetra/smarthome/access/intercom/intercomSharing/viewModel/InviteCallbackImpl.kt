/*
 * Passes the SKUD module's invite result on to the view model. A non-empty token goes to
 * onSuccessCallback on the main dispatcher. A null or empty token, or any error, starts the view
 * model's failure handling in viewModelScope.
 */
package ru.sybetra.smarthome.access.intercom.intercomSharing.viewModel

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.sybetra.skudmodule.Callback

class InviteCallbackImpl internal constructor(
    private val viewModel: IntercomSharingKeysViewModel,
    private val onSuccessCallback: (token: String) -> Unit
) : Callback.InviteCallback {
    override fun onSuccess(token: String?) {
        if (token.isNullOrEmpty()) {
            viewModel.viewModelScope.launch { emptyInviteToken(viewModel) }
        } else {
            viewModel.viewModelScope.launch(Dispatchers.Main) { onSuccessCallback(token) }
        }
    }

    /**
     * The error code and cause are not used, so every error gets the same handling.
     */
    override fun onError(code: Int, cause: String?) {
        viewModel.viewModelScope.launch { inviteFailed(viewModel) }
    }
}
