/*
 * Wraps the camera agent's REST API for adding and managing cameras and intercoms. Each public
 * call builds a JSON body where needed, sends it through request, and turns the answer into a
 * Result, a ResponseWrapper call or a Boolean. request runs every call on the IO dispatcher and
 * catches its exceptions, so a null answer means no HTTP status came back. create makes the one
 * instance and getInstance reads it; a removal tells the device listeners.
 */
package ru.dalmevia.camagentmodule

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import java.io.IOException
import java.util.concurrent.CopyOnWriteArraySet

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import ru.dalmevia.camagentmodule.models.Billing
import ru.dalmevia.camagentmodule.models.CameraWifiCheckStatus
import ru.dalmevia.camagentmodule.models.Device
import ru.dalmevia.camagentmodule.models.DeviceCatalog
import ru.dalmevia.camagentmodule.models.DeviceType
import ru.dalmevia.camagentmodule.models.EmailStatus
import ru.dalmevia.camagentmodule.models.Entrepreneur
import ru.dalmevia.camagentmodule.models.Tariff
import ru.dalmevia.camagentmodule.models.TariffCamera
import ru.dalmevia.camagentmodule.models.TariffIntercom
import ru.dalmevia.camagentmodule.models.UserType
import ru.dalmevia.camagentmodule.network.CameraWifiException
import ru.dalmevia.camagentmodule.network.ICamAgentAPI
import ru.dalmevia.camagentmodule.network.ResponseApi
import ru.dalmevia.camagentmodule.network.ResponseWrapper

/**
 * The camera-agent module (adding cameras and intercoms): holds the server address and the app's
 * token supplier. Requests send "JWT <token>"; a 401 asks the supplier for a new token and retries
 * once.
 */
class CamAgentManager private constructor(val baseUrl: String) {
    /**
     * Null until setNeedNewTokenListener is called; until then a 401 is returned as it is, without
     * a retry.
     */
    private var needNewToken: NeedNewToken? = null
    /**
     * A copy-on-write set: adding the same listener twice keeps one, and a listener may remove
     * itself while the listeners are triggered, because iteration runs over a snapshot.
     */
    private val newDeviceListeners = CopyOnWriteArraySet<NewDeviceAdded>()
    /**
     * Built once per manager; Retrofit requires baseUrl to end with "/", and the interface's
     * relative paths resolve under it.
     */
    private val api = Retrofit.Builder().baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .build().create(ICamAgentAPI::class.java)

    internal val gson = Gson()

    interface NeedNewToken {
        // Called with false after a 401 to get a fresh token, which is null when there is none.
        // Called with true when no token came or the retry met 401 again.
        fun needNewToken(isFatal: Boolean): String?
    }

    interface LogCatcher {
        fun onLog(log: String)
        fun onLog(log: String, e: Exception)
    }

    /** Told when the account's devices were added, removed or changed. */
    interface NewDeviceAdded {
        fun onDeviceChanged()
    }

    fun setNeedNewTokenListener(listener: NeedNewToken) {
        needNewToken = listener
    }

    fun addNewDeviceListener(listener: NewDeviceAdded) {
        newDeviceListeners.add(listener)
    }

    fun removeNewDeviceListener(listener: NewDeviceAdded) {
        newDeviceListeners.remove(listener)
    }

    /** Call on the main thread. */
    fun triggerNewDeviceListeners() {
        newDeviceListeners.forEach { it.onDeviceChanged() }
    }

    /** The account's devices of [type]; [response] is called on the caller's thread. */
    suspend fun loadDevices(token: String?, type: DeviceType, response: ResponseWrapper<List<Device>>) {
        val resp = request(token) { api.getDevices(it, kind(type)) }
        if (resp == null) {
            // -1 marks a request that got no HTTP status, as distinct from real codes and from the
            // 0 that ResponseWrapper's three-argument form passes.
            response.onResponse(Status.ERROR, emptyList(), null, -1)
            return
        }
        LoadDevicesAction(resp, this, response, type).run()
    }

    /** Removes the device; on success the new-device listeners are told. */
    suspend fun removeDevice(token: String?, type: DeviceType, number: String): Boolean {
        val resp = request(token) { api.removeDevice(it, kind(type), number) }
        // Covers a missing answer (null) and a non-2xx status alike; the log then shows the code
        // and the server's detail.
        if (resp?.isSuccessful != true) {
            Utils.printError("-- removeDevice -- $number: ${resp?.code()} ${getMsg(resp?.errorBody())}")
            return false
        }
        triggerNewDeviceListeners()
        return true
    }

    /** Sets the camera's time zone (an id such as "Europe/Moscow"). */
    suspend fun updateCameraTimezone(token: String?, number: String, timezone: String, response: ResponseWrapper<List<Any>>) {
        response.onResponse(Status.LOADING, emptyList(), null)
        val body = JsonObject().apply { addProperty("timezone", timezone) }
        val resp = request(token) { api.setCameraTimezone(it, number, body) }
        when {
            resp == null -> response.onResponse(Status.ERROR, emptyList(), null, -1)
            // On success the message is the response only when that is a JSON primitive, e.g.
            // "ok"; an object, an array or a missing response gives null.
            resp.isSuccessful -> response.onResponse(
                Status.SUCCESS, emptyList(), resp.body()?.response?.takeIf { it.isJsonPrimitive }?.asString, resp.code()
            )
            else -> response.onResponse(Status.ERROR, emptyList(), getMsg(resp.errorBody()), resp.code())
        }
    }

    /** Whether the account is a person's or a company's. */
    suspend fun getUserType(token: String?): Result<UserType> =
        fetch(token) { api.getUser(it) }.mapCatching { UserType.valueOf(it!!.asJsonObject["type"].asString) }

    /** The models of [type] that can be added. */
    suspend fun loadCatalog(token: String?, type: DeviceType): Result<List<DeviceCatalog>> =
        fetch(token) { api.getCatalog(it, kind(type)) }.parse<Array<DeviceCatalog>>().map { it.toList() }

    /** The account's device of the [catalog]'s model that is plugged in and waits to be added. */
    suspend fun findNewDevice(token: String?, catalog: DeviceCatalog): Result<Device> =
        fetch(token) { api.findNewDevice(it, kind(catalog.type), catalog.id) }.parse<Device>().onSuccess { it.type = catalog.type }

    /** The tariffs [device] may take: TariffCamera for a camera, TariffIntercom for an intercom. */
    suspend fun getTariffs(token: String?, device: Device): Result<List<Tariff>> {
        // device.number must be set: the !! throws before any request is made when it is null.
        val answer = fetch(token) { api.getTariffs(it, kind(device.type), device.number!!) }
        // The device type picks the model class: an intercom's tariffs parse as TariffIntercom,
        // and anything else, a null type included, as TariffCamera.
        return if (device.type == DeviceType.INTERCOM) answer.parse<Array<TariffIntercom>>().map { it.toList() }
        else answer.parse<Array<TariffCamera>>().map { it.toList() }
    }

    /** Sets [device]'s tariff; the answer holds the payment link when it is to be paid first. */
    suspend fun setTariff(token: String?, device: Device, tariff: Tariff): Result<Billing> {
        val body = JsonObject().apply { addProperty("tariff", tariff.id) }
        return fetch(token) { api.setTariff(it, kind(device.type), device.number!!, body) }.parse()
    }

    /** Gives [device] the Wi-Fi network (its ssid and password) to join. */
    suspend fun setWifiParams(token: String?, device: Device): Result<Unit> {
        val body = JsonObject().apply {
            addProperty("ssid", device.ssid)
            addProperty("password", device.password)
        }
        return fetch(token) { api.setWifi(it, kind(device.type), device.number!!, body) }.map {}
    }

    /** How far [device] got joining its network. */
    suspend fun checkWifi(token: String?, device: Device): Result<CameraWifiCheckStatus> {
        val resp = request(token) { api.getWifi(it, kind(device.type), device.number!!) } ?: return Result.failure(IOException())
        // The exact status picks the outcome, not isSuccessful, so 201 or 204 fall to the last
        // branch and fail with the server's message, just like a 500.
        return when (resp.code()) {
            200 -> {
                val answer = resp.body()!!.response!!.asJsonObject
                // "connecting" means the device is still joining; "connected" gives a successful
                // check, and any other word, e.g. "error", gives a failed one.
                val status = answer["status"].asString
                // A message that is missing or JSON null is passed on as null.
                Result.success(
                    if (status == "connecting") CameraWifiCheckStatus.Connecting
                    else CameraWifiCheckStatus.CameraWifiCheckResponse(status == "connected", answer["message"]?.takeUnless { it.isJsonNull }?.asString)
                )
            }
            400 -> Result.failure(CameraWifiException.WrongParameters())
            403 -> Result.failure(CameraWifiException.AccessDenied())
            404 -> Result.failure(CameraWifiException.CameraNotFound())
            else -> Result.failure(Exception(getMsg(resp.errorBody())))
        }
    }

    /** The companies and entrepreneurs registered under [inn]. */
    suspend fun findCustomers(token: String?, inn: String): Result<List<Entrepreneur>> =
        fetch(token) { api.getCustomers(it, inn) }.parse<Array<Entrepreneur>>().map { it.toList() }

    /** Asks for a call back about connecting devices for a company. */
    suspend fun createRequest(token: String?, name: String, phone: String, customerID: Int?): Result<Unit> {
        val body = JsonObject().apply {
            addProperty("name", name)
            addProperty("phone", phone)
            addProperty("customer", customerID)
        }
        return fetch(token) { api.createRequest(it, body) }.map {}
    }

    /** Sends a confirmation code to [email], unless an account must sign in with that address. */
    suspend fun sendEmailCode(token: String?, email: String, customerID: Int?): Result<EmailStatus> {
        val body = JsonObject().apply {
            addProperty("email", email)
            addProperty("customer", customerID)
        }
        return fetch(token) { api.sendEmailCode(it, body) }.parse()
    }

    /** Checks the code last sent by e-mail. */
    suspend fun confirmEmailCode(token: String?, code: String): Result<EmailStatus> {
        val body = JsonObject().apply { addProperty("code", code) }
        return fetch(token) { api.confirmEmailCode(it, body) }.parse()
    }

    /** The answer's "response"; a failed answer fails with the server's message. */
    private suspend fun fetch(token: String?, call: suspend (String) -> Response<ResponseApi>): Result<JsonElement?> {
        // A missing answer fails with IOException; a 2xx succeeds with the body's response
        // element, which may be null.
        val resp = request(token, call) ?: return Result.failure(IOException())
        return if (resp.isSuccessful) Result.success(resp.body()?.response)
        else Result.failure(Exception(getMsg(resp.errorBody())))
    }

    /**
     * mapCatching turns Gson errors, such as an object where an array was expected, into a failure
     * instead of a throw; the reified T supplies the class at each call, e.g.
     * Array<DeviceCatalog>.
     */
    private inline fun <reified T> Result<JsonElement?>.parse(): Result<T> = mapCatching { gson.fromJson(it, T::class.java) }

    /** The server's "detail" text of a failed answer, or the whole body. */
    internal fun getMsg(body: ResponseBody?): String? {
        // string() reads the whole body, and an OkHttp body can be read only once, so call this at
        // most once per response.
        val text = body?.string() ?: return null
        return try {
            // {"detail": "Not found"} gives "Not found"; plain text, or JSON without a detail,
            // throws here, and the catch returns the text itself.
            JsonParser.parseString(text).asJsonObject.get("detail").asString
        } catch (e: Exception) {
            text
        }
    }

    /**
     * INTERCOM gives "intercoms"; CAMERA and null both give "cameras".
     */
    private fun kind(type: DeviceType?) = if (type == DeviceType.INTERCOM) "intercoms" else "cameras"

    /** Runs the call off the main thread; null when the server was not reached. */
    private suspend fun <T> request(token: String?, call: suspend (String) -> Response<T>): Response<T>? =
        withContext(Dispatchers.IO) {
            try {
                var response = call("JWT $token")
                // Only one retry is made. E.g. the first try gets 401, the supplier returns "t2"
                // and the retry gets 200: the 200 is returned and true is never sent. If the
                // supplier returns null, true is sent at once and the first 401 comes back.
                if (response.code() == 401) {
                    val newToken = needNewToken?.needNewToken(false)
                    if (newToken != null) response = call("JWT $newToken")
                    if (newToken == null || response.code() == 401) needNewToken?.needNewToken(true)
                }
                response
            } catch (e: Exception) {
                // Any exception, whether from the network, the converter or the token supplier, is
                // logged and becomes null, which callers treat as no answer.
                Utils.printError("-- request --", e)
                null
            }
        }

    companion object {
        private var instance: CamAgentManager? = null
        /**
         * Utils reads it for each error line; while it is null, errors go only to Logcat.
         */
        internal var catcher: LogCatcher? = null

        @JvmStatic
        fun create(baseUrl: String): CamAgentManager = CamAgentManager(baseUrl).also { instance = it }

        @JvmStatic
        fun getInstance(): CamAgentManager = instance!!

        @JvmStatic
        fun addLogCatcher(logCatcher: LogCatcher) {
            catcher = logCatcher
        }
    }
}
