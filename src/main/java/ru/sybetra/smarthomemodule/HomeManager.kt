/*
 * Keeps the account's smart-home hubs and devices in memory and changes them through the server.
 * create makes the single instance that get returns, and withHubs and withDevices give inner
 * objects that work on its shared fields. Each server call passes through launch on the IO scope,
 * then fetch with token renewal, then Gson parsing, then setDevices for cached changes, and
 * finally the callback through main. Push messages go to the module-wide event listeners.
 */
package ru.sybetra.smarthomemodule

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.sybetra.smarthomemodule.Models.Affect
import ru.sybetra.smarthomemodule.Models.Device
import ru.sybetra.smarthomemodule.Models.Hub
import ru.sybetra.smarthomemodule.Models.Thermo.ThermoMinMax
import ru.sybetra.smarthomemodule.Models.Thermo.ThermoSingle
import ru.sybetra.smarthomemodule.Network.IHomeAPI

/**
 * The smart-home devices module: the account's hubs and devices, loaded from the server at the
 * base URL given to create and kept in memory. Server calls run on a background scope and report
 * to their callbacks on the main thread, a failure with the HTTP code (-1 when there was no
 * answer) and the server's reason.
 */
class HomeManager private constructor(val context: Context, val baseUrl: String) {
    /**
     * Without this listener, every 401 ends in a ServerError.
     */
    private var needNewToken: NeedNewToken? = null
    /**
     * The endpoints answer with JsonElement, so each caller parses the result with gson into its
     * own model.
     */
    private val api = Retrofit.Builder().baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .build().create(IHomeAPI::class.java)
    private val gson = Gson()
    /**
     * SupervisorJob keeps one failed call from cancelling the others.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    @Volatile
    private var hubs: List<Hub> = emptyList()

    @Volatile
    private var devices: List<Device> = emptyList()
    private val devicesLD = MutableLiveData<List<Device>>(emptyList())

    fun interface NeedNewToken {
        // isFatal false asks for a replacement token, with null meaning there is none; true
        // reports that renewal failed, and the returned value is ignored.
        fun needNewToken(isFatal: Boolean): String?
    }

    interface SmartHomeEventListener {
        fun OnNewEvent(accountId: String?, firebasePostfix: Int, notificationId: Int, title: String?, body: String?)
    }

    interface LogCatcher {
        fun onLog(log: String)
        fun onLog(log: String, e: Exception)
    }

    fun setNeedNewTokenListener(listener: NeedNewToken) {
        needNewToken = listener
    }

    fun addSmartHomeEventListener(listener: SmartHomeEventListener) {
        // A listener added twice is kept only once.
        eventListeners.addIfAbsent(listener)
    }

    fun removeSmartHomeEventListener(listener: SmartHomeEventListener) {
        eventListeners.remove(listener)
    }

    /**
     * A smart-home event push, handed to every event listener on the caller's thread. Keys:
     * "account_id", "firebase_postfix", "notification_id", "title", "body"; a missing or
     * non-numeric number is -1.
     */
    fun putMessage(data: Map<String, String>, token: String) {
        val firebasePostfix = data["firebase_postfix"]?.toIntOrNull() ?: -1
        val notificationId = data["notification_id"]?.toIntOrNull() ?: -1
        // The copy-on-write list lets a listener remove itself during this loop.
        eventListeners.forEach {
            it.OnNewEvent(data["account_id"], firebasePostfix, notificationId, data["title"], data["body"])
        }
    }

    fun withHubs() = HubClass()
    fun withDevices() = DeviceClass()

    inner class HubClass {
        /** Replaces the kept hubs and devices with the server's. */
        fun loadHubs(token: String?, callback: Callback.Result) = launch(callback::OnFail) {
            // A success without a body fails at !! and reaches the callback with -1.
            val answer = fetch(token) { api.getHubs(it) }!!.asJsonArray
            hubs = gson.fromJson(answer, Array<Hub>::class.java).toList()
            // The devices of all hubs are flattened into one list: hubs with 3 and 2 devices give
            // 5.
            setDevices(answer.flatMap { gson.fromJson(it.asJsonObject["devices"], Array<Device>::class.java).toList() })
            main { callback.OnSuccess() }
        }

        /** Null when no kept hub has the id (a platform type: callers both test and read it). */
        fun getHubById(id: Int) = hubs.stream().filter { it.id == id }.findFirst().orElse(null)

        fun removeDevice(token: String?, devId: Int, callback: Callback.Result) = launch(callback::OnFail) {
            fetch(token) { api.removeDevice(it, devId) }
            // Reached only after the server accepted the removal, so a failure leaves the cache as
            // it was.
            setDevices(devices.filter { it.id != devId })
            main { callback.OnSuccess() }
        }

        /** The events of the hub's device. */
        fun loadAffects(token: String?, hubId: Int, deviceId: Int, callback: Callback.ListResult<Affect>) = launch(callback::OnFail) {
            val list = gson.fromJson(fetch(token) { api.getAffects(it, hubId, deviceId) }, Array<Affect>::class.java).toList()
            main { callback.OnSuccess(list) }
        }
    }

    inner class DeviceClass {
        fun getDeviceById(id: Int): Device? = devices.firstOrNull { it.id == id }

        /**
         * The list is replaced, never altered, on each change, so a held result keeps its
         * contents; the favourite call does change the Device objects in it.
         */
        fun getDevices(): List<Device> = devices

        /** The hub's devices, anew after each change. */
        fun getDevicesByHubLD(hubId: Int): LiveData<List<Device>> = devicesLD.map { list -> list.filter { it.hub == hubId } }

        /**
         * A device with a temperature reading counts as a thermo sensor.
         */
        fun getThermoDevicesByHub(hubId: Int): List<Device> = devices.filter { it.hub == hubId && it.temperature != null }

        /** Renames the device and links the camera (its number; null for none). */
        fun editDevice(token: String?, id: Int, name: String, camera: String?, callback: Callback.Result?) =
            edit(token, id, JsonObject().apply { addProperty("name", name); addProperty("camera", camera) }, callback)

        /** Sets the thermo sensor's notification limits; -999 unsets one. */
        fun editTemperatureNotificationDevice(token: String?, id: Int, tempMax: Float, tempMin: Float, callback: Callback.Result) =
            edit(token, id, JsonObject().apply { addProperty("temp_max", tempMax); addProperty("temp_min", tempMin) }, callback)

        /** The sensor's readings of the day (in this device's time zone) that [timestamp] falls on. */
        fun loadTemperatureStatByDay(devId: Int, timestamp: Long, token: String?, callback: Callback.ListResult<ThermoSingle>) =
            launch(callback::OnFail) {
                // Sent as an ISO local date, yyyy-MM-dd.
                val date = Instant.ofEpochMilli(timestamp).atZone(ZoneId.systemDefault()).toLocalDate().toString()
                val list = gson.fromJson(fetch(token) { api.getTemperatureByDay(it, devId, date) }, Array<ThermoSingle>::class.java).toList()
                main { callback.OnSuccess(list) }
            }

        /** The sensor's lowest and highest reading of each day; the bounds are UTC day starts, as a date picker gives them. */
        fun loadTemperatureStatByPeriod(devId: Int, start: Long, end: Long, token: String?, callback: Callback.ListResult<ThermoMinMax>) =
            launch(callback::OnFail) {
                // Read in UTC so that a picker's midnight stays on its day: read in UTC-3 instead,
                // a start at UTC midnight would fall on the day before.
                val (from, to) = listOf(start, end).map { Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).toLocalDate().toString() }
                val list = gson.fromJson(fetch(token) { api.getTemperatureByPeriod(it, devId, from, to) }, Array<ThermoMinMax>::class.java).toList()
                main { callback.OnSuccess(list) }
            }

        fun addRemoveFav(tokenAccess: String?, deviceIDs: List<Int>, toAdd: Boolean, favResultCallback: Callback.ResultFav) {
            val body = JsonObject().apply {
                addProperty("type", "smart_home")
                add("ids", JsonArray().apply { deviceIDs.forEach { add(it) } })
            }
            launch(favResultCallback::OnFail) {
                fetch(tokenAccess) { if (toAdd) api.addToFavs(it, body) else api.removeFromFavs(it, body) }
                // Only ids in the cache change; setDevices reposts the same list so that observers
                // redraw with the new flags.
                devices.filter { it.id in deviceIDs }.forEach { it.isFav = toAdd }
                setDevices(devices)
                main { favResultCallback.OnSuccess(toAdd) }
            }
        }

        /**
         * The server returns the edited device, which replaces the cached one with the same id; an
         * unknown id leaves the list unchanged.
         */
        private fun edit(token: String?, id: Int, body: JsonObject, callback: Callback.Result?) = launch({ code, msg -> callback?.OnFail(code, msg) }) {
            val device = gson.fromJson(fetch(token) { api.editDevice(it, id, body) }, Device::class.java)
            setDevices(devices.map { if (it.id == id) device else it })
            main { callback?.OnSuccess() }
        }
    }

    private fun setDevices(list: List<Device>) {
        // The field changes at once for synchronous readers. postValue delivers on the main thread
        // later, and several posts made before delivery arrive as the last one.
        devices = list
        devicesLD.postValue(list)
    }

    /**
     * Runs block on the background scope. Any failure goes to onFail on the main thread with the
     * HTTP code, or -1 when there was no answer.
     */
    private fun launch(onFail: (Int, String) -> Unit, block: suspend () -> Unit) {
        scope.launch {
            try {
                block()
            } catch (e: Exception) {
                catcher?.onLog(":: HomeManager :: " + e.message, e)
                // Network and parse errors carry no code and report -1; a null message becomes an
                // empty string.
                main { onFail((e as? ServerError)?.code ?: -1, e.message ?: "") }
            }
        }
    }

    /**
     * Suspends until the block has run on the main thread, so each callback comes after its cache
     * change.
     */
    private suspend fun main(block: () -> Unit) = withContext(Dispatchers.Main) { block() }

    private class ServerError(val code: Int, message: String) : Exception(message)

    /**
     * Executes the request with "JWT <token>". A 401 asks the listener for a new token and retries
     * once; when no token comes or the retry gets 401 too, the listener is called with isFatal.
     * Throws ServerError, with the server's reason, for any other failed answer.
     */
    private fun fetch(token: String?, request: (String) -> Call<JsonElement>): JsonElement? {
        /**
         * request builds a new Call each time, because a Retrofit Call executes only once and the
         * retry needs another. execute blocks and throws on a network failure.
         */
        var response = request("JWT $token").execute()
        if (response.code() == 401) {
            // Example: the first request gets 401, the listener returns a new token, and the
            // retry's 200 body is returned. Had the retry also got 401, the listener would hear
            // isFatal and ServerError 401 would be thrown below.
            val newToken = needNewToken?.needNewToken(false)
            if (newToken != null) response = request("JWT $newToken").execute()
            if (newToken == null || response.code() == 401) needNewToken?.needNewToken(true)
        }
        if (!response.isSuccessful) {
            // The reason is the "detail" string of a JSON error body; anything unreadable gives
            // "HTTP 500" for a 500 answer.
            val reason = runCatching { gson.fromJson(response.errorBody()!!.string(), JsonObject::class.java)["detail"].asString }
            throw ServerError(response.code(), reason.getOrDefault("HTTP ${response.code()}"))
        }
        return response.body()
    }

    companion object {
        private var instance: HomeManager? = null
        internal var catcher: LogCatcher? = null

        // Module-wide, so the listeners outlive the instance a later create replaces.
        private val eventListeners = CopyOnWriteArrayList<SmartHomeEventListener>()

        /**
         * Each create makes a new manager with its own cache and scope, which get returns from
         * then on.
         */
        @JvmStatic
        fun create(context: Context, baseUrl: String): HomeManager =
            HomeManager(context, baseUrl).also { instance = it }

        @JvmStatic
        fun get(): HomeManager = instance!!

        @JvmStatic
        fun addLogCatcher(logCatcher: LogCatcher) {
            // There is one catcher for the module; a later call replaces it.
            catcher = logCatcher
        }
    }
}
