/*
 * Wraps the SKUD server API for the app. create builds a singleton around a Retrofit client, and
 * the with* accessors return thin groups of calls that share it. Each server call runs launch,
 * then fetch, then main: launch runs the block on the IO scope and turns any exception into
 * onFail, fetch adds the JWT header and renews the token once on 401, and main delivers the result
 * on the main thread. The SKUD list and block list live in DbManager, silent mode lives in shared
 * preferences, and the last intercom call push is kept in sipCall for openDoor.
 */
package ru.sybetra.skudmodule

import android.content.ComponentName
import android.content.Context
import android.os.Handler
import android.os.Looper

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody

import org.linphone.LinphoneApplication

import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import ru.sybetra.skudmodule.Database.DbManager
import ru.sybetra.skudmodule.Helpers.Utils
import ru.sybetra.skudmodule.Models.FlatModel
import ru.sybetra.skudmodule.Models.InviteResultData
import ru.sybetra.skudmodule.Models.PhotoModel
import ru.sybetra.skudmodule.Models.SkudKey
import ru.sybetra.skudmodule.Models.SkudModel
import ru.sybetra.skudmodule.Models.SkudRequestModel
import ru.sybetra.skudmodule.Models.SkudShareGuestModel
import ru.sybetra.skudmodule.Models.StatModel
import ru.sybetra.skudmodule.Models.TemporaryKey
import ru.sybetra.skudmodule.Network.ISkudAPI

/**
 * Entry point of the module. Server calls run on a background scope and report to their callbacks
 * on the main thread, through the declared OnSuccess/OnFail pair (code -1 when there was no
 * answer). The SKUD list is kept in DbManager.
 */
class SkudManager private constructor(private val context: Context) {

    /**
     * Read when each request is built, so a base URL from a later create applies to every request
     * made after it.
     */
    private lateinit var api: ISkudAPI
    /**
     * fetch asks this listener from the IO thread. With no listener set, a 401 goes straight to
     * onFail with code 401.
     */
    private var needNewTokenListener: NeedNewToken? = null
    /**
     * Read on the main thread when a key push is delivered, not when the push arrives.
     */
    private var onNewSkudKeyListener: Callback.OnNewSkudKeyListener? = null
    /**
     * One instance parses every response body into model objects or arrays.
     */
    private val gson = Gson()
    /**
     * SupervisorJob keeps one failed call from cancelling the others, and nothing here cancels the
     * scope, so it lives as long as the singleton.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Its getters read the preferences on every access, so no value is cached here.
     */
    val settings = Settings()

    /**
     * Statistics of the current incoming call, replaced for each call.
     */
    lateinit var stat: StatModel

    /** The intercom whose call came last, with the token and the result its door opening goes to. */
    private var sipCall: Triple<Int, String, Callback.Result>? = null

    fun setNeedNewTokenListener(listener: NeedNewToken) {
        needNewTokenListener = listener
    }

    /**
     * A null or blank login keeps the stored one.
     */
    fun setCurrentUserLoginInSP(login: String?) {
        if (login != null) DbManager.get().setCurrentUserLoginInSP(login)
    }

    /**
     * Each call builds a new group with no fields of its own; all state lives in the manager, so
     * holding one or building a new one behaves the same.
     */
    fun withSkud() = SkudClass()
    fun withSkudKeys() = SkudKeysClass()
    fun withShare() = ShareClass()
    fun withSip() = SipClass()

    /**
     * "skud_access" (access changed) and "frsi" (face entry changed) pushes reload the SKUD list,
     * whose rows carry both.
     */
    fun putMessage(data: Map<String, String>, token: String) {
        // Any other reason, or no reason, is ignored. The reload uses the push's token and an
        // empty callback, so its result only lands in the database.
        when (data["reason"]) {
            "skud_access", "frsi" -> withSkud().loadSkudObjects(token, object : Callback.SkudListResult {})
        }
    }

    /**
     * The list load and favourites go to the server; every other method reads or writes DbManager
     * directly on the caller's thread.
     */
    inner class SkudClass {
        /**
         * Replaces the stored list with the server's. The callback gets the stored list, which
         * carries the user's custom names.
         */
        fun loadSkudObjects(accessToken: String?, callback: Callback.SkudListResult) {
            // onLoading runs on the caller's thread before the request starts, unlike OnSuccess
            // and OnFail, which come on the main thread.
            callback.onLoading()
            launch(callback::OnFail) {
                val json = fetch(accessToken) { api.getSkudObjects(it) }
                val list = gson.fromJson(json, Array<SkudModel>::class.java).toList()
                // Removing before inserting keeps SKUDs the server dropped from lingering. Parsing
                // happens first, so if it fails the stored list stays as it was.
                db().removeAllSkud()
                db().insertSkudList(list)
                // Reread after the insert so the callback sees the rows as stored, custom names
                // included.
                val stored = db().allSkud
                main { callback.OnSuccess(stored) }
            }
        }

        /**
         * These run on the calling thread, outside the background scope.
         */
        fun getAllSkud() = db().allSkud
        fun getSkudById(id: Int) = db().getSkudById(id)
        fun getSkudByCameraNumber(cameraNumber: String?) = db().getSkudByCameraNumber(cameraNumber)
        fun getSkudFromBl(login: String, house: Int, flat: String?) = db().getSkudFromBl(login, house, flat)
        fun addFlatToBl(flat: FlatModel) = db().addFlatToBl(flat)
        fun removeFlatFromBl(login: String, house: Int, flat: String?) = db().removeSkudFromBl(login, house, flat)
        fun setCustomIntercomName(skudId: Int, newCustomName: String) = db().setIntercomCustomName(skudId, newCustomName)

        /**
         * Example: skudIDs [3, 7] with toAdd true send {"type": "skud", "ids": [3, 7]} to the add
         * endpoint.
         */
        fun addRemoveFav(tokenAccess: String?, skudIDs: List<Int>, toAdd: Boolean, favResultCallback: Callback.ResultFav) {
            val body = JsonObject().apply {
                addProperty("type", "skud")
                add("ids", JsonArray().apply { skudIDs.forEach { add(it) } })
            }
            launch(favResultCallback::OnFail) {
                fetch(tokenAccess) { if (toAdd) api.addToFavs(it, body) else api.removeFromFavs(it, body) }
                // The custom name is cleared so that getAddress gives the server address to store;
                // insertSkudList then restores the name from the per-user table.
                val changed = skudIDs.mapNotNull { db().getSkudById(it) }.onEach { it.customName = ""; it.isFav = toAdd }
                db().insertSkudList(changed)
                main { favResultCallback.OnSuccess(toAdd) }
            }
        }
    }

    /**
     * OnSipMessage must come first, because it fills sipCall; without it, openDoor only calls
     * done.
     */
    inner class SipClass {
        /**
         * An intercom call push: finds the calling SKUD (push key "skud_id") in the stored list
         * and gives it to skudResult, or OnFail(-1, ...) when it is not there. Its name is what the
         * call screens show, and openResult hears how its door opened (openDoor).
         */
        fun OnSipMessage(
            data: Map<String, String>,
            token: String,
            skudResult: Callback.SkudResult,
            openResult: Callback.Result,
            main: ComponentName,
            history: ComponentName
        ) {
            // Reset before the lookup, so listeners added for this call are kept even when the
            // SKUD is not found.
            SipManager.stopped = false
            // Example: skud_id "12" looks up SKUD 12. A missing or non-numeric value such as "x"
            // gives null, and then OnFail(-1, "SKUD x not found").
            val skud = data["skud_id"]?.toIntOrNull()?.let { db().getSkudById(it) }
            if (skud != null) {
                // Replaces any earlier call's triple, so openDoor targets the latest found SKUD. A
                // failed lookup leaves the earlier triple in place.
                sipCall = Triple(skud.id, token, openResult)
                LinphoneApplication.address = skud.address
                // OnSuccess runs on the caller's thread, since this method starts no background
                // work.
                skudResult.OnSuccess(skud)
            } else skudResult.OnFail(-1, "SKUD ${data["skud_id"]} not found")
        }

        /** Opens the calling intercom's door on the server; its call's openResult hears how it went, then [done]. */
        fun openDoor(done: () -> Unit) {
            // With no call recorded yet, done runs at once and openResult is not told.
            val (skudId, token, openResult) = sipCall ?: return done()
            // Both failure and success end in done on the main thread, so callers can wait for it
            // either way.
            launch({ code, message -> openResult.OnFail(code, message); done() }) {
                // Uses the token from the call push, not the caller's current one; fetch still
                // renews it once on 401.
                fetch(token) { api.openDoor(skudId, it) }
                main { openResult.OnSuccess(); done() }
            }
        }
    }

    /**
     * Holds the key calls and the single new-key listener that key pushes are delivered to.
     */
    inner class SkudKeysClass {
        fun hasSkudKeyListener() = onNewSkudKeyListener != null

        fun setOnNewSkudKeyListener(listener: Callback.OnNewSkudKeyListener?) {
            onNewSkudKeyListener = listener
        }

        /** Hands a key push (status, key id, title, body) to the listener on the main thread, as the module's other answers. */
        fun handleReceivedKeyPush(status: Int, keyId: Int?, title: String?, body: String?) {
            // The listener is read when the post runs, so a push still queued after
            // setOnNewSkudKeyListener(null) is dropped.
            Handler(Looper.getMainLooper()).post { onNewSkudKeyListener?.onNewKeyReceived(status, keyId, title, body) }
        }

        /** Every key of the account's SKUDs. */
        fun loadKeys(token: String?, callback: Callback.ResultAllKeys) {
            launch(callback::onFail) {
                val keys = gson.fromJson(fetch(token) { api.getAllKeys(it) }, Array<SkudKey>::class.java).toList()
                main { callback.onSuccess(keys) }
            }
        }

        fun deleteKey(token: String?, keyId: Int, callback: Callback.Result) {
            launch(callback::OnFail) {
                // Example: keyId 42 sends {"id": 42}.
                fetch(token) { api.deleteKey(it, JsonObject().apply { addProperty("id", keyId) }) }
                main { callback.OnSuccess() }
            }
        }

        /** Lets the SKUD's reader take new keys for a while; each key read comes as a key push. */
        fun enableKeysAutoCollection(token: String?, skudId: Int, callback: Callback.Result) {
            launch(callback::OnFail) {
                // Success only means the server accepted the request; keys read afterwards arrive
                // through handleReceivedKeyPush, not through this callback.
                fetch(token) { api.enableKeysAutoCollection(it, skudId.toString()) }
                main { callback.OnSuccess() }
            }
        }

        fun renameKey(token: String?, keyId: Int, name: String, callback: Callback.Result) {
            // Example: keyId 5 and name "Door" give {"id": 5, "name": "Door"}.
            val body = JsonObject().apply {
                addProperty("id", keyId)
                addProperty("name", name)
            }
            launch(callback::OnFail) {
                fetch(token) { api.renameKey(it, body) }
                main { callback.OnSuccess() }
            }
        }
    }

    /**
     * Each method makes one request through launch and fetch, parses the answer with Gson where
     * there is one, and hands it over on the main thread.
     */
    inner class ShareClass {
        fun loadAllPhotos(token: String?, callback: Callback.PhotosResult) {
            launch(callback::OnFail) {
                val photos = gson.fromJson(fetch(token) { api.getPhotos(it) }, Array<PhotoModel>::class.java).toList()
                main { callback.OnSuccess(photos) }
            }
        }

        fun confirmPhoto(token: String?, photoId: Int, callback: Callback.Result) {
            launch(callback::OnFail) {
                fetch(token) { api.confirmPhoto(it, photoId) }
                main { callback.OnSuccess() }
            }
        }

        fun deletePhoto(token: String?, photoId: Int, callback: Callback.Result) {
            launch(callback::OnFail) {
                fetch(token) { api.photoDelete(it, photoId) }
                main { callback.OnSuccess() }
            }
        }

        /** Takes the access that a shared link's [shareToken] gives. */
        fun getGuestAccess(token: String?, shareToken: String, callback: Callback.InviteResult) {
            launch(callback::OnFail) {
                val json = fetch(token) { api.getGuestAccess(it, JsonObject().apply { addProperty("token", shareToken) }) }
                // Gson gives null for an empty body, so OnSuccess may receive null.
                val result = gson.fromJson(json, InviteResultData::class.java)
                main { callback.OnSuccess(result) }
            }
        }

        /** The guests the account let into its objects. */
        fun loadGuests(token: String?, callback: Callback.GuestsResult) {
            launch(callback::OnFail) {
                val guests = gson.fromJson(fetch(token) { api.getGuestList(it) }, Array<SkudShareGuestModel>::class.java).toList()
                main { callback.OnSuccess(guests) }
            }
        }

        /** Takes away the access of the guest [guestId]. */
        fun deleteGuest(token: String?, guestId: Int, callback: Callback.Result) {
            launch(callback::OnFail) {
                // Uses the same endpoint as leaveGuestAccess: an "id" body removes another
                // account's guest access, while a "contract" body gives up the account's own.
                fetch(token) { api.guestDelete(it, JsonObject().apply { addProperty("id", guestId) }) }
                main { callback.OnSuccess() }
            }
        }

        /** Gives up the account's own guest access to the contract [contractId]. */
        fun leaveGuestAccess(token: String?, contractId: Int, callback: Callback.Result) {
            launch(callback::OnFail) {
                // The "contract" key, not "id", is what marks this as leaving one's own access.
                fetch(token) { api.guestDelete(it, JsonObject().apply { addProperty("contract", contractId) }) }
                main { callback.OnSuccess() }
            }
        }

        /** A link that lets another account into the contract (and its SKUD, when given). */
        fun createInvite(token: String?, contractId: Int, skudId: Int?, callback: Callback.InviteCallback) {
            val body = JsonObject().apply {
                addProperty("contract", contractId)
                // A null skudId is written as JSON null, so the "skud" key is always present in
                // the body.
                addProperty("skud", skudId)
            }
            launch(callback::onError) {
                val json = fetch(token) { api.createGuestShareToken(it, body) }
                // Null when the body is empty, lacks "link" or holds JSON null. A body that is not
                // an object throws and reaches onError with -1.
                val link = json?.asJsonObject?.get("link")?.takeUnless { it.isJsonNull }?.asString
                main { callback.onSuccess(link) }
            }
        }

        /** The account's requests for access to addresses. */
        fun loadApplications(token: String?, callback: Callback.ApplicationsResult) {
            launch(callback::OnFail) {
                val json = fetch(token) { api.getApplicationsByAddressList(it) }
                val applications = gson.fromJson(json, Array<SkudRequestModel>::class.java).toList()
                main { callback.OnSuccess(applications) }
            }
        }

        /** The ids of the SKUDs that serve the contract. */
        fun getSkudIDsByContract(token: String?, contractId: Int, callback: Callback.ResultListInt) {
            launch(callback::onFail) {
                val json = fetch(token) { api.getSkudIDsByContract(it, JsonObject().apply { addProperty("contract", contractId) }) }
                // Example: a body of [4, 9] becomes the list [4, 9].
                val ids = gson.fromJson(json, Array<Int>::class.java).toList()
                main { callback.onSuccess(ids) }
            }
        }

        /** Lets the object's intercom cameras take face photos, or stops them; the callback gets the new state. */
        fun setFaceAccess(token: String?, objectId: Int, enable: Boolean, callback: Callback.AccessShareResult) {
            launch(callback::OnFail) {
                val json = fetch(token) { api.setUploadPhotoEnable(it, objectId, JsonObject().apply { addProperty("enable", enable) }) }
                // When the body is empty or has no "enable" key, the requested value is reported
                // instead.
                val enabled = json?.asJsonObject?.get("enable")?.asBoolean ?: enable
                main { callback.OnSuccess(enabled) }
            }
        }

        fun loadTemporaryKeys(token: String?, callback: Callback.ResultAllTemporaryKeys) {
            launch(callback::OnFail) {
                val keys = gson.fromJson(fetch(token) { api.getAllTemporaryKeys(it) }, Array<TemporaryKey>::class.java).toList()
                main { callback.OnSuccess(keys) }
            }
        }

        /** A link that opens the SKUD for [minutes]; the callback gets the link. */
        fun createTemporaryKey(token: String?, skudId: Int, minutes: Int, callback: Callback.ResultTemporaryKey) {
            val body = JsonObject().apply {
                addProperty("skud", skudId)
                addProperty("minutes", minutes)
            }
            launch(callback::OnFail) {
                val json = fetch(token) { api.createTemporaryKey(it, body) }
                // The link is null when the body is empty or has no "link" key.
                main { callback.OnSuccess(json?.asJsonObject?.get("link")?.asString) }
            }
        }

        /** [keyToken] is the token part of the key's link. */
        fun deleteTemporaryKey(token: String?, skudId: Int, keyToken: String, callback: Callback.Result) {
            // Example: SKUD 3 with key token "abc" sends {"skud": 3, "token": "abc"}.
            val body = JsonObject().apply {
                addProperty("skud", skudId)
                addProperty("token", keyToken)
            }
            launch(callback::OnFail) {
                fetch(token) { api.deleteTemporaryKey(it, body) }
                main { callback.OnSuccess() }
            }
        }

        /**
         * The file is sent as the whole request body, as image/jpeg.
         */
        fun uploadPhoto(token: String?, file: File, callback: Callback.PhotoUploadResult) {
            launch(callback::onFail) {
                // asRequestBody reads the file only while the request is written, so the file must
                // still exist then; a missing file fails inside fetch and reaches onFail with -1.
                val json = fetch(token) { api.photoUpload(it, file.asRequestBody("image/jpeg".toMediaType())) }
                val photo = gson.fromJson(json, PhotoModel::class.java)
                main { callback.onSuccess(photo) }
            }
        }

        /** Has the intercom camera [cameraNumber] take a photo of the user; gives the new photo. */
        fun takePhoto(token: String?, cameraNumber: String, callback: Callback.PhotoUploadResult) {
            launch(callback::onFail) {
                // Example: camera "7" sends {"cctv_number": "7"}.
                val json = fetch(token) { api.takePhoto(it, JsonObject().apply { addProperty("cctv_number", cameraNumber) }) }
                val photo = gson.fromJson(json, PhotoModel::class.java)
                main { callback.onSuccess(photo) }
            }
        }
    }

    /**
     * Call silent mode, kept in the module's preferences. From and to are minutes of the day; a
     * negative from means all day.
     */
    inner class Settings {
        /**
         * The file name is fixed, so every manager instance reads and writes the same values.
         */
        private val sp = context.getSharedPreferences("smarthome_skud_module", Context.MODE_PRIVATE)

        /**
         * apply updates the in-memory values at once and writes to disk later, so a get right
         * after a set already sees the new value.
         */
        var silentMode: Boolean
            get() = sp.getBoolean("silent_mode", false)
            set(value) = sp.edit().putBoolean("silent_mode", value).apply()
        /**
         * Example: silence from 23:00 to 7:00 is stored as 1380 and 420. Both values read as 0
         * when they were never set.
         */
        var silentModeFrom: Int
            get() = sp.getInt("silent_mode_from", 0)
            set(value) = sp.edit().putInt("silent_mode_from", value).apply()
        var silentModeTo: Int
            get() = sp.getInt("silent_mode_to", 0)
            set(value) = sp.edit().putInt("silent_mode_to", value).apply()
    }

    /**
     * Looked up on each use, so it always follows whatever DbManager.get() returns at that moment.
     */
    private fun db() = DbManager.get().skudClass

    /**
     * Runs block on the background scope. Any failure goes to onFail on the main thread with the
     * HTTP code, or -1 when there was no answer.
     */
    private fun launch(onFail: (Int, String) -> Unit, block: suspend () -> Unit) {
        // Returns at once and block runs later on an IO thread, so callers get results only
        // through their callbacks.
        scope.launch {
            try {
                block()
            } catch (e: Exception) {
                Utils.printError(":: SkudManager :: " + e.message, e)
                main { onFail((e as? HttpException)?.code() ?: -1, e.message ?: "") }
            }
        }
    }

    /**
     * Suspends until block has run on the main thread, so code after a main call inside a block
     * runs after the callback.
     */
    private suspend fun main(block: () -> Unit) = withContext(Dispatchers.Main) { block() }

    /**
     * Executes the request with "JWT <token>". A 401 asks the listener for a new token and retries
     * once; when no token comes or the retry gets 401 too, the listener is called with isFatal.
     * Throws HttpException for any other failed answer.
     */
    private fun <T> fetch(token: String?, request: (String) -> Call<T>): T? {
        // execute blocks, which is why fetch is only called inside launch's background block. A
        // null token gives the header "JWT null".
        var response = request("JWT $token").execute()
        // Example: the first answer is 401, the listener returns "n1", and the retry with "JWT n1"
        // gets 200, whose body is returned. The new token is not kept, so the next call starts
        // again from its caller's token.
        if (response.code() == 401) {
            val newToken = needNewTokenListener?.needNewToken(false)
            if (newToken != null) response = request("JWT $newToken").execute()
            // Even after needNewToken(true), the 401 still leads to an HttpException, so the
            // caller's onFail gets 401 as well.
            if (newToken == null || response.code() == 401) needNewTokenListener?.needNewToken(true)
        }
        // Any 2xx code counts as success, and the body may be null, for example on 204.
        if (!response.isSuccessful) throw HttpException(response)
        return response.body()
    }

    /**
     * The two forms match Utils's lines without and with an exception.
     */
    interface LogCatcher {
        fun onLog(log: String)

        fun onLog(log: String, e: Exception)
    }

    /**
     * Returns a new access token, or null when there is none. isFatal means the session cannot
     * be renewed.
     */
    fun interface NeedNewToken {
        /**
         * Called on the IO thread from fetch, and may block there while a token is obtained.
         */
        fun needNewToken(isFatal: Boolean): String?
    }

    companion object {
        /**
         * Holds the single manager; create fills it and get reads it.
         */
        private var instance: SkudManager? = null

        /**
         * Opens the database. A later call keeps the manager and its listeners and only takes the
         * new base URL.
         */
        @JvmStatic
        fun create(context: Context, baseUrl: String): SkudManager {
            DbManager.create(context.applicationContext)
            // Only the application context is kept, so the singleton holds no activity.
            val manager = instance ?: SkudManager(context.applicationContext).also { instance = it }
            // Builds a new Retrofit client on every create; requests made afterwards use it.
            manager.api = Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(ISkudAPI::class.java)
            return manager
        }

        /**
         * Throws until create has run.
         */
        @JvmStatic
        fun get(): SkudManager = instance ?: throw IllegalStateException("SkudManager не создан")

        @JvmStatic
        fun addLogCatcher(logCatcher: LogCatcher) {
            // Replaces any earlier catcher, since Utils keeps a single one for the whole module.
            Utils.catcher = logCatcher
        }
    }
}
