package ru.dalmevia.camagentmodule

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import java.util.concurrent.CopyOnWriteArraySet

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import ru.dalmevia.camagentmodule.models.Device
import ru.dalmevia.camagentmodule.models.DeviceType
import ru.dalmevia.camagentmodule.network.ICamAgentAPI
import ru.dalmevia.camagentmodule.network.ResponseApi
import ru.dalmevia.camagentmodule.network.ResponseWrapper

/**
 * The camera-agent module (adding cameras and intercoms): holds the server address and the app's
 * token supplier. Requests send "JWT <token>"; a 401 asks the supplier for a new token and retries
 * once.
 */
class CamAgentManager private constructor(val baseUrl: String) {
    private var needNewToken: NeedNewToken? = null
    private val newDeviceListeners = CopyOnWriteArraySet<NewDeviceAdded>()
    private val api = Retrofit.Builder().baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .build().create(ICamAgentAPI::class.java)

    internal val gson = Gson()

    interface NeedNewToken {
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
            response.onResponse(Status.ERROR, emptyList(), null, -1)
            return
        }
        LoadDevicesAction(resp, this, response, type).run()
    }

    /** Removes the device; on success the new-device listeners are told. */
    suspend fun removeDevice(token: String?, type: DeviceType, number: String): Boolean {
        val resp = request(token) { api.removeDevice(it, kind(type), number) }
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
            resp.isSuccessful -> response.onResponse(
                Status.SUCCESS, emptyList(), resp.body()?.response?.takeIf { it.isJsonPrimitive }?.asString, resp.code()
            )
            else -> response.onResponse(Status.ERROR, emptyList(), getMsg(resp.errorBody()), resp.code())
        }
    }

    /** The server's "detail" text of a failed answer, or the whole body. */
    internal fun getMsg(body: ResponseBody?): String? {
        val text = body?.string() ?: return null
        return try {
            JsonParser.parseString(text).asJsonObject.get("detail").asString
        } catch (e: Exception) {
            text
        }
    }

    private fun kind(type: DeviceType) = when (type) {
        DeviceType.CAMERA -> "cameras"
        DeviceType.INTERCOM -> "intercoms"
    }

    /** Runs the call off the main thread; null when the server was not reached. */
    private suspend fun <T> request(token: String?, call: suspend (String) -> Response<T>): Response<T>? =
        withContext(Dispatchers.IO) {
            try {
                var response = call("JWT $token")
                if (response.code() == 401) {
                    val newToken = needNewToken?.needNewToken(false)
                    if (newToken != null) response = call("JWT $newToken")
                    if (newToken == null || response.code() == 401) needNewToken?.needNewToken(true)
                }
                response
            } catch (e: Exception) {
                Utils.printError("-- request --", e)
                null
            }
        }

    companion object {
        private var instance: CamAgentManager? = null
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
