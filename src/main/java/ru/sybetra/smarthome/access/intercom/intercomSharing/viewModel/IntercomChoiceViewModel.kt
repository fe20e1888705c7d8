/*
 * Loads the IDs of a contract's intercoms from the sharing API as soon as the view model is made.
 * Each ID is paired with a camera preview, which is looked up synchronously in the SKUD and camera
 * modules. Results go out through one state flow of Event values: loading while the request runs,
 * then success with the list, or error with the server's message. fetchSkudsWithPreviews can be
 * called again to reload, and the Factory passes the contract ID in.
 */
package ru.sybetra.smarthome.access.intercom.intercomSharing.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Callback
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.model.SkudWithPreviewURL
import ru.sybetra.smarthome.helpers.Event
import ru.sybetra.ucamsmodule.UcamsManager

/** The intercoms (SKUDs) of one contract, each with the preview of its camera. */
class IntercomChoiceViewModel(private val contractID: Int) : ViewModel() {

    private val _skudsWithPreviews = MutableStateFlow<Event<List<SkudWithPreviewURL>?>>(Event.loading())
    val skudsWithPreviews: StateFlow<Event<List<SkudWithPreviewURL>?>> = _skudsWithPreviews

    init {
        fetchSkudsWithPreviews()
    }

    fun fetchSkudsWithPreviews() {
        _skudsWithPreviews.value = Event.loading()
        // With no active user the token is null, and it is still sent as it is.
        val token = UserManager.get()?.activeUser?.tokenAccess
        SkudManager.get().withShare().getSkudIDsByContract(token, contractID, object : Callback.ResultListInt {
            override fun onSuccess(keys: List<Int>) {
                _skudsWithPreviews.value = Event.success(keys.map { SkudWithPreviewURL(it, previewURL(it)) })
            }

            override fun onFail(code: Int, error: String?) {
                _skudsWithPreviews.value = Event.error(error)
            }
        })
    }

    /** The preview of the SKUD's camera as the cameras module knows it; null without one. */
    private fun previewURL(skudID: Int): String? {
        // Each step can end with null: a SKUD unknown locally or without a camera number, a camera
        // module that is not ready, or no camera with that number.
        val cameraNumber = SkudManager.get().withSkud().getSkudById(skudID)?.cameraNumber ?: return null
        if (!UcamsManager.isReady()) return null
        val camera = UcamsManager.get().withCameras().getCameraByNumber(cameraNumber) ?: return null
        return UcamsManager.get().withMedia().getPreviewURL(camera, true)
    }

    class Factory(private val contractID: Int) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = IntercomChoiceViewModel(contractID) as T
    }
}
