/*
 * Connects the callback-based intercom and smart-home modules to the favourites view model.
 * Intercom list answers become success or error Events in its _allSkuds. Favourite-change answers
 * are narrowed to the plain Callback.Result the fragment waits on. Device loading is wrapped in
 * suspending functions, which reload the hubs with the active user's token before reading the
 * devices HomeManager holds.
 */
package ru.sybetra.smarthome.services.favorites.viewModels

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Models.SkudModel
import ru.sybetra.smarthome.helpers.Event
import ru.sybetra.smarthomemodule.Callback
import ru.sybetra.smarthomemodule.HomeManager
import ru.sybetra.smarthomemodule.Models.Device
import ru.sybetra.skudmodule.Callback as SkudCallback

/** Publishes the account's intercoms, or the error, to the view model. */
class SkudListCallback(private val viewModel: FavouriteSelectionViewModel) : SkudCallback.SkudListResult {
    /**
     * Only this state is written; the fragment filters the list by favourite.
     */
    override fun OnSuccess(skudList: List<SkudModel>) {
        viewModel._allSkuds.value = Event.success(skudList)
    }

    override fun OnFail(code: Int, message: String) {
        viewModel._allSkuds.value = Event.error(message)
    }
}

/** Hands the intercoms' favourites change on to [result]. */
class SkudFavResultCallback(private val result: Callback.Result) : SkudCallback.ResultFav {
    /**
     * The isFav flag is dropped, because the waiting caller only needs to know that the request
     * succeeded.
     */
    override fun OnSuccess(isFav: Boolean) = result.OnSuccess()

    override fun OnFail(code: Int, message: String) = result.OnFail(code, message)
}

/** Hands the devices' favourites change on to [result]. */
class DeviceFavResultCallback(private val result: Callback.Result) : Callback.ResultFav {
    /**
     * As with the intercoms, only success or the failure's code and message are passed on.
     */
    override fun OnSuccess(isFav: Boolean) = result.OnSuccess()

    override fun OnFail(code: Int, msg: String) = result.OnFail(code, msg)
}

/** The account's devices, its hubs loaded anew from the server; none when that fails. */
suspend fun loadAllDevices(): List<Device> = suspendCancellableCoroutine { continuation ->
    HomeManager.get().withHubs().loadHubs(UserManager.get()?.activeUser?.tokenAccess, object : Callback.Result {
        // Devices are read from the manager only after the hubs have loaded, so they reflect that
        // fresh load.
        override fun OnSuccess() = continuation.resume(HomeManager.get().withDevices().getDevices())

        // A failure resumes with an empty list rather than throwing, so callers see the same
        // result as an account with no devices.
        override fun OnFail(code: Int, msg: String) = continuation.resume(emptyList())
    })
}

/** The devices that are the account's favourites ([viewModel] asks for them). */
suspend fun fetchFavDevices(viewModel: FavouriteSelectionViewModel): List<Device> =
    loadAllDevices().filter { it.isFav }
