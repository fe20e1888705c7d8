/*
 * A view model for a favourites selection screen. For the active user it loads SKUD objects,
 * barriers, devices and paged camera lists, and adds items to or removes them from favourites.
 * Each list is held in a nullable MutableStateFlow of Event and shown as a flow that skips the
 * starting null. Barrier and device fetches run in viewModelScope, and each new call cancels the
 * one before. The SKUD list and favourite changes to SKUDs and devices report back through
 * callback objects instead of return values.
 */
package ru.sybetra.smarthome.services.favorites.viewModels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Models.SkudModel
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.helpers.Event
import ru.sybetra.smarthome.services.favorites.data.CamerasPagingRepository
import ru.sybetra.smarthomemodule.Callback
import ru.sybetra.smarthomemodule.HomeManager
import ru.sybetra.smarthomemodule.Models.Device
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier
import ru.sybetra.ucamsmodule.Models.CameraModel
import ru.sybetra.ucamsmodule.Models.UcamsUser
import ru.sybetra.ucamsmodule.UcamsManager

class FavouriteSelectionViewModel : ViewModel() {

    /**
     * Internal rather than private, so other code in the module can write the SKUD state.
     */
    internal val _allSkuds = MutableStateFlow<Event<List<SkudModel>>?>(value = null)

    /**
     * Collectors get nothing until fetchSkuds posts loading. As a StateFlow, it replays the latest
     * Event to anyone who subscribes later.
     */
    val allSkuds: Flow<Event<List<SkudModel>>> = _allSkuds.asStateFlow().filterNotNull()

    private val _barriers = MutableStateFlow<Event<List<Barrier>>?>(value = null)

    val barriers: Flow<Event<List<Barrier>>> = _barriers.asStateFlow().filterNotNull()

    private val _devices = MutableStateFlow<Event<List<Device>>?>(value = null)

    val devices: Flow<Event<List<Device>>> = _devices.asStateFlow().filterNotNull()

    private val camerasPagingRepository = CamerasPagingRepository()

    /** The last fetches of the devices and the barriers: a new one cancels them, so a tab left shows no late answer on the next. */
    private var devicesJob: Job? = null
    private var barriersJob: Job? = null

    /**
     * Read from UserManager on every access, so later calls see a change of active user. It is
     * null when there is no manager or no active user.
     */
    private val user: UserModel?
        get() = UserManager.get()?.activeUser

    private val ucamsUser: UcamsUser?
        get() = UcamsManager.get().withUser().getUser(user?.login)

    /**
     * Lazy, so the user is checked only on first access. If that check finds no user, the property
     * stays an empty stream for the whole life of the view model. cachedIn keeps the loaded pages
     * when the flow is collected again.
     */
    val pagedPrivateCameras: Flow<PagingData<CameraModel>> by lazy {
        if (user == null) return@lazy flowOf(PagingData.empty())

        camerasPagingRepository.getPrivateCamerasStream(currentLogin = user!!.login)
            .cachedIn(viewModelScope)
    }

    val pagedFavCameras: Flow<PagingData<CameraModel>> by lazy {
        if (user == null) return@lazy flowOf(PagingData.empty())

        camerasPagingRepository.getFavCamerasStream(currentLogin = user!!.login)
            .cachedIn(viewModelScope)
    }

    // region SKUDS

    fun fetchSkuds() {
        // Runs on IO and posts loading before the request. The list arrives through the callback,
        // which is handed this view model. It needs an active user, because user!! throws inside
        // the coroutine without one.
        viewModelScope.launch(Dispatchers.IO) {
            _allSkuds.value = Event.loading()

            SkudManager.get()
                .withSkud()
                .loadSkudObjects(
                    accessToken = UserManager.get()!!.getAccessToken(user!!.login),
                    callback = SkudListCallback(viewModel = this@FavouriteSelectionViewModel)
                )
        }
    }

    /**
     * Returns nothing. The outcome reaches result through SkudFavResultCallback.
     */
    fun addRemoveSkud(skudIDs: List<Int>, toAdd: Boolean, result: Callback.Result) {
        return SkudManager.get()
            .withSkud()
            .addRemoveFav(
                tokenAccess = user?.tokenAccess,
                skudIDs = skudIDs,
                toAdd = toAdd,
                favResultCallback = SkudFavResultCallback(result)
            )
    }

    // endregion SKUDS

    // region CAMERAS

    suspend fun addRemoveCameras(cameraNumbers: List<String>, toAdd: Boolean): kotlin.Result<List<String>> {
        // With no active user, an empty login is passed.
        return UcamsManager.get()
            .withCameras()
            .addRemoveFavCameras(
                login = user?.login.orEmpty(),
                camerasList = cameraNumbers,
                toAdd = toAdd
            )
    }

    // endregion CAMERAS

    // region BARRIERS

    fun fetchBarriers(favourite: Boolean) {
        // Without this cancel, a slower earlier request could overwrite the list for the mode now
        // shown.
        barriersJob?.cancel()
        barriersJob = viewModelScope.launch {
            _barriers.value = Event.loading()

            // Non-favourite mode drops barriers already marked favourite, so the list offers only
            // what can still be added. Either mode's failure posts an error with no payload.
            if (!favourite) {
                UcamsManager.get()
                    .withBarrier()
                    .loadBarriers(ucamsUser?.token.orEmpty())
                    .onSuccess { barriers ->
                        _barriers.value = Event.success(barriers.filter { !it.isFavourite })
                    }
                    .onFailure {
                        _barriers.value = Event.error(null)
                    }
            } else {
                UcamsManager.get()
                    .withBarrier()
                    .loadFavBarriers(ucamsUser?.token.orEmpty())
                    .onSuccess { barriers ->
                        _barriers.value = Event.success(barriers)
                    }
                    .onFailure {
                        _barriers.value = Event.error(null)
                    }
            }
        }
    }

    /**
     * Both null and blank URLs come back as null, for example "" gives null, so callers need only
     * a null check.
     */
    fun getBarrierCameraPreview(cameraNumber: String): String? {
        val camera = UcamsManager.get().withCameras().getCameraByNumber(cameraNumber = cameraNumber)

        return UcamsManager.get()
            .withMedia()
            .getPreviewURL(camera, true)
            .takeIf { it != null && it.isNotBlank() }
    }

    /**
     * runCatching turns any exception, including the !! failing when there is no ucams user, into
     * a failed Result.
     */
    suspend fun addRemoveBarriers(barriers: List<Barrier>, toAdd: Boolean): kotlin.Result<List<Barrier>> {
        return runCatching {
            UcamsManager.get()
                .withBarrier()
                .addRemoveBarriersFav(
                    ucamsToken = ucamsUser!!.token,
                    barriers = barriers,
                    toAdd = toAdd
                )
        }
    }

    // endregion BARRIERS

    // region DEVICES

    fun fetchDevices(favourite: Boolean) {
        devicesJob?.cancel()
        devicesJob = viewModelScope.launch {
            _devices.value = Event.loading()

            // Favourites are loaded in both modes because the other mode subtracts them. This is
            // started in viewModelScope, not as a child of devicesJob, so cancelling devicesJob
            // ends the wait but not the fetch.
            val favoriteDevices = viewModelScope.async(Dispatchers.IO) {
                fetchFavDevices(viewModel = this@FavouriteSelectionViewModel)
            }
            if (favourite) {
                _devices.value = Event.success(favoriteDevices.await())
                return@launch
            }

            // Started after the mode check, so it runs alongside the favourites load. For example,
            // all [A, B, C] minus favourites [B] gives [A, C], matched by Device equality.
            val allDevices = viewModelScope.async(Dispatchers.IO) {
                loadAllDevices()
            }

            // Offer only the devices that are not favourites yet
            _devices.value = Event.success(allDevices.await() - favoriteDevices.await().toSet())
        }
    }

    /**
     * Returns nothing. The outcome reaches result through DeviceFavResultCallback.
     */
    fun addRemoveDevices(deviceIDs: List<Int>, toAdd: Boolean, result: Callback.Result) {
        return HomeManager.get()
            .withDevices()
            .addRemoveFav(
                tokenAccess = user?.tokenAccess,
                deviceIDs = deviceIDs,
                toAdd = toAdd,
                favResultCallback = DeviceFavResultCallback(result)
            )
    }

    // endregion DEVICES
}
