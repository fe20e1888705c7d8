/*
 * Wraps every call of the camera server's Retrofit interface in a suspend function that returns a
 * Result instead of throwing. Each method formats the Bearer token and any JSON body, then hands a
 * lambda to request. request runs the lambda, turns an unsuccessful response into a
 * CameraLoadingError and returns the typed body. The service is read from Network on every call,
 * so a later createService takes effect on the next request without rebuilding this class. Methods
 * whose callers need no payload map their result to Unit.
 */
package ru.sybetra.ucamsmodule.Network

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.ResponseBody
import retrofit2.Response
import ru.sybetra.ucamsmodule.Models.Barrier.BarrierResponse
import ru.sybetra.ucamsmodule.Models.Barrier.CameraDirectionResponse
import ru.sybetra.ucamsmodule.Models.CameraModel
import ru.sybetra.ucamsmodule.Models.CameraMotion.CameraMotionRequestDTO
import ru.sybetra.ucamsmodule.Models.CameraPublic
import ru.sybetra.ucamsmodule.Models.CameraSettings
import ru.sybetra.ucamsmodule.Models.GroupModel
import ru.sybetra.ucamsmodule.UcamsManager

/**
 * Camera server requests. Every call gives a Result: an error status becomes a failure with
 * CameraLoadingError(code, the server's "detail" text or else the body), a network or parsing
 * error a failure with that exception.
 */
class NetworkHelper {

    /**
     * COMPOSITE: Flussonic media addresses use http, the others https.
     */
    enum class Protocol(private val value: Int) {
        /**
         * asInt returns these numbers. getProtocol only ever yields HTTP or HTTPS.
         */
        COMPOSITE(0),
        HTTP(1),
        HTTPS(2);

        fun asInt(): Int = value
    }

    /**
     * The camera server address given to Network.createService.
     */
    val url: String
        get() = Network.url

    /**
     * Read anew on each call. If createService has never run, the lateinit access throws, but
     * every use sits inside request's lambda, so that becomes a failed Result.
     */
    private val api: IUcamsAPI
        get() = Network.api

    /**
     * Formats the token for the authorization argument: "abc" becomes "Bearer abc".
     */
    private fun auth(token: String) = "Bearer $token"

    /**
     * Builds {"cameras": [...]} with the numbers in the given order, so ["12","7"] gives
     * {"cameras":["12","7"]}. The favourite endpoints use it.
     */
    private fun camerasBody(numbers: List<String>) =
        JsonObject().apply { add("cameras", Gson().toJsonTree(numbers)) }

    /**
     * runCatching makes any exception from the call, the network or the error parsing a failure
     * rather than a throw.
     */
    private suspend fun <T> request(call: suspend () -> Response<T>): Result<T> = runCatching {
        val response = call()
        // The error body is read once, and a blank or missing one gives a null message. Otherwise
        // the "detail" string of a JSON object is used, and the whole body is kept when that
        // lookup fails for any reason. For example, 404 with {"detail":"Not found"} gives
        // CameraLoadingError(404, "Not found"), and 500 with the text oops gives (500, "oops").
        if (!response.isSuccessful) throw CameraLoadingError(response.code(), response.errorBody()?.string()?.takeIf { it.isNotBlank() }?.let { body ->
            runCatching { JsonParser.parseString(body).asJsonObject["detail"].asString }.getOrDefault(body)
        })
        // The unchecked cast lets one helper serve every response type. A successful response
        // without a body yields null here, which is what the Void? methods return.
        @Suppress("UNCHECKED_CAST")
        response.body() as T
    }

    /**
     * Taken from the scheme of the camera server address.
     */
    suspend fun getProtocol(): Protocol = if (url.startsWith("https")) Protocol.HTTPS else Protocol.HTTP

    /**
     * Exchanges the app's access token for a camera server token: {token, username}.
     */
    suspend fun authByTokenSh(shToken: String): Result<JsonElement> =
        request { api.authByTokenSh(JsonObject().apply { addProperty("token", shToken) }) }

    /**
     * {results: [camera], page: {next, previous}}
     */
    suspend fun loadPrivateCameras(
        token: String,
        groups: List<Int?>?,
        onlyFav: Boolean,
        page: Int,
        sort: String,
    ): Result<JsonElement> = request { api.loadCameras(auth(token), groups, onlyFav, page, sort) }

    /**
     * The reply is dropped; only success or the failure matters to callers.
     */
    suspend fun newSortFavCameras(token: String, numbers: List<String>): Result<Unit> =
        request { api.newSortFavCameras(auth(token), camerasBody(numbers)) }.map { }

    /**
     * Sends {"title": newName} for the camera number. The value is the body typed as Void?.
     */
    suspend fun renameCamera(token: String, newName: String, number: String): Result<Void?> =
        request { api.renameCamera(auth(token), number, JsonObject().apply { addProperty("title", newName) }) }

    suspend fun getCameraSetup(token: String, number: String): Result<CameraSettings> =
        request { api.getCameraSetup(auth(token), number) }

    suspend fun rebootCamera(token: String, number: String): Result<Unit> =
        request { api.rebootCamera(auth(token), number) }.map { }

    suspend fun upgradeCameraFirmware(token: String, number: String): Result<Unit> =
        request { api.upgradeCameraFirmware(auth(token), number) }.map { }

    suspend fun configureCamera(token: String, number: String, settings: CameraSettings): Result<Unit> =
        request { api.configureCamera(auth(token), number, settings) }.map { }

    /**
     * The camera number in the path is taken from the request object, which is also sent whole as
     * the body.
     */
    suspend fun cameraMotionControl(token: String, motionRequest: CameraMotionRequestDTO): Result<Unit> =
        request { api.cameraMotionControl(auth(token), motionRequest.cameraNumber, motionRequest) }.map { }

    /**
     * Declared as Any, but after map the value is always Unit.
     */
    suspend fun addToFav(token: String, numbers: List<String>): Result<Any> =
        request { api.addToFav(auth(token), camerasBody(numbers)) }.map { }

    suspend fun removeFromFav(token: String, numbers: List<String>): Result<Void?> =
        request { api.removeFromFav(auth(token), camerasBody(numbers)) }

    /**
     * {results: [camera]}
     */
    suspend fun loadCamerasDetail(token: String, numbers: List<String>): Result<JsonElement> =
        request { api.loadCamerasDetail(auth(token), numbers) }

    /**
     * Asks the camera's media server: [{ranges: [{from (s), duration (s)}]}] or [{error}].
     */
    suspend fun loadArchiveRecordStatus(camera: CameraModel, from: Long, duration: Int): Result<JsonElement> =
        request {
            // The full address is built here from the camera's domain and number, not from the
            // server url. from and duration go in the query next to the archive token, e.g.
            // from=1700000000&duration=3600.
            api.loadArchiveRecordStatus(
                "${UcamsManager.getProtocolString(true)}://${camera.domain}/${camera.number}/recording_status.json" +
                        "?from=$from&duration=$duration&token=${camera.tokenArch}"
            )
        }

    /**
     * {results: [{token_d}]}; the start is sent in seconds.
     */
    suspend fun getDownloadUrlArch(camera: CameraModel, startMs: Long, durationSec: Int): Result<JsonElement> =
        request { api.getDownloadUrlArch(camera.number, camera.tokenArch, startMs / 1000, durationSec) }

    /**
     * Unlike the JsonElement methods, this list is parsed into CameraPublic by the Gson converter
     * that Network installs.
     */
    suspend fun loadCamerasByGroup(token: String, groups: List<Int>): Result<List<CameraPublic>> =
        request { api.loadCamerasByGroup(auth(token), groups) }

    suspend fun loadCameraMapMarker(markerId: Int): Result<ResponseBody> =
        request { api.loadCameraMapMarker(markerId) }

    /**
     * {results: [camera]}
     */
    suspend fun searchCameras(token: String, query: String?): Result<JsonElement> =
        request { api.searchCameras(auth(token), query) }

    suspend fun loadGroups(token: String, public: Boolean): Result<List<GroupModel>> =
        request { api.loadGroups(auth(token), public) }

    /**
     * {results: [{id, type, date, length, full_screenshot}]} of type (of every type when null),
     * newest first when sortDesc.
     */
    suspend fun loadEvents(
        token: String,
        number: String,
        type: String?,
        dateFrom: String,
        dateTo: String,
        sortDesc: Boolean,
    ): Result<JsonElement> =
        request { api.loadEvents(auth(token), number, type, dateFrom, dateTo, if (sortDesc) "-date" else "date") }

    /**
     * The argument order differs here: number comes before token, unlike the other methods.
     */
    suspend fun getCameraDirectionInfo(number: String, token: String, page: Int): Result<CameraDirectionResponse> =
        request { api.getCameraDirectionInfo(auth(token), number, page) }

    suspend fun loadBarriers(token: String, page: Int): Result<BarrierResponse> =
        request { api.loadBarriers(auth(token), page) }

    suspend fun loadFavBarriers(token: String, page: Int): Result<BarrierResponse> =
        request { api.loadFavBarriers(auth(token), page) }

    /**
     * toAdd picks the add or the remove endpoint, and either result becomes Unit.
     */
    suspend fun addRemoveBarrierFav(token: String, barrierId: Int, toAdd: Boolean): Result<Any> =
        request { if (toAdd) api.addBarrierFav(auth(token), barrierId) else api.removeBarrierFav(auth(token), barrierId) }.map { }

    suspend fun openBarrier(token: String, deviceId: Int, moduleId: Int?): Result<Unit> =
        request { api.openBarrier(auth(token), deviceId, moduleId) }.map { }

    /**
     * {results: [{date, user_id, username}]}
     */
    suspend fun loadParentAccounts(token: String): Result<JsonElement> =
        request { api.loadParentAccounts(auth(token)) }

    suspend fun deleteParentAccount(token: String, userId: Int): Result<Unit> =
        request { api.deleteParentAccount(auth(token), userId) }.map { }

    /**
     * {results: [{date, user_id, username}]}
     */
    suspend fun loadChildrenAccounts(token: String): Result<JsonElement> =
        request { api.loadChildrenAccounts(auth(token)) }

    suspend fun deleteChildAccount(token: String, userId: Int): Result<Unit> =
        request { api.deleteChildAccount(auth(token), userId) }.map { }

    /**
     * Sends {"username", "password"} as a JSON body, authorized with the given token.
     */
    suspend fun addChildAccount(token: String, username: String, password: String): Result<Unit> =
        request {
            api.addChildAccount(auth(token), JsonObject().apply {
                addProperty("username", username)
                addProperty("password", password)
            })
        }.map { }
}
