/*
 * Backs a camera player screen: it loads camera details, archive periods and camera events through
 * UcamsManager and stores them in mutable fields that the navigation methods read later.
 * loadEvents needs archList to have been filled by loadArchList first, and getArchUrl needs
 * currentSector set by the caller. getNextEvent reads currentPosition, which the caller keeps up
 * to date. Favourite toggles cover cameras, barriers and intercoms. Barrier opening reports
 * through LiveData, and joystick commands are debounced through cancellable jobs.
 */
package ru.sybetra.smarthome.player

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.Event
import ru.sybetra.smarthome.helpers.UtilsKt
import ru.sybetra.smarthome.player.custom_views.joystick.JoystickButtonDirection
import ru.sybetra.smarthome.player.custom_views.timebar.EventDataExistTimeSegment
import ru.sybetra.smarthome.player.custom_views.timebar.RecordDataExistTimeSegment
import ru.sybetra.ucamsmodule.Callback
import ru.sybetra.ucamsmodule.Models.ArchivePart
import ru.sybetra.ucamsmodule.Models.CameraModel
import ru.sybetra.ucamsmodule.Models.CameraMotion.CameraMotionRequestDTO
import ru.sybetra.ucamsmodule.Models.CameraMotion.MotionAction
import ru.sybetra.ucamsmodule.Models.CameraMotion.MotionDirection
import ru.sybetra.ucamsmodule.UcamsManager

class PlayerViewModel : ViewModel() {

    var currentStream = 1
    var currentIndex = 0

    /**
     * Read once when the ViewModel is built; every request afterwards uses its login or token
     * through safe calls.
     */
    var user: UserModel? = UserManager.get()?.activeUser
    /**
     * Counts re-initialisation attempts in loadCamerasDetail and is reset once the manager is
     * ready.
     */
    private var retry = 0

    var camera: CameraModel? = null
    var cameras: List<CameraModel>? = null

    var currentSector: RecordDataExistTimeSegment? = null
    /**
     * Keyed by event start time in milliseconds, so two events with the same time keep only the
     * later one.
     */
    var eventsList: MutableMap<Long, EventDataExistTimeSegment> = ConcurrentHashMap()

    var accessablePart: ArchivePart? = null
    var archList: List<ArchivePart>? = null
    var lastUrl: String? = null

    var currentPosition = 0L
    var currentSpeed = 1f

    fun loadCamerasDetail(list: List<String>, result: Callback.CameraListCallback) {
        // Error 701 when there is no user or after three failed attempts: retry goes 0→1→2→3
        // across three recursive calls, then this check stops the recursion.
        if (user == null || retry > 2) { result.onError(701, ""); return }

        if (UcamsManager.isReady()) {
            viewModelScope.launch {
                retry = 0
                UcamsManager.get().withCameras().loadCamerasListDetails(user?.login, list)
                    .onSuccess {
                        // The callback gets the raw list, which may hold nulls; only the stored
                        // copy is filtered.
                        result.onSuccess(it, 0)
                        cameras = it.filterNotNull()
                    }.onFailure {
                        result.onError(701, it.localizedMessage)
                    }
            }
        } else {
            // Re-initialize the app and try again, limited by the retry counter
            BaseApp.postInitApp()
            retry++
            loadCamerasDetail(list, result)
        }
    }

    fun loadArchList(cameraNumber: String?, result: Callback.ArchivePartsCallback) {
        // For a null number the error is reported here, and the coroutine below then exits at
        // return@launch without a request.
        cameraNumber ?: result.onError(701, "loadArchList :: camera NULL")

        viewModelScope.launch {
            UcamsManager.get().withCameras().loadArchivePeriods(user?.login, cameraNumber?: return@launch)
                .onSuccess {
                    archList = it
                    // Success is posted through BaseApp.handler, while failure is reported
                    // directly from the coroutine.
                    BaseApp.handler.post { result.onSuccess(it) }
                }
                .onFailure { result.onError(701, it.localizedMessage) }
        }
    }

    /**
     * Precondition: archList must be non-null and non-empty, because `!!` and minOf/maxOf throw
     * otherwise; events are requested from the earliest part start to the latest part end.
     */
    fun loadEvents(result: Callback.CallbackU) {
        viewModelScope.launch {
            UcamsManager.get().withEvents().loadCameraEvents(
                login = user?.login,
                listOfNotNull(camera?.number),
                type = null,
                dateStart = archList!!.minOf { it.timeStartMs },
                dateEnd = archList!!.maxOf { it.timeEndMs },
                sortDesc = true
            ).onSuccess {
                it.forEach {
                    // Any event type not listed below keeps this default colour.
                    var colorId = R.color.textApproved
                    when (it.type) {
                        "helmet" -> colorId = R.color.teal_200
                        "thermal_vision" -> colorId = R.color.textDestructive
                        "car_number" -> colorId = R.color.purple_500
                        "face_recognition" -> colorId = R.color.light_blue_600
                    }

                    EventDataExistTimeSegment(
                        it.time,
                        BaseApp.instance.resources.getColor(colorId),
                        1,
                    ).also {
                        eventsList[it.startTimeInMillisecond] = it
                    }
                }

                // The map is replaced by whatever UtilsKt.sortEventMap returns; getNextEvent
                // depends on that map's iteration order.
                eventsList = UtilsKt.sortEventMap(eventsList)
                result.OnSuccess()
            }
        }
    }

    /**
     * Returns "" when no sector is set or the media call yields nothing; otherwise it returns the
     * URL, which may be null. It also records the accessible part, e.g. start 1_000_000 and end
     * 1_060_000 give a 60-second duration.
     */
    fun getArchUrl(currentTime: Long): String? {
        return currentSector?.let { sector ->
            UcamsManager.get().withMedia().getArchiveUrlByTime(
                cameraNumber = camera?.number,
                currentTime = currentTime,
                timeEndFragment = sector.endTimeInMillisecond
            )?.run {
                // Both casts require Long values in the returned map; the `return` inside run
                // leaves getArchUrl directly.
                val startTime = get("start") as Long
                val endTime = get("end") as Long
                val diff = ((endTime - startTime) / 1000)

                accessablePart = ArchivePart(startTime, diff, camera?.timezone)
                lastUrl = get("url") as String?

                return lastUrl
            } ?: ""
        } ?: ""
    }

    fun switchFavCamera(camera: String, result: Callback.CallbackIs) {
        // When cameras is loaded, the number is looked up there and the result may be null.
        // Otherwise the current camera is used, or error 701 if there is none.
        val model = if (cameras != null) {
            cameras!!.firstOrNull { it.number == camera }
        } else this.camera?: kotlin.run { result.onError(701, null); return }

        viewModelScope.launch { switchFavCameraCoroutine(model, this@PlayerViewModel, camera, result) }
    }

    private fun getBarrierByID(barrierID: Int) = UcamsManager.get().withBarrier().getBarrierByIdDao(barrierID)

    internal fun isBarrierFav(barrierID: Int) = UcamsManager.get().withBarrier().isBarrierFav(barrierID)

    fun switchFavBarrier(barrierID: Int, barrierFavCallback: Callback.BarrierFavCallback) {
        val barrier = getBarrierByID(barrierID)
        val barriers = listOfNotNull(barrier)
        // A Ucams user is needed for the token; without one the callback gets the unchanged
        // barrier list and 701.
        val ucamsUser = UcamsManager.get().withUser().getUser(user?.login)

        if (ucamsUser == null) {
            barrierFavCallback.onResult(barriers, 701, "switchFavBarrier == Ucams user NULL")
            return
        }
        val token = ucamsUser.token

        viewModelScope.launch {
            // Adds the barrier if it is not currently a favourite, otherwise removes it; the
            // callback always gets code 0.
            val response = UcamsManager.get().withBarrier().addRemoveBarriersFav(token, barriers, !isBarrierFav(barrierID))
            barrierFavCallback.onResult(response, 0, "")
        }
    }

    fun switchFavSkud(skudId: Int, result: ru.sybetra.skudmodule.Callback.ResultFav) {
        // The add/remove choice comes from the intercom linked to the current camera's number.
        SkudManager.get().withSkud().addRemoveFav(
            user?.tokenAccess,
            mutableListOf<Int>().also { it.add(skudId) },
            toAdd = !SkudManager.get().withSkud().getSkudByCameraNumber(camera?.number).isFav,
            result
        )
    }

    /**
     * Returns the start of the first part, in list order, that begins after currentTime, else 0.
     * E.g. starts 1000 and 5000 with currentTime 3000 give 5000.
     */
    fun getNextArchFragment(currentTime: Long): Long {
        archList ?: return 0

        archList!!.forEach { part ->
            if (part.timeStartMs > currentTime) return part.timeStartMs
        }

        return 0
    }

    /**
     * Forward: returns the first event, in map order, that starts after currentPosition. Backward:
     * an earlier event more than 4 s back is returned itself; one within 4 s returns the next list
     * entry instead. With position 10_000, an event at 5_000 is returned, while one at 7_000
     * yields its neighbour. Returns 0 when nothing matches.
     */
    fun getNextEvent(next: Boolean): Long {
        if (next) {
            eventsList.forEach {
                if (it.value.startTimeInMillisecond > currentPosition) {
                    return it.value.startTimeInMillisecond
                }
            }
        } else {
            val list = UtilsKt.mapToList(eventsList)
            list.forEach {
                if (it.startTimeInMillisecond < currentPosition) {
                    if (currentPosition - it.startTimeInMillisecond > 4000) {
                        return it.startTimeInMillisecond
                    } else {
                        // eventsList.size serves as the list's size for the bounds check.
                        if (list.indexOf(it) + 1 < eventsList.size)
                            return list[list.indexOf(it) + 1].startTimeInMillisecond
                    }
                }
            }
        }

        return 0
    }

    /**
     * Wrapped in Event and set with postValue so results from coroutines can be delivered to
     * observers.
     */
    private val _openBarrierResponse = MutableLiveData<Event<Boolean>>()
    val openBarrierResponse: LiveData<Event<Boolean>> = _openBarrierResponse

    fun openBarrier(barrierId: Int) {
        val barrier = UcamsManager.get().withBarrier().getBarrierByIdDao(barrierId)
        // An unknown barrier id sends nothing and emits nothing.
        barrier?.let {
            viewModelScope.launch {
                UcamsManager.get().withBarrier().openBarrier(
                    login = user?.login,
                    deviceId = barrierId,
                    moduleId = it.moduleId,
                )
                    .onSuccess {
                        _openBarrierResponse.postValue(Event.success(true))
                    }
                    .onFailure { _openBarrierResponse.postValue(Event.error(it.message)) }
            }
        }
    }

    fun setIntercomCustomName(skudId: Int, newCustomName: String) {
        SkudManager.get().withSkud().setCustomIntercomName(skudId, newCustomName)
    }

    /**
     * Move and stop have separate jobs, so a stop never cancels a pending move and vice versa.
     */
    private var stopCameraJob: Job? = null
    private var moveCameraJob: Job? = null

    companion object {
        // Delay before a motion command is sent; a newer command cancels the pending one
        private const val CONTROL_JOB_DEBOUNCE_MILLIS = 300L
    }

    fun moveCamera(cameraNumber: String, direction: JoystickButtonDirection) {
        val motionDirection = when (direction) {
            JoystickButtonDirection.UP -> MotionDirection.UP
            JoystickButtonDirection.DOWN -> MotionDirection.DOWN
            JoystickButtonDirection.LEFT -> MotionDirection.LEFT
            JoystickButtonDirection.RIGHT -> MotionDirection.RIGHT
            // CENTER has no direction, which selects the CENTRALIZE action below.
            JoystickButtonDirection.CENTER -> null
        }

        val dto = CameraMotionRequestDTO(
            cameraNumber = cameraNumber,
            action = MotionAction.START.takeIf { motionDirection != null } ?: MotionAction.CENTRALIZE,
            direction = motionDirection
        )

        // Only the last move within 300 ms is sent: pressing UP then LEFT 100 ms apart cancels UP,
        // and LEFT is sent 300 ms after its press.
        moveCameraJob?.cancel()
        moveCameraJob = viewModelScope.launch {
            delay(CONTROL_JOB_DEBOUNCE_MILLIS)
            UcamsManager.get().withCameras().cameraMotionControl(user?.login, dto)
        }
    }

    fun stopCamera(cameraNumber: String) {
        // Stops are debounced on their own, so a move and a stop issued close together are both
        // sent, each after its own 300 ms delay.
        stopCameraJob?.cancel()
        stopCameraJob = viewModelScope.launch {
            delay(CONTROL_JOB_DEBOUNCE_MILLIS)

            val dto = CameraMotionRequestDTO(
                cameraNumber = cameraNumber,
                action = MotionAction.STOP,
                direction = null
            )

            UcamsManager.get().withCameras().cameraMotionControl(user?.login, dto)
        }
    }
}
