/*
 * Gives one entry point for a camera service. It covers cameras, users, groups, analytics events,
 * barriers, media URLs and account sharing, using a network helper and a local database. Each
 * nested scope object looks up the stored user by login and passes that user's token to
 * NetworkHelper. It then parses the JSON reply, caches the models in DbManager and tells the
 * registered listeners. Suspend functions return a Result. Their callback overloads run the same
 * work on a shared IO coroutine scope, where a missing user usually becomes code 701 and other
 * failures become 700. create() has to run first, because it sets the base URL, the application
 * context and the database that the other calls read.
 */
package ru.sybetra.ucamsmodule

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever

import com.google.gson.Gson
import com.google.gson.JsonElement

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.net.URL

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.supervisorScope

import ru.sybetra.ucamsmodule.Database.DbManager
import ru.sybetra.ucamsmodule.Helpers.BarrierTypeControlEnum
import ru.sybetra.ucamsmodule.Helpers.StateOpenButton
import ru.sybetra.ucamsmodule.Helpers.Utils
import ru.sybetra.ucamsmodule.Helpers.Utils.ISOtoLong
import ru.sybetra.ucamsmodule.Helpers.Utils.checkJWT
import ru.sybetra.ucamsmodule.Helpers.Utils.dateTimeToISO
import ru.sybetra.ucamsmodule.Helpers.Utils.printError
import ru.sybetra.ucamsmodule.Helpers.Utils.printInfo
import ru.sybetra.ucamsmodule.Helpers.VideoToFrames
import ru.sybetra.ucamsmodule.Mapper.BarrierEntityToBarrierMapper
import ru.sybetra.ucamsmodule.Mapper.BarrierEntityToBarrierMapperList
import ru.sybetra.ucamsmodule.Mapper.BarrierToBarrierEntityMapper
import ru.sybetra.ucamsmodule.Mapper.BarrierToBarrierEntityMapperList
import ru.sybetra.ucamsmodule.Models.Analytic.BaseEvent
import ru.sybetra.ucamsmodule.Models.Analytic.CarNumberEvent
import ru.sybetra.ucamsmodule.Models.Analytic.CrowdEvent
import ru.sybetra.ucamsmodule.Models.Analytic.FaceDetectionEvent
import ru.sybetra.ucamsmodule.Models.Analytic.MotionEvent
import ru.sybetra.ucamsmodule.Models.Analytic.ThermalEvent
import ru.sybetra.ucamsmodule.Models.ArchiveNotFoundException
import ru.sybetra.ucamsmodule.Models.ArchivePart
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier
import ru.sybetra.ucamsmodule.Models.Barrier.BarrierDeviceModel
import ru.sybetra.ucamsmodule.Models.Barrier.BarrierModuleModel
import ru.sybetra.ucamsmodule.Models.Barrier.BarrierResponse
import ru.sybetra.ucamsmodule.Models.Barrier.CameraDirectionEnum
import ru.sybetra.ucamsmodule.Models.CameraModel
import ru.sybetra.ucamsmodule.Models.CameraMotion.CameraMotionRequestDTO
import ru.sybetra.ucamsmodule.Models.CameraPublic
import ru.sybetra.ucamsmodule.Models.CameraSettings
import ru.sybetra.ucamsmodule.Models.GroupModel
import ru.sybetra.ucamsmodule.Models.ShareModel
import ru.sybetra.ucamsmodule.Models.UcamsUser
import ru.sybetra.ucamsmodule.Network.CameraLoadingError
import ru.sybetra.ucamsmodule.Network.Network
import ru.sybetra.ucamsmodule.Network.NetworkHelper

/**
 * Singleton holding the shared state: a weak context reference, the connect URL, a lazily built
 * NetworkHelper, the listener lists and one IO coroutine scope. The nested scope objects reach
 * each other through the withX() accessors at the end of the object.
 */
object UcamsManager {

    /**
     * Camera operations: private, favourite, public and searched cameras, camera details and
     * archive periods. Parsed CameraModel objects are cached in the database's camera table, which
     * the media URL builders later read.
     */
    object CameraScope {

        /**
         * Holds the most recent server search so that the next call to searchCamerasOnServer can
         * cancel it. It is a plain field with no locking, and it is not cleared when a search
         * completes.
         */
        internal var searchQueryJob: Deferred<List<CameraModel>>? = null

        /**
         * Reports the outcome twice: through the optional callback and through the returned
         * Result. The Result holds the cameras plus the previous and next page numbers, and either
         * page number may be null.
         */
        suspend fun loadPrivateCameras(
            login: String,
            groups: MutableList<Int?>,
            page: Int,
            sort: CameraSorting?,
            callback: Callback.CameraListCallback?,
        ): Result<Triple<List<CameraModel>, Int?, Int?>> {
            // getUser trims the login before the database lookup. An unknown login fails at once
            // with callback code 701 and makes no request.
            val user = withUser().getUser(login)
            if (user == null) {
                callback?.onError(701, "User Null")
                return Result.failure(Exception("User NULL"))
            }

            // When sort is null, the address-ascending ordering is sent. The group list is passed
            // through as given, and onlyFav is false, so all private cameras are paged.
            val result = networkHelper.loadPrivateCameras(
                user.token, groups, onlyFav = false, page, sort?.title ?: CameraSorting.CAM_ORDER_ADDRESS_ASC.title,
            ).mapCatching {

                // If parsing any one camera throws, for example because a required key is missing,
                // the whole page becomes a failed Result.
                val resCameraList =
                    it.asJsonObject.getAsJsonArray("results").mapNotNull { cam -> parseCamera(cam, login) }
                resCameraList.forEach { cam -> cam.owner = login }
                // The cameras are cached before the page object is read. A reply without "page"
                // still leaves them in the database while the Result fails.
                DbManager.get().camerasClass.insertPrivateCameras(resCameraList)
                // A JSON null for next or previous becomes a Kotlin null, which means there is no
                // page in that direction.
                val nextPage = it.asJsonObject.getAsJsonObject("page").get("next").let { res ->
                    if (res.isJsonNull) null else res.asInt
                }
                val previousPage =
                    it.asJsonObject.getAsJsonObject("page").get("previous").let { res ->
                        if (res.isJsonNull) null else res.asInt
                    }
                // The callback cannot take a null page, so it gets -1 when no next page exists.
                // The Result keeps the null. For example, next=3 gives the callback 3, and
                // next=null gives -1.
                callback?.onSuccess(resCameraList, if (nextPage == null) -1 else nextPage)
                return@mapCatching Triple(resCameraList, previousPage, nextPage)
            }

            // A CameraLoadingError passes on the server's own code and message. Any other failure,
            // including JSON parsing errors from mapCatching, is reported as 700.
            result.onFailure {
                if (it is CameraLoadingError) callback?.onError(it.responseCode, it.responseMessage)
                else callback?.onError(700, it.localizedMessage)
            }
            return result
        }

        /**
         * Reads only the local cache and makes no network request. The list is whatever the last
         * load inserted.
         */
        fun getCachedPrivateCameras(): List<CameraModel> = DbManager.get().camerasClass.getPrivateCameras()

        /**
         * Always asks for page 1 in the user's own order. Errors are logged and turned into an
         * empty list, so the caller cannot tell "no favourites" apart from a failed request.
         */
        suspend fun loadFavCameras(login: String): List<CameraModel> {
            val user = withUser().getUser(login)
            if (user == null) {
                printError("loadFavCameras :: User NULL")
                return emptyList()
            }
            return networkHelper.loadPrivateCameras(
                user.token, null, onlyFav = true, 1, CameraSorting.CAM_ORDER_USER.title,
            ).mapCatching {
                // parsing
                val resCameraList =
                    it.asJsonObject.getAsJsonArray("results").mapNotNull { cam -> parseCamera(cam, login) }
                // Favourites are cached through the same insert as ordinary private cameras.
                DbManager.get().camerasClass.insertPrivateCameras(resCameraList)
                return@mapCatching resCameraList
            }.onFailure {
                printError("loadFavCameras :: ${it.localizedMessage}")
            }.getOrDefault(emptyList())
        }

        /**
         * @param page без проверки на валидность!
         */
        suspend fun loadFavCamerasPaged(login: String, page: Int): Result<List<CameraModel>> {
            // Unlike loadFavCameras, this paged form returns failures to the caller instead of
            // hiding them. The page number is sent without any check.
            val user = withUser().getUser(login) ?: run {
                printError("loadFavCamerasPaged :: User NULL")
                return Result.failure(NullPointerException("User NULL"))
            }
            return networkHelper.loadPrivateCameras(
                user.token,
                null,
                onlyFav = true,
                page = page,
                CameraSorting.CAM_ORDER_USER.title
            ).mapCatching {
                // parsing
                val resCameraList =
                    it.asJsonObject.getAsJsonArray("results").mapNotNull { cam -> parseCamera(cam, login) }
                DbManager.get().camerasClass.insertPrivateCameras(resCameraList)
                return@mapCatching resCameraList
            }
        }

        /**
         * Sends the favourite camera numbers in the order wanted. Neither the local cache nor the
         * listeners are touched.
         */
        suspend fun sortFavCameras(login: String, sortedCamerasList: List<String>): Result<Unit> {
            val user = withUser().getUser(login)
                ?: return Result.failure(Exception("User NULL"))
            return networkHelper.newSortFavCameras(user.token, sortedCamerasList)
        }

        /**
         * Listeners hear about the rename only when the server accepts it. The cached CameraModel
         * keeps its old name until it is loaded again.
         */
        suspend fun renameCamera(login: String, newName: String, cameraNumber: String): Result<Void?> {
            val user = withUser().getUser(login)
                ?: return Result.failure(Exception("User NULL"))
            return networkHelper.renameCamera(user.token, newName, cameraNumber).onSuccess {
                camerasChangeListeners.forEach { c -> c.onRenamed(cameraNumber, newName) }
            }
        }

        /**
         * When the user is unknown, this callback form returns without calling result at all. On
         * success the callback gets the new name.
         */
        fun renameCamera(login: String?, newName: String, cameraNumber: String, result: Callback.Result) {
            val user = withUser().getUser(login) ?: return
            networkScope.launch {
                networkHelper.renameCamera(user.token, newName, cameraNumber)
                    .onSuccess {
                        camerasChangeListeners.forEach { c -> c.onRenamed(cameraNumber, newName) }
                        result.onSuccess(newName)
                    }
                    .onFailure { result.onError(700, it.localizedMessage) }
            }
        }

        /**
         * Reads the camera's settings from the server. This call and the reboot, firmware upgrade
         * and configure calls below only look up the token and forward the request, and they cache
         * nothing.
         */
        suspend fun getCameraSetup(login: String, cameraNumber: String): Result<CameraSettings> {
            val user = withUser().getUser(login) ?: return Result.failure(Exception("User NULL"))
            return networkHelper.getCameraSetup(user.token, cameraNumber)
        }

        /**
         * Reboot request. The Result only says whether the server accepted the command.
         */
        suspend fun rebootCamera(login: String, cameraNumber: String): Result<Unit> {
            val user = withUser().getUser(login) ?: return Result.failure(Exception("User NULL"))
            return networkHelper.rebootCamera(user.token, cameraNumber)
        }

        /**
         * Firmware upgrade request for one camera, forwarded unchanged.
         */
        suspend fun upgradeCamera(login: String, cameraNumber: String): Result<Unit> {
            val user = withUser().getUser(login) ?: return Result.failure(Exception("User NULL"))
            return networkHelper.upgradeCameraFirmware(user.token, cameraNumber)
        }

        /**
         * Sends the whole CameraSettings object. Nothing local is updated afterwards.
         */
        suspend fun configureCamera(
            login: String,
            cameraNumber: String,
            cameraSettings: CameraSettings
        ): Result<Unit> {
            val user = withUser().getUser(login) ?: return Result.failure(Exception("User NULL"))
            return networkHelper.configureCamera(user.token, cameraNumber, cameraSettings)
        }

        /**
         * Forwards a movement command built by the caller. The login may be null, and it is passed
         * on to the user lookup as it is.
         */
        suspend fun cameraMotionControl(
            login: String?,
            cameraMotionRequest: CameraMotionRequestDTO
        ): Result<Unit> {
            val user = withUser().getUser(login) ?: return Result.failure(Exception("User NULL"))
            return networkHelper.cameraMotionControl(user.token, cameraMotionRequest)
        }

        /**
         * Sends one request per camera, all in parallel, inside a supervisorScope. A camera whose
         * request fails becomes null and is filtered out, and awaitAll keeps the input order. For
         * example, [A,B,C] with B failing returns [A,C]. The cache and the listeners then get only
         * the cameras that were added; listeners are called even when that list is empty.
         */
        internal suspend fun addFavCameras(token: String, camerasList: List<String>): List<String> {
            return supervisorScope {
                // каждая камера добавляется отдельным запросом, в результат попадают только успешно добавленные
                val added = camerasList.map { number ->
                    async { if (networkHelper.addToFav(token, listOf(number)).isSuccess) number else null }
                }.awaitAll().filterNotNull()
                DbManager.get().camerasClass.updateFav(added, true)
                camerasChangeListeners.forEach { it.onFavoriteChanged(added, true) }
                added
            }
        }

        /**
         * Removes every camera in one request. The database flags and the listeners change only if
         * that single request succeeds.
         */
        internal suspend fun removeFavCameras(
            token: String,
            camerasList: List<String>
        ): Result<Void?> {
            return networkHelper.removeFromFav(token, camerasList)
                .onSuccess {
                    // обновление БД
                    DbManager.get().camerasClass.updateFav(camerasList, false)
                    camerasChangeListeners.forEach { it.onFavoriteChanged(camerasList, false) }
                }
        }

        /**
         * Добавить указанные камеры в Избранное или удалить
         * @param toAdd - true - добавить, false - удалить
         */
        suspend fun addRemoveFavCameras(
            login: String,
            camerasList: List<String>,
            toAdd: Boolean
        ): Result<List<String>> {
            // The login is resolved once, and its token drives both the add path and the remove
            // path.
            val user = withUser().getUser(login)
                ?: return Result.failure(Exception("User NULL"))
            if (!toAdd) {
                // удаляем из Избранного
                return removeFavCameras(user.token, camerasList).run {
                    // On success the removal returns the input list unchanged. On failure it
                    // replaces the server's cause with a general message.
                    if (this.exceptionOrNull() == null) Result.success(camerasList) else
                        Result.failure(Exception("addRemoveFavCameras :: Не получилось удалить камеры"))
                }
            }

            // добавляем в Избранное
            val result = addFavCameras(user.token, camerasList)
            // This equality works because addFavCameras keeps the input order. The full list comes
            // back only when every camera was added.
            if (result == camerasList) return Result.success(result)
            // результат есть, но он неполный
            val failedCams = camerasList.filter { !result.contains(it) }
            return Result.failure(Exception("addRemoveFavCameras :: Не были добавлены камеры: ${failedCams.joinToString(" ")}"))
        }

        /**
         * Callback form. For adds, onSuccess(true) means every camera was added. A partial add
         * gives onSuccess(false), not onError. A failed removal gives 700.
         */
        fun addRemoveFavCameras(
            login: String?,
            camerasList: List<String>,
            toAdd: Boolean,
            result: Callback.CallbackIs?
        ) {
            val user = withUser().getUser(login)
            if (user == null) {
                result?.onError(701, "User NULL")
                return
            }
            networkScope.launch {
                if (toAdd) {
                    val added = addFavCameras(user.token, camerasList)
                    result?.onSuccess(added == camerasList)
                } else {
                    removeFavCameras(user.token, camerasList)
                        .onSuccess { result?.onSuccess(true) }
                        .onFailure { result?.onError(700, it.localizedMessage) }
                }
            }
        }

        /**
         * A stored user is needed even when the answer comes from the cache. fullInfo=true always
         * goes to the server.
         */
        suspend fun loadCameraDetails(
            login: String?,
            cameraNumber: String,
            fullInfo: Boolean
        ): Result<CameraModel> {
            val user = withUser().getUser(login) ?: return Result.failure(Exception("User NULL"))
            // пытаемся взять данные по камере из БД
            // если запросили короткие данные, камера есть в БД и токен живой - возвращаем

            if (!fullInfo) {
                val cameraModelCache = DbManager.get().camerasClass.getCameraByNumber(cameraNumber)
                // The cached copy is used only when checkJWT returns a positive value for its live
                // token. Otherwise the code falls through to a server reload.
                if (cameraModelCache != null && checkJWT(cameraModelCache.tokenLive) > 0) {
                    return Result.success(cameraModelCache)
                }
            }

            // camera details
            return networkHelper.loadCamerasDetail(user.token, listOf(cameraNumber))
                .mapCatching {
                    // Only the first returned camera is used, and it replaces the cached copy.
                    // Empty results end up in the NullPointerException thrown below, so the Result
                    // fails.
                    val jsonCams = it.asJsonObject.getAsJsonArray("results")
                    var cameraModel: CameraModel? = null
                    if (jsonCams.size() > 0) {
                        cameraModel = parseCamera(jsonCams[0], login)
                        DbManager.get().camerasClass.insertPrivateCamera(cameraModel)
                    }
                    cameraModel?.run {
                        return@mapCatching this
                    }
                    throw NullPointerException("Камера NULL")
                }
        }

        /**
         * Checks the user here and again inside the suspend overload, so that a missing user gives
         * 701 without starting a coroutine.
         */
        fun loadCameraDetails(
            login: String?,
            cameraNumber: String,
            fullInfo: Boolean,
            result: Callback.CameraCallback?
        ) {
            val user = withUser().getUser(login)
            if (user == null) {
                result?.onError(701, "User NULL")
                return
            }

            networkScope.launch {
                loadCameraDetails(login, cameraNumber, fullInfo)
                    .onSuccess { result?.onSuccess(it) }
                    .onFailure { result?.onError(700, it.localizedMessage) }
            }
        }

        /**
         * @param cameraNumbers список номеров камер
         * @return список камера где название и номер похожи на входящий текст
         */
        fun searchCameras(cameraTitle: String?, cameraNumbers: List<String>): List<CameraPublic> {
            // Searches only the local cache by title and by the given numbers. It returns an empty
            // list when the database has not been created.
            if (DbManager.get() == null) return emptyList()
            return DbManager.get().camerasClass.searchCameras(cameraTitle, cameraNumbers)
        }

        /**
         * Answers from the cached private cameras only, with no network request.
         */
        fun getCamerasWithAnalytics(): List<String> {
            return DbManager.get().camerasClass.getCamerasPrivateWithAnalytics()
        }

        /**
         * Если есть в БД и токены живые - возвращаем из БД,
         * иначе идем на сервер
         */
        suspend fun loadCamerasListDetails(
            login: String?,
            cameraNumbers: List<String>
        ): Result<List<CameraModel?>> {
            // A stored user is needed even when every camera turns out to be cached.
            val user = withUser().getUser(login) ?: return Result.failure(Exception("User NULL"))

            // Cameras that are missing from the cache or whose tokens are stale go into
            // notFoundOnLocalStorage. Cameras that can be reused go into foundList.
            val notFoundOnLocalStorage = mutableListOf<String>()
            val foundList = mutableListOf<CameraModel>()

            cameraNumbers.forEachIndexed { _, number ->
                val fromDB = DbManager.get().camerasClass.getCameraByNumber(number)
                if (fromDB == null) {
                    notFoundOnLocalStorage.add(number)
                    return@forEachIndexed
                }
                // A token counts as expired when checkJWT returns exactly 0.
                val liveTokenExpired = checkJWT(fromDB.tokenLive) == 0L
                val archTokenExpired = checkJWT(fromDB.tokenArch) == 0L
                // && binds tighter than ||. A camera is reloaded when its live token has expired,
                // or when its archive token has expired and it can archive. So a camera with a
                // valid live token, an expired archive token and no archive is still served from
                // the cache.
                if (liveTokenExpired || archTokenExpired && fromDB.canArchive()) {
                    notFoundOnLocalStorage.add(number)
                    return@forEachIndexed
                }
                foundList.add(fromDB)
            }

            // Logs how many cameras are still valid in the cache and how many will be loaded.
            printInfo(":: loadCamerasListDetails :: ${foundList.size} актуальны, ${notFoundOnLocalStorage.size} будут загружены")
            // если в БД есть все и токены актуальны, возвращаем найденное
            if (notFoundOnLocalStorage.isEmpty()) return Result.success(foundList)

            // если чего-то нет идем на сервер
            return networkHelper.loadCamerasDetail(user.token, notFoundOnLocalStorage.toList())
                .mapCatching {
                    // Fresh cameras from the server are merged with the cached ones. The merged
                    // list is then put back into the order of cameraNumbers. For example, if A was
                    // cached and the server returns C and B, the request [A,B,C] gives [A,B,C]. A
                    // number the server leaves out is missing from the result without any error.
                    val jsonCams = it.asJsonObject.getAsJsonArray("results")
                    val result = jsonCams.map { js -> parseCamera(js, login) }.toMutableList()
                    result.addAll(foundList)
                    val orderedResult = mutableListOf<CameraModel?>()
                    cameraNumbers.forEachIndexed { _, cameraID ->
                        result.forEach { cameraModel ->
                            if (cameraID == cameraModel?.number) orderedResult.add(cameraModel)
                        }
                    }
                    // The whole ordered list is written back, including the cameras that came from
                    // the cache.
                    DbManager.get().camerasClass.insertPrivateCameras(orderedResult)
                    return@mapCatching orderedResult
                }
        }

        /**
         * The callback form always passes -1 as the page, because this result has no paging.
         */
        fun loadCamerasListDetails(
            login: String?,
            cameraNumbers: List<String>,
            result: Callback.CameraListCallback?
        ) {
            val user = withUser().getUser(login)
            if (user == null) {
                result?.onError(701, "User NULL")
                return
            }
            networkScope.launch {
                loadCamerasListDetails(login, cameraNumbers)
                    .onSuccess { result?.onSuccess(it, -1) }
                    .onFailure { result?.onError(700, it.localizedMessage) }
            }
        }

        /**
         * time is in milliseconds. A part covers startMs through startMs + durationSec*1000, with
         * both ends included. For example, start 1000000 with 60 s covers up to 1060000. Parts of
         * 3 s or less were already dropped, so they never match.
         */
        fun hasArchiveAtTime(
            login: String?,
            cameraNumber: String,
            time: Long,
            result: Callback.CallbackIs?
        ) {
            val user = withUser().getUser(login)
            if (user == null) {
                result?.onError(701, "User NULL")
                return
            }

            networkScope.launch {
                loadArchivePeriods(login, cameraNumber)
                    .onSuccess { parts ->
                        result?.onSuccess(parts.any { time >= it.startMs && time <= it.startMs + it.durationSec * 1000 })
                    }
                    .onFailure { result?.onError(700, it.localizedMessage) }
            }

        }

        /**
         * Returns the recorded ranges of a camera's archive, using the archive token of the cached
         * or freshly reloaded camera.
         */
        suspend fun loadArchivePeriods(login: String?, cameraNumber: String): Result<List<ArchivePart>> {
            val user = withUser().getUser(login) ?: return Result.failure(Exception("User NULL"))

            var camera = DbManager.get().camerasClass.getCameraByNumber(cameraNumber)
            // The camera is refreshed from the server when it is not cached or its archive token
            // has expired. A network failure is returned as is; a camera the server does not give
            // (empty results) is a failure too.
            if (camera == null || checkJWT(camera.tokenArch) == 0L) {
                networkHelper.loadCamerasDetail(
                    user.token,
                    listOf(cameraNumber)
                ).onSuccess {
                    val jsonCams = it.asJsonObject.getAsJsonArray("results")
                    if (jsonCams != null) {
                        // The returns inside the inline onSuccess and onFailure lambdas leave
                        // loadArchivePeriods itself, not just the lambda.
                        camera = parseCamera(jsonCams.firstOrNull() ?: return Result.failure(NoSuchElementException("Камера не найдена")), login)
                    }
                    DbManager.get().camerasClass.insertPrivateCamera(camera)
                }.onFailure {
                    return Result.failure(it)
                }
            }

            // The reply is an array. An "error" in its first element turns into an "Empty range"
            // failure, and an empty array fails on first(). Otherwise the first element's "ranges"
            // are read.
            return networkHelper.loadArchiveRecordStatus(camera, 0L, 0).mapCatching {
                if (it.asJsonArray.first().asJsonObject.has("error")) {
                    printError(":: loadArchivePeriods ::  ERROR - ${it.asJsonArray[0].asJsonObject["error"].asString}")
                    throw IndexOutOfBoundsException("Empty range")
                }
                // Each range's "from" is in seconds and becomes milliseconds, while the duration
                // stays in seconds. Ranges of 3 s or less are dropped. For example, from=100 with
                // duration=5 gives startMs 100000 and is kept; duration=3 is dropped.
                val resArchive = it.asJsonArray.first().asJsonObject["ranges"].asJsonArray
                return@mapCatching resArchive.map { p ->
                    ArchivePart(
                        p.asJsonObject["from"].asLong * 1000,
                        p.asJsonObject["duration"].asInt.toLong(),
                        camera!!.timezone
                    )
                }.filter { a -> a.durationSec > 3 }.toMutableList()
            }
        }

        /**
         * Returns null when the database has not been created, instead of throwing.
         */
        fun getCameraByNumber(cameraNumber: String): CameraModel? =
            if (DbManager.get() == null) null else DbManager.get().camerasClass.getCameraByNumber(cameraNumber)

        /**
         * Reads the public camera table, which loadPublicCamerasByGroups fills.
         */
        fun getPublicCameraByNumber(cameraNumber: String) =
            DbManager.get().camerasClass.getPublicCameraByNumber(cameraNumber)

        /**
         * Writes the given model straight to the cache, with no network request.
         */
        fun updateCamera(cameraModel: CameraModel?) = DbManager.get().camerasClass.updateCamera(cameraModel)

        /**
         * On success, each camera with a positive markerId whose marker file cannot be read gets
         * its marker downloaded and saved. After that, the whole public camera table is replaced
         * with this result.
         */
        suspend fun loadPublicCamerasByGroups(
            login: String,
            groupIds: MutableList<Int>
        ): Result<List<CameraPublic>> {
            val user = withUser().getUser(login) ?: return Result.failure(Exception("User NULL"))
            return networkHelper.loadCamerasByGroup(user.token, groupIds).onSuccess {
                it.forEach { cam ->
                    if (cam.markerId > 0 && withMedia().getBitmapMarker(cam.markerId) == null) {
                        // сохраняем маркер, если он новый
                        try {
                            // use closes the downloaded body after the bitmap is decoded.
                            networkHelper.loadCameraMapMarker(cam.markerId).getOrNull()?.run {
                                val bmp = use { BitmapFactory.decodeStream(it.byteStream()) }
                                withMedia().saveMapMarkerToFile(bmp, cam.markerId.toString())
                            } ?: throw NullPointerException()
                        } catch (e: Exception) {
                            // при ошибке не беспокоим, в следующий раз загрузит
                            printError("Не удалось сохранить маркер")
                        }
                    }
                }
                DbManager.get().camerasClass.clearAndInsertPublicCameras(it)
            }
        }

        /**
         * Only the latest search is meant to finish. Starting a new search cancels the previous
         * job, so that caller's await throws a CancellationException, which runCatching returns as
         * a failure.
         */
        suspend fun searchCamerasOnServer(
            login: String?,
            query: String?
        ): Result<List<CameraModel>> = supervisorScope {
            val user = withUser().getUser(login)
                ?: return@supervisorScope Result.failure(Exception("User NULL"))
            // предыдущий поисковый запрос больше не нужен
            searchQueryJob?.cancel()
            // The job runs inside this supervisorScope. getOrThrow turns a failed network Result
            // into an exception that the await below rethrows.
            val job = async {
                networkHelper.searchCameras(user.token, query).getOrThrow()
                    .asJsonObject.getAsJsonArray("results").mapNotNull { cam -> parseCamera(cam, login) }
            }
            searchQueryJob = job
            // runCatching wraps network errors, parse errors and cancellation alike into the
            // returned Result.
            return@supervisorScope runCatching { job.await() }
        }

        /**
         * The callback form does not check the user first. A missing user arrives as onError(700,
         * "User NULL").
         */
        fun searchCamerasOnServer(
            login: String?,
            query: String?,
            result: Callback.CameraListCallback?
        ) {
            networkScope.launch {
                searchCamerasOnServer(login, query)
                    .onSuccess { result?.onSuccess(it, -1) }
                    .onFailure { result?.onError(700, it.localizedMessage) }
            }
        }

        /**
         * Gson fills the plain fields first. The nested "server" object then supplies domain,
         * vendor and screenshot domain. The keys server, inactivity_period, analytics and tariff
         * must be present; if one is missing, an exception is thrown to the caller.
         */
        internal fun parseCamera(cam: JsonElement, login: String?): CameraModel? {
            val parsedCam = Gson().fromJson(cam, CameraModel::class.java)
            parsedCam.domain = cam.asJsonObject["server"].asJsonObject["domain"].asString
            val vendorName = cam.asJsonObject["server"].asJsonObject["vendor_name"].asString
            // "UMS" maps to MANUL and "Flussonic" to FLUSSONIC. Any other vendor name becomes
            // OTHER, and getArchiveUrlByTime builds a different path for non-MANUL vendors.
            parsedCam.vendor = when (vendorName) {
                "UMS" -> CameraModel.CameraVendor.MANUL
                "Flussonic" -> CameraModel.CameraVendor.FLUSSONIC
                else -> CameraModel.CameraVendor.OTHER
            }
            parsedCam.domain_screenshot =
                cam.asJsonObject["server"].asJsonObject["screenshot_domain"].asString
            // When an inactivity period is present, its start time is set. A positive
            // inactivityStart makes the preview and stream URL builders return null. If the start
            // cannot be parsed, the error is only printed and the field keeps its earlier value.
            if (!cam.asJsonObject["inactivity_period"].isJsonNull) {
                val inactivity = cam.asJsonObject["inactivity_period"].asJsonObject
                parsedCam.inactivityReason = inactivity["reason"].asString
                try {
                    parsedCam.inactivityStart = ISOtoLong(inactivity["start"].asString)
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }
                parsedCam.inactivityToDo = inactivity["todo"].asString
            }
            // The analytics names are copied only when the array is non-empty. An empty array
            // leaves the field as Gson set it.
            val analyticsList = cam.asJsonObject["analytics"].asJsonArray
            if (analyticsList.size() > 0) {
                val analytics = mutableListOf<String>()
                for (i in 0 until analyticsList.size()) {
                    analytics.add(analyticsList[i].asString)
                }
                parsedCam.analytics = analytics
            }

            // A tariff whose dvr_hours or dvr_size is null stores -1. A null tariff name stays
            // null.
            if (!cam.asJsonObject["tariff"].isJsonNull) {
                val tariff = cam.asJsonObject["tariff"].asJsonObject
                parsedCam.tariffName = if (tariff["name"].isJsonNull) null else tariff["name"].asString
                parsedCam.tariffDvrHours = if (tariff["dvr_hours"].isJsonNull) -1 else tariff["dvr_hours"].asInt
                parsedCam.tariffDvrSize = if (tariff["dvr_size"].isJsonNull) -1 else tariff["dvr_size"].asInt
            }
            // The owner login is stored so that the media URL builders can find the user from
            // camera.owner.
            parsedCam.owner = login
            return parsedCam
        }
    }

    /**
     * User storage and authentication against the server with a separate sh token.
     */
    object UserScope {

        suspend fun authByToken(
            shToken: String
        ): Result<Unit?> {
            // Only checks the token with the server. The reply is dropped and no user is saved.
            return networkHelper.authByTokenSh(shToken).map { null }
        }

        /**
         * Blocks the calling thread until the server answers. On success it saves a user with the
         * returned token and username, the sh token, the current protocol and the helper's URL.
         */
        fun authByTokenBlocking(
            shToken: String,
        ): Result<JsonElement> {
            val result = runBlocking {
                networkHelper.authByTokenSh(shToken)
            }
            result.onSuccess {
                val user = UcamsUser()
                user.setToken(it.asJsonObject["token"].asString)
                user.setTokenSH(shToken)
                user.setUsername(it.asJsonObject["username"].asString)
                user.setProtocol(getProtocol().asInt())
                user.setUrl(networkHelper.url)
                DbManager.get().userClass.insertUser(user)
            }
            return result
        }

        /**
         * A null token does nothing. The result is ignored, and, unlike authByTokenBlocking, no
         * user is saved.
         */
        fun authByTokenBlockingNoResult(shToken: String?) {
            if (shToken == null) return

            runBlocking {
                authByToken(shToken)
            }
        }

        /**
         * Blocks while it re-authenticates with the stored sh token. It only reports whether that
         * worked; the stored user is not updated.
         */
        fun authServerCheck(login: String): Boolean {
            val user = DbManager.get().userClass.getUser(login)
            if (user == null) {
                printError(":: authServerCheck ::    Пользователь $login не найден")
                return false
            }
            return runBlocking {
                networkHelper.authByTokenSh(user.tokenSH)
            }.isSuccess
        }

        fun getUser(login: String?): UcamsUser? {
            // Whitespace at both ends of the login is removed, so " user1 " finds "user1". A null
            // login is passed on as null.
            return if (DbManager.get() == null) null else DbManager.get().userClass.getUser(login?.trimEnd()?.trimStart())
        }

        /**
         * Besides the user, all cached private and public cameras are cleared, whatever their
         * owner. Events and barriers stay.
         */
        fun removeUser(login: String?) {
            if (DbManager.get() == null) return
            DbManager.get().userClass.removeUser(login)
            DbManager.get().camerasClass.clearPrivateCameras()
            DbManager.get().camerasClass.clearPublicCameras()
        }

    }

    /**
     * Camera groups, private or public, loaded straight from the server without caching.
     */
    object GroupScope {
        suspend fun loadPrivateGroups(login: String): Result<List<GroupModel>> {
            val user = withUser().getUser(login) ?: return Result.failure(Exception("User NULL"))
            return networkHelper.loadGroups(user.token, public = false)
        }

        /**
         * The callback form calls the network helper directly instead of the suspend overload. A
         * missing user gives 701.
         */
        fun loadPrivateGroups(
            login: String?,
            result: Callback.GroupListCallback?
        ) {
            val user = withUser().getUser(login)
            if (user == null) {
                result?.onError(701, "User NULL")
                return
            }

            networkScope.launch {
                networkHelper.loadGroups(user.token, public = false)
                    .onSuccess { result?.onSuccess(it) }
                    .onFailure { result?.onError(700, it.localizedMessage) }
            }
        }

        /**
         * Public groups still need a stored user's token.
         */
        suspend fun loadPublicGroups(login: String?): Result<List<GroupModel>> {
            val user = withUser().getUser(login) ?: return Result.failure(Exception("User NULL"))
            return networkHelper.loadGroups(user.token, public = true)
        }
    }

    object EventScope {
        /**
         * Загрузить события по камерам
         * @param type - тип событий для сервера
         * @param sortDesc от самых новых к самым старым - true, от самых старых к новым - false
         */
        suspend fun loadCameraEvents(
            login: String?,
            cameraNumbers: List<String>,
            type: String?,
            dateStart: Long,
            dateEnd: Long,
            sortDesc: Boolean = true,
            cleanUp: Boolean = false,
        ): Result<List<BaseEvent>> {
            val user = withUser().getUser(login) ?: return Result.failure(Exception("User NULL"))
            // Events from the cache and from the server for every camera are collected into
            // eventList, which is returned as a success whenever the user exists.
            val eventList = mutableListOf<BaseEvent>()

            // Cameras are handled one after another. The Result of each camera's request is thrown
            // away, so a failed camera just adds no new events and the call does not fail. With
            // cleanUp, that camera's events before dateStart are first deleted from the database.
            cameraNumbers.map {
                var localDateStart = dateStart

                if (cleanUp) {
                    // удаляем старые события в БД этой камеры
                    DbManager.get().eventsClass.removeEventsBeforeTime(it, dateStart)
                }

                // события в БД
                val eventsDB = DbManager.get().eventsClass.getEventsByTime(it, dateStart, dateEnd)
                // The server is asked only for events after the latest cached one, plus 1000 ms.
                // For example, cached events at 10000 and 25000 with dateStart 0 give a request
                // from 26000 to dateEnd. Events between dateStart and the earliest cached event
                // are not fetched again.
                if (eventsDB.isNotEmpty()) {
                    // если чего-то нашли, ставим начало на секунду позже самого позднего события
                    localDateStart = eventsDB.maxBy { l -> l.time }.time + 1000L
                }
                // Cached events come first, then the server events for each camera. sortDesc only
                // goes to the server, so the combined list is not sorted as a whole.
                eventList.addAll(eventsDB)
                // отправляем на сервер с новыми данными по времени
                return@map networkHelper.loadEvents(
                    user.token,
                    it,
                    type,
                    dateTimeToISO(localDateStart),
                    dateTimeToISO(dateEnd),
                    sortDesc
                ).mapCatching { events ->
                    val resEventList = events.asJsonObject.getAsJsonArray("results")

                    printInfo(":: loadCameraEvents :: загружено ${resEventList.size()} событий")
                    // Each parsed event is stored as it arrives. Every event also calls
                    // getProtocolString, which blocks on the network helper through runBlocking.
                    resEventList.forEach { ev ->
                        var event = parseEvent(ev, type)
                        if (event != null) {
                            event.setCameraNumber(it)
                            event.setProtocol(getProtocolString(true))
                            event.setDuration(ev.asJsonObject["length"].asInt)
                            DbManager.get().eventsClass.addEvents(listOf(event))
                            eventList.add(event)
                        }
                    }
                }
            }

            // объединяем события с сервера и в БД и отдаем
            return Result.success(eventList)
        }

        /**
         * When a type is given, it is written into the JSON object itself, overriding the server's
         * own type, so it decides the subclass chosen below. Unknown types give null and are
         * skipped by the caller.
         */
        private fun parseEvent(event: JsonElement, type: String?): BaseEvent? {
            val eventJ = event.asJsonObject
            if (type != null) {
                eventJ.addProperty("type", type)
            }
            when (eventJ["type"].asString) {
                "motion_alarm" -> {
                    val ev = Gson().fromJson(event, MotionEvent::class.java)
                    ev.setTime(ISOtoLong(eventJ["date"].asString))
                    return ev
                }

                "crowd" -> {
                    return Gson().fromJson(event, CrowdEvent::class.java).also {
                        it.setTime(ISOtoLong(eventJ["date"].asString))
                    }
                }

                "thermal_vision" -> {
                    return Gson().fromJson(event, ThermalEvent::class.java).also {
                        it.setTime(ISOtoLong(eventJ["date"].asString))
                    }
                }

                "car_number" -> {
                    return Gson().fromJson(event, CarNumberEvent::class.java).also {
                        it.setTime(ISOtoLong(eventJ["date"].asString))
                    }
                }

                "face_recognition" -> {
                    return Gson().fromJson(event, FaceDetectionEvent::class.java).also {
                        it.setTime(ISOtoLong(eventJ["date"].asString))
                    }
                }

                else -> {
                    return null
                }
            }
        }
    }

    /**
     * Barriers are cached as entities, and the mapper classes convert between Barrier and entity
     * in both directions.
     */
    object BarrierScope {
        fun getBarriersDao(): List<Barrier> {
            // Returns every cached barrier, mapped back to Barrier objects.
            return BarrierEntityToBarrierMapperList().transform(DbManager.get().barrierClass.getBarriers())
        }

        /**
         * Deletes every cached barrier.
         */
        internal fun removeBarriersDao() {
            DbManager.get().barrierClass.removeBarriers()
        }

        /**
         * loadBarriers calls this after each successful parse.
         */
        internal fun addBarriers(barriers: List<Barrier>) {
            DbManager.get().barrierClass.addBarriers(
                BarrierToBarrierEntityMapperList().transform(
                    barriers
                )
            )
        }

        internal fun updateBarrier(barrier: Barrier) {
            // Stores the barrier in its entity form. addRemoveBarriersFav uses this after setting
            // the favourite flag.
            DbManager.get().barrierClass.updateBarrier(BarrierToBarrierEntityMapper().transform(barrier))
        }

        fun getBarrierByCameraNumber(cameraNumber: String): Barrier? {
            val res = DbManager.get().barrierClass.getBarrierByCameraNumber(cameraNumber)
            // A barrier that is not cached gives null instead of being mapped.
            if (res == null) return null
            return BarrierEntityToBarrierMapper().transform(res)
        }

        fun getBarrierByIdDao(barrierId: Int): Barrier? {
            val res = DbManager.get().barrierClass.getBarrierById(barrierId)
            // Same lookup as above, by barrier id.
            if (res == null) return null
            return BarrierEntityToBarrierMapper().transform(res)
        }

        private suspend fun getCameraDirectionInfo(
            cameraNumber: String,
            token: String,
            page: Int
        ): Result<String> {
            // When the server returns no results, the ENTRANCE direction is assumed. A failed
            // request stays a failure.
            return networkHelper.getCameraDirectionInfo(cameraNumber, token, page)
            .map { res ->
                if (res.results.isNotEmpty()) {
                    res.results.first().cameraDirection
                } else {
                    CameraDirectionEnum.ENTRANCE.direction
                }

            }
        }

        /**
         * Builds Barrier objects from one page of the response. A device that lists module ids
         * becomes one MODULE barrier per module id that matches an entry in extra.module; an id
         * with no matching module produces nothing. A device without modules becomes one DEVICE
         * barrier with a null module id.
         */
        internal suspend fun parseBarrierResult(
            barrierResponseModel: BarrierResponse,
            token: String,
            page: Int
        ): MutableList<Barrier> {
            val result = mutableListOf<Barrier>()

            barrierResponseModel.results.forEach { device ->

                // Статус шлагбаумов
                val buttonState = if (device.isActive) StateOpenButton.OPENED else StateOpenButton.DISABLED
                if (device.moduleIds.isNotEmpty()) {
                    // шлагбаум в режиме модуля
                    device.moduleIds.forEach { modID ->
                        barrierResponseModel.extra.module.forEach { module ->
                            if (module.id == modID.toInt()) {
                                // камеры найдены по модулю
                                result.add(
                                    Barrier(
                                        device.id, getModuleCameras(module),
                                        buttonState,
                                        device.title,
                                        BarrierTypeControlEnum.MODULE,
                                        modID.toInt(),
                                        0,
                                        false
                                    )
                                )
                            }
                        }
                    }

                } else {
                    // шлагбаум в режиме устройства
                    result.add(
                        Barrier(
                            device.id, getDeviceCameras(device, token, page),
                            buttonState, device.title, BarrierTypeControlEnum.DEVICE, null, 0, false
                        )
                    )
                }
            }
            return result
        }

        /**
         * Lists the loop0 camera, then the loop1 camera. A null number is skipped, so the list has
         * 0 to 2 entries.
         */
        private fun getModuleCameras(barrierModuleModel: BarrierModuleModel): List<String> {
            val camList = mutableListOf<String>()
            // по модулю
            barrierModuleModel.loop0CameraNumber?.run {
                camList.add(this)
            }
            barrierModuleModel.loop1CameraNumber?.run {
                camList.add(this)
            }
            return camList
        }

        /**
         * @return список камер устройства, порядок определяется по направлению первой камеры
         */
        private suspend fun getDeviceCameras(
            barrierDeviceModel: BarrierDeviceModel,
            token: String,
            page: Int
        ): List<String> {
            // A device with no cameras returns an empty list before any network request is made.
            if (barrierDeviceModel.cameraNumbers.isEmpty()) return listOf()
            val firstCam = barrierDeviceModel.cameraNumbers.first()
            // здесь с сервера определяется направление камеры, исходя из этого меняется порядок камер внутри исходного списка
            val camDirection = getCameraDirectionInfo(firstCam, token, page).getOrNull()
            if (camDirection == CameraDirectionEnum.ENTRANCE.direction) {
                // When the first camera faces the entrance, the order is reversed, so [C1,C2]
                // becomes [C2,C1]. Empty direction results also count as entrance.
                return barrierDeviceModel.cameraNumbers.reversed()
            }
            return barrierDeviceModel.cameraNumbers
        }

        /**
         * Parses the page, caches the barriers and tells the callback, and also returns a Result.
         * Exceptions thrown while parsing, including direction requests that throw, become
         * failures through mapCatching.
         */
        suspend fun loadBarriers(ucamsToken: String, page: Int = 1, barrierCallback: Callback.BarrierCallback? = null): Result<List<Barrier>> {
            return coroutineScope {
                networkHelper.loadBarriers(ucamsToken, page)
                    .mapCatching { parseBarrierResult(it, ucamsToken, page) }
                    .onSuccess {
                        addBarriers(it)
                        barrierCallback?.onSuccess(it)
                    }
                    .onFailure { barrierCallback?.onError(700, it.localizedMessage) }
            }
        }

        /**
        Избранные шлагбаумы
         **/
        suspend fun loadFavBarriers(
            ucamsToken: String,
            page: Int = 1
        ): Result<List<Barrier>> {
            // Favourite barriers are parsed the same way but are neither cached nor reported to a
            // callback.
            return supervisorScope {
                return@supervisorScope networkHelper.loadFavBarriers(ucamsToken, page)
                    .mapCatching { parseBarrierResult(it, ucamsToken, page) }
            }
        }

        fun isBarrierFav(barrierID: Int): Boolean {
            // Reads only the cached flag. A barrier that is not cached counts as not favourite.
            return getBarrierByIdDao(barrierID)?.isFavourite ?: false
        }

        suspend fun addRemoveBarriersFav(
            ucamsToken: String,
            barriers: List<Barrier>,
            toAdd: Boolean
        ): List<Barrier> =
            coroutineScope {
                // One request per barrier, sent one after another. Only the barriers whose request
                // succeeded are kept.
                val changed = barriers.filter { barrier ->
                    networkHelper.addRemoveBarrierFav(ucamsToken, barrier.id, toAdd).isSuccess
                }
                // The Barrier objects passed in are changed in place and then stored again.
                changed.forEach { barrier ->
                    barrier.isFavourite = toAdd
                    updateBarrier(barrier)
                }
                // Listeners are told after every call, even when no barrier changed.
                barrierChangeListeners.forEach { it.onFavouriteChanged() }
                return@coroutineScope changed
            }

        suspend fun openBarrier(
            login: String?, deviceId: Int, moduleId: Int?,
        ): Result<Unit> {
            // moduleId stays null for device-mode barriers, matching how parseBarrierResult builds
            // them.
            val user = withUser().getUser(login) ?: return Result.failure(Exception("user NULL"))
            return networkHelper.openBarrier(user.token, deviceId, moduleId)
        }
    }

    /**
     * Builds preview, stream, archive and download URLs from cached cameras, manages marker bitmap
     * files and extracts preview frames.
     */
    object MediaScope {

        /**
         * Longest archive window in minutes. getArchiveUrlByTime turns it into milliseconds.
         */
        val ARCHIVE_DELTA = 40

        /**
         * Needs the camera's owner to be a stored user. Returns null for a missing user or camera,
         * or for an inactive camera, and an empty string if building the URL throws. smallSize
         * adds "~600" to the image name.
         */
        fun getPreviewURL(camera: CameraModel?, smallSize: Boolean): String? {
            try {
                val user = DbManager.get().userClass.getUser(camera?.owner)
                if (user == null || camera == null || camera.inactivityStart > 0) {
                    printError(":: getPreviewURL :: user or camera is NULL")
                    return null
                }
                return "${user.getProtocol(true)}${camera.domain_screenshot}/api/v0/screenshots/${camera.number}${if (smallSize) "~600" else ""}.jpg?token=${camera.tokenLive}"
            } catch (e: Exception) {
                printError(" cant create preview URL", e)
            }
            return ""
        }


        fun getFastPreview(login: String?, cameraNumber: String?): Bitmap? {
            // Downloads a video over the network on the calling thread. Android does not allow
            // network access on the main thread, so callers must use a background thread.
            return getPreviewFromMP4(login, cameraNumber)
        }

        /**
         * The token comes from the camera's live token, and streamNumber goes into the tracks
         * parameter. Missing data or an inactive camera gives null; an exception gives an empty
         * string.
         */
        fun getStreamURL(
            camera: CameraModel?,
            streamType: StreamType,
            streamNumber: Int,
        ): String? {
            try {
                val user = DbManager.get().userClass.getUser(camera?.owner)
                if (user == null || camera == null || camera.inactivityStart > 0) {
                    printError(":: getStreamURL :: user or camera is NULL")
                    return null
                }

                return when (streamType) {
                    StreamType.STREAM_TYPE_RTSP -> {
                        "rtsp://${camera.domain}/${camera.number}?token=${camera.tokenLive}&tracks=v${streamNumber}a1"
                    }

                    StreamType.STREAM_TYPE_LLHLS -> {
                        // Low-latency HLS is built only for stream 1. Any other stream number
                        // falls back to the RTSP form.
                        if (streamNumber == 1)
                            "${user.getProtocol(true)}${camera.domain}/${camera.number}/index.ll.m3u8?token=${camera.tokenLive}&tracks=v${streamNumber}a1"
                        else
                            "rtsp://${camera.domain}/${camera.number}?token=${camera.tokenLive}&tracks=v${streamNumber}a1"
                    }

                    StreamType.STREAM_TYPE_HLS -> {
                        "${user.getProtocol(true)}${camera.domain}/${camera.number}/index.m3u8?token=${camera.tokenLive}&tracks=v${streamNumber}a1"
                    }
                }

            } catch (e: Exception) {
                printError(" cant create Stream URL", e)
                return ""
            }
        }

        /**
         * Получить URL архива, диапазон между запрошенным временем
         * и конечной точкой фрагмента,
         * но не более ARCHIVE_DELTA минут
         */
        fun getArchiveUrlByTime(
            cameraNumber: String?,
            currentTime: Long,
            timeEndFragment: Long
        ): Map<String, Any>? {
            // Uses only the cached camera and its archive token. No user or protocol lookup is
            // made, and the scheme is always http.
            val camera = DbManager.get().camerasClass.getCameraByNumber(cameraNumber)

            if (camera == null || camera.tokenArch == null) return null

            printInfo(":: getArchiveUrlByTime ::  Запрос нового адреса УРЛ")
            return HashMap<String, Any>().apply {
                // Example: currentTime 1000000 ms with timeEndFragment 1005000 gives start 1000
                // and end 1005, so the duration is 5 s and is replaced by 200. The map still
                // reports end 1005000.
                val delta = ARCHIVE_DELTA * 60 * 1000
                val newTimeStart = currentTime / 1000L
                val newTimeEnd =
                    ((currentTime + delta).coerceAtMost(timeEndFragment)) / 1000L // в секундах
                var newDuration = newTimeEnd - newTimeStart
                // Windows shorter than 10 s, including negative ones when timeEndFragment is
                // before currentTime, are stretched to 200 s. The "end" value is not changed to
                // match.
                if (newDuration < 10) newDuration = 200L

                // Only MANUL cameras leave out the "/tracks-v1a1" path segment.
                val newArchUrl =
                    "http://${camera.domain}/${camera.number}${if (camera.vendor != CameraModel.CameraVendor.MANUL) "/tracks-v1a1" else ""}" +
                            "/archive-${newTimeStart}-${newDuration}.m3u8?token=${camera.tokenArch}"

                // start and end are returned in milliseconds, rounded down to whole seconds.
                put("start", newTimeStart * 1000)
                put("end", newTimeEnd * 1000)
                put("url", newArchUrl)
            }
        }

        /**
         * Saves a PNG to cacheDir/markers/<name>.png. Nothing happens if the context is gone or
         * the bitmap is null. Errors are printed and nothing more.
         */
        internal fun saveMapMarkerToFile(picture: Bitmap?, name: String) {
            val context = context?.get() ?: return
            if (picture == null) return
            val directory: File = File(context.cacheDir.toString() + "/markers")
            if (!directory.exists()) {
                directory.mkdirs()
            }

            val markerFile: File = File(directory, "$name.png")
            var fos: FileOutputStream? = null
            try {

                if (markerFile.exists()) {
                    // A file written within the last 3 days (259200000 ms) is kept as it is.
                    // Anything older is deleted and written again.
                    if (
                    // если с последнего сохранения не больше 3 суток
                        ((System.currentTimeMillis() - markerFile.lastModified()) <= (3 * 24 * 60 * 60 * 1000))
                    ) return
                    // если больше 3 суток удаляем и пересохраняем заново (можно сразу перезаписать)
                    markerFile.delete()
                }
                fos = FileOutputStream(markerFile)
                picture.compress(Bitmap.CompressFormat.PNG, 100, fos)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    fos?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Reads the file that saveMapMarkerToFile writes. Returns null when the file is missing,
         * which is not logged, or when reading fails, which is logged.
         */
        fun getBitmapMarker(markerId: Int): Bitmap? {
            try {
                val markerFile =
                    File("${context?.get()?.cacheDir}/markers", "$markerId.png")
                val bmp: Bitmap = FileInputStream(markerFile).use { BitmapFactory.decodeStream(it) }
                return bmp
            } catch (e: FileNotFoundException) {
                return null
            } catch (e: NullPointerException) {
                printError("getBitmapMarker :: context NULL, ${e.localizedMessage}")
            } catch (e: Exception) {
                printError("getBitmapMarker :: ${e.localizedMessage}")
            }
            return null
        }

        /**
         * Asks the server for a download token. If the results are empty or token_d is null, it
         * fails with ArchiveNotFoundException. For example, startMs 5000000 with 60 s gives the
         * name archive-5000-60.mp4.
         */
        private suspend fun getArchDownloadUrl(
            camera: CameraModel,
            startMs: Long,
            durationSec: Int
        ): Result<String> {
            return networkHelper.getDownloadUrlArch(
                camera, startMs, durationSec
            ).mapCatching {
                val responseArchive = it.asJsonObject.getAsJsonArray("results")
                // track id
                if (responseArchive.size() <= 0 || responseArchive.first().asJsonObject["token_d"].isJsonNull) {
                    throw ArchiveNotFoundException()
                }
                val archLocalID = responseArchive.first().asJsonObject["token_d"].asString
                return@mapCatching "https://${camera.domain}/${camera.number}/archive-${startMs / 1000}-${durationSec}" +
                        ".mp4" +
                        "?token=$archLocalID"
            }
        }

        /**
         * Callback wrapper. It works from the given CameraModel alone and needs no login.
         */
        fun getArchDownloadUrl(
            camera: CameraModel,
            startMs: Long,
            durationSec: Int,
            result: Callback.Result?
        ) {
            networkScope.launch {
                getArchDownloadUrl(camera, startMs, durationSec)
                    .onSuccess { result?.onSuccess(it) }
                    .onFailure { result?.onError(700, it.localizedMessage) }
            }
        }

        // ************* privates

        private fun getPreviewFromMP4(login: String?, cameraNumber: String?): Bitmap? {
            // Needs a cached camera and a stored user, and it skips inactive cameras. It builds
            // the preview.mp4 URL with the user's protocol for false. Any exception gives null.
            try {
                val camera = DbManager.get().camerasClass.getCameraByNumber(cameraNumber)
                if (camera == null) return null
                val user = withUser().getUser(login) ?: return null
                if (camera.inactivityStart > 0) return null
                return getPreviewFromMP4FromUrl(
                    user.getProtocol(false) + camera.domain + "/" + camera.number + "/preview.mp4?token=${camera.tokenLive}"
                )
            } catch (e: Exception) {
                printError("getPreviewFromMP4 :: ", e)
            }
            return null
        }

        /**
         * Downloads the video into a cache file named after the current time in milliseconds and
         * tries to read the frame at time 0. If that gives nothing, it tries VideoToFrames
         * instead. The file is deleted before returning. A missing context or any exception gives
         * null.
         */
        fun getPreviewFromMP4FromUrl(url: String?): Bitmap? {
            try {
                val newURL = URL(url)
                context?.get()?.run {
                    val conn = newURL.openConnection()
                    conn.addRequestProperty("Content-Type", "video/mp4")
                    conn.connect()
                    // Without a positive Content-Length, the buffer uses Kotlin's
                    // DEFAULT_BUFFER_SIZE.
                    val fileLength = conn.contentLength.takeIf { it > 0 } ?: DEFAULT_BUFFER_SIZE
                    // openStream opens a second connection. The first one only supplies the
                    // Content-Length used to size the buffer (the default size without one).
                    val input: InputStream = BufferedInputStream(newURL.openStream(), fileLength)
                    val filePath: String = this.cacheDir.toString() + "/${System.currentTimeMillis()}.mp4"
                    val output = FileOutputStream(File(filePath))
                    val data = ByteArray(fileLength)
                    var count: Int
                    // Copies chunks until read returns -1, writing only the bytes actually read
                    // each time.
                    while (input.read(data).also { count = it } != -1) {
                        output.write(data, 0, count)
                    }
                    output.flush()
                    output.close()

                    val file = File(filePath)

                    // MediaMetadataRetriever reads the local copy. It is released before the
                    // fallback runs.
                    val mediaMetadataRetriever = MediaMetadataRetriever()
                    mediaMetadataRetriever.setDataSource(filePath)
                    var bmpPreview = mediaMetadataRetriever.getFrameAtTime(
                        0,
                        MediaMetadataRetriever.OPTION_CLOSEST
                    )
                    mediaMetadataRetriever.release()
                    // A null frame, which the code checks for, is retried by VideoToFrames using
                    // the file's name and path. Errors in that attempt are only logged.
                    if (bmpPreview == null) {
                        try {
                            bmpPreview = VideoToFrames(file.name, filePath).start()
                        } catch (e: Exception) {
                            printError("cant get preview from frame", e)
                        }
                    }

                    input.close()
                    if (file.exists()) {
                        file.delete()
                    }

                    return bmpPreview


                }
            } catch (e: Exception) {
                printError("cant extract preview from stream", e)
            }
            return null
        }
    }

    /**
     * Account sharing: lists, adds and deletes parent and child accounts for a stored user.
     */
    object ShareScope {

        suspend fun loadParentAccounts(login: String): Result<MutableList<ShareModel>> {
            val user = withUser().getUser(login) ?: return Result.failure(Exception("User NULL"))
            // date, user_id and username are read from each entry and set explicitly, replacing
            // whatever Gson put in those fields. A missing key makes the whole Result fail.
            return networkHelper.loadParentAccounts(user.token).mapCatching {
                it.asJsonObject.getAsJsonArray("results").map { entry ->
                    Gson().fromJson(entry, ShareModel::class.java).also { model ->
                        model.date = entry.asJsonObject["date"].asString
                        model.user_id = entry.asJsonObject["user_id"].asInt
                        model.username = entry.asJsonObject["username"].asString
                    }
                }.toMutableList()
            }
        }

        suspend fun deleteParentAccount(login: String, userId: Int): Result<Unit> {
            val user = withUser().getUser(login) ?: return Result.failure(Exception("User NULL"))
            // Removes the given parent account on the server, and nothing is cached.
            return networkHelper.deleteParentAccount(user.token, userId)
        }

        suspend fun loadChildrenAccounts(login: String): Result<MutableList<ShareModel>> {
            val user = withUser().getUser(login) ?: return Result.failure(Exception("User NULL"))
            // Parsed exactly like the parent accounts, from the children endpoint.
            return networkHelper.loadChildrenAccounts(user.token).mapCatching {
                it.asJsonObject.getAsJsonArray("results").map { entry ->
                    Gson().fromJson(entry, ShareModel::class.java).also { model ->
                        model.date = entry.asJsonObject["date"].asString
                        model.user_id = entry.asJsonObject["user_id"].asInt
                        model.username = entry.asJsonObject["username"].asString
                    }
                }.toMutableList()
            }
        }

        suspend fun deleteChildAccount(login: String, userId: Int): Result<Unit> {
            val user = withUser().getUser(login) ?: return Result.failure(Exception("User NULL"))
            // Server-side removal of one child account.
            return networkHelper.deleteChildAccount(user.token, userId)
        }

        suspend fun addChildAccount(login: String, newUsername: String, newPassword: String): Result<Unit> {
            val user = withUser().getUser(login) ?: return Result.failure(Exception("User NULL"))
            // Creates the child account from a username and password sent to the server.
            return networkHelper.addChildAccount(user.token, newUsername, newPassword)
        }
    }

    @Volatile
    private var connectUrl: String? = null

    /**
     * Re-login callback, stored and returned through the accessors below.
     */
    private var needAuth: NeedAuth? = null

    fun getNeedAuth(): NeedAuth? {
        return needAuth
    }

    fun setNeedAuth(needAuth: NeedAuth?) {
        this.needAuth = needAuth
    }

    /**
     * create() stores the application context here. The database, marker files and preview
     * downloads all read it through get().
     */
    private var context: WeakReference<Context>? = null

    fun getContext(): WeakReference<Context>? {
        return context
    }

    /**
     * Replaces the reference exactly as given. It is not turned into the application context here.
     */
    fun setContext(context: WeakReference<Context>?) {
        this.context = context
    }

    /**
     * Built on first use. Kotlin's lazy is synchronized by default, so only one instance is
     * created.
     */
    internal val networkHelper: NetworkHelper by lazy {
        NetworkHelper()
    }
    /**
     * Plain lists with no locking. Listeners are called on whatever thread finishes the operation,
     * which for callback overloads is an IO thread.
     */
    val camerasChangeListeners = mutableListOf<CamerasChangeListener>()
    val barrierChangeListeners = mutableListOf<BarrierChangeListener>()

    /**
     * With a SupervisorJob, one failed launch does not cancel the others. Nothing in this code
     * cancels this scope.
     */
    private val networkScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Chooses how getStreamURL builds the live URL.
     */
    enum class StreamType {
        STREAM_TYPE_HLS,
        STREAM_TYPE_RTSP,
        STREAM_TYPE_LLHLS
    }

    interface NeedAuth {
        /**
         * Implemented by the host to handle re-login for a login. isFatal is passed on as given.
         */
        fun NeedReloginUcams(login: String, isFatal: Boolean): String?
    }

    @JvmStatic
    fun get(): UcamsManager {
        if (DbManager.get() == null) {
            DbManager.create(context?.get())
        }
        return this
    }

    fun hasUrl(): Boolean {
        // An empty URL counts as having none.
        return !connectUrl.isNullOrEmpty()
    }

    fun isReady(): Boolean {
        // Both the context must still be alive and the database must exist.
        return context?.get() != null && DbManager.get() != null
    }

    fun addLogCatcher(logCatcher: LogCatcher) {
        // Replaces the single log catcher held by Utils; it does not add to a list.
        Utils.catcher = logCatcher
    }

    fun addFavoriteCamerasChangeListener(camerasChangeListener: CamerasChangeListener) {
        camerasChangeListeners.add(camerasChangeListener)
    }

    /**
     * Same list as above; removing a listener that was never added does nothing.
     */
    fun removeCamerasChangeListener(camerasChangeListener: CamerasChangeListener) {
        camerasChangeListeners.remove(camerasChangeListener)
    }

    /**
     * Barrier listeners are told after every favourite change attempt in addRemoveBarriersFav.
     */
    fun addFavouriteBarriersChangeListener(barrierChangeListener: BarrierChangeListener) {
        barrierChangeListeners.add(barrierChangeListener)
    }

    fun removeFavouriteBarriersChangeListener(barrierChangeListener: BarrierChangeListener) {
        barrierChangeListeners.remove(barrierChangeListener)
    }

    @JvmStatic
    fun create(context: Context, baseShUrl: String?): UcamsManager {
        if (baseShUrl != null) {
            connectUrl = baseShUrl
            val url = connectUrl
            if (!url.isNullOrEmpty()) {
                Network.createService(url)
            }
        }
        this.context = WeakReference(context.applicationContext)

        if (DbManager.get() == null) {
            DbManager.create(context.applicationContext)
        }

        return this
    }


    /**
     * Blocks the calling thread while the network helper finds the protocol. It is called once for
     * every parsed event and on blocking auth.
     */
    fun getProtocol(): NetworkHelper.Protocol = runBlocking {
        networkHelper.getProtocol()
    }

    fun getProtocolString(forFlussonic: Boolean): String {
        // COMPOSITE gives "http" for Flussonic addresses and "https" for everything else. The
        // other protocols map directly.
        return when (getProtocol()) {
            NetworkHelper.Protocol.COMPOSITE -> {
                if (forFlussonic) "http" else "https"
            }

            NetworkHelper.Protocol.HTTP -> {
                "http"
            }

            NetworkHelper.Protocol.HTTPS -> {
                "https"
            }
        }
    }

    /**
     * Each accessor returns the same nested singleton, so withCameras() and CameraScope reach the
     * same state.
     */
    fun withUser() = UserScope
    fun withBarrier() = BarrierScope
    fun withCameras() = CameraScope
    fun withGroups() = GroupScope
    fun withEvents() = EventScope
    fun withMedia() = MediaScope
    fun withShare() = ShareScope


    /**
     * The host's receiver for log output, installed through addLogCatcher.
     */
    interface LogCatcher {
        fun onLog(log: String)

        fun onLog(log: String, e: Exception?)
    }

    /**
     * Both methods have empty default bodies, so an implementer overrides only the events it
     * needs.
     */
    interface CamerasChangeListener {
        // Вызывается, когда изменяется статус камеры в избранном
        fun onFavoriteChanged(cameraNumbers: List<String>?, isAdded: Boolean) {

        }

        // Вызывается, когда пользователь переименовывает камеру
        fun onRenamed(cameraNumber: String, newName: String) {
        }
    }

    /**
     * Takes no arguments. Listeners must read the cache again to see which barriers changed.
     */
    interface BarrierChangeListener {
        fun onFavouriteChanged()
    }

}
