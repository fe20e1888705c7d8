/*
 * Routes each incoming push message by its "reason" field to a handler: SIP call setup, SKUD
 * access and face confirmations, key additions, info and telemetry notifications, with any other
 * reason forwarded to HomeManager. For a SIP push it checks the contract against the active user,
 * the silent-mode window and the blacklist, then hands the data to SipManager. When SipManager
 * returns the SKUD model, preparePreview runs on the IO dispatcher, loads the camera and installs
 * either a live stream or a still picture as the call preview. The player field is shared between
 * SIP call-state and lifecycle callbacks: it is created when the call rings and released when the
 * call ends or registration fails.
 */
package ru.sybetra.smarthome.push

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.navigation.NavDeepLinkBuilder
import java.util.Objects
import java.util.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.linphone.LinphoneApplication
import ru.romavaleev.notification_factory.NotificationFactory
import ru.sybetra.authmodule.Models.NotificationModel
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.simpleplayer.PlayerView
import ru.sybetra.simpleplayer.SimplePlayer
import ru.sybetra.skudmodule.Callback
import ru.sybetra.skudmodule.Models.SkudModel
import ru.sybetra.skudmodule.Models.StatModel
import ru.sybetra.skudmodule.SipManager
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.NotificationManager
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.events.skudHistory.presentation.SkudHistoryActivity
import ru.sybetra.smarthome.helpers.Utils
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.main.MainActivity
import ru.sybetra.smarthome.profile.notification.presenter.NotificationBaseFragment
import ru.sybetra.smarthome.push.helpers.TypeNotificationEnum
import ru.sybetra.smarthomemodule.HomeManager
import ru.sybetra.ucamsmodule.Models.CameraModel
import ru.sybetra.ucamsmodule.UcamsManager

/**
 * The context supplies toast strings, the package name for ComponentNames and the
 * NotificationFactory builder; most intents use BaseApp.instance instead.
 */
class PushBase(val context: Context) {
    /**
     * Read from UserManager on every access, so two reads can differ; methods null-check once and
     * then use !! on later reads.
     */
    val user: UserModel?
        get() = UserManager.get()?.activeUser
    /**
     * Assigned only when a call reaches CallIncomingReceived; the stop and resume callbacks use
     * safe calls because they can fire before that.
     */
    var player: SimplePlayer? = null
    var notificationManager: NotificationManager? = null

    /**
     * Drops the whole message when there is no active user or no "reason" key; a reason matching
     * none of the constants goes to HomeManager with the user's access token.
     */
    fun procMessage(remoteMessage: MessgeModel) {
        if (user == null) {
            Utils.printError(":: onMessageReceived ::   User NULL - Abort")
            return
        }
        if (remoteMessage.data.containsKey("reason")) {
            Utils.printInfo(":: Push received :: " + remoteMessage.data["reason"])
            when (remoteMessage.data["reason"]) {
                PUSH_REASON_SIP -> procSIP(user!!, remoteMessage)
                PUSH_REASON_SKUD_ACCESS, PUSH_REASON_FACE -> {
                    SkudManager.get().putMessage(remoteMessage.data, user!!.tokenAccess)
                    showNotification(remoteMessage.data, TypeNotificationEnum.CONFIRM_FACE)
                }
                // With a key listener registered, the key data goes straight to the SKUD key
                // handler; otherwise the user only gets an ADD_KEY notification.
                PUSH_REASON_ADD_KEY -> if (SkudManager.get().withSkudKeys().hasSkudKeyListener()) {
                    processSkudKey(remoteMessage)
                } else {
                    showNotification(remoteMessage.data, TypeNotificationEnum.ADD_KEY)
                }
                PUSH_REASON_INFO -> showNotification(remoteMessage.data, TypeNotificationEnum.INFO)
                PUSH_REASON_TELEMETRY_SENSOR -> processTelemetrySensor(remoteMessage.data)
                else -> HomeManager.get().putMessage(remoteMessage.data, user!!.tokenAccess)
            }
        }
    }

    private fun procSIP(user: UserModel, remoteMessage: MessgeModel) {
        val data = remoteMessage.data
        val contract = data["contract"]
        // A missing house_id becomes -1; a non-numeric value makes toInt throw, which ends the
        // whole message handling.
        val house_id = if (data["house_id"] == null) -1 else data["house_id"]!!.toInt()
        val flat = data["flat"]
        // Compared case-insensitively, so "ABC" matches login "abc"; a null contract never matches
        // and aborts the call.
        if (!user.login.equals(contract, ignoreCase = true)) {
            Utils.printError(":: onMessageReceived ::   Wrong user - Abort")
            return
        } else {
            // Runs before any SkudManager access, since this path can start from a push while the
            // app is not initialised.
            BaseApp.postInitApp()
            val skudManager = SkudManager.get()
            val settings = skudManager.settings
            val now = DateTime.now()
            val currentMin = now.minuteOfDay
            // A negative start minute with silent mode on blocks every call, whatever the current
            // time.
            if (settings.silentMode && settings.silentModeFrom < 0) {
                Utils.printError(":: onMessageReceived ::   Calls disabled - Abort")
                return
            } else if (settings.silentMode && if (settings.silentModeFrom <= settings.silentModeTo) currentMin >= settings.silentModeFrom && currentMin < settings.silentModeTo else currentMin >= settings.silentModeFrom || currentMin < settings.silentModeTo) {
                Utils.printError(":: onMessageReceived ::   Calls disabled - Abort")
                return
            } else if (SkudManager.get().withSkud().getSkudFromBl(user.login, house_id, flat) != null) {
                Utils.printError(":: onMessageReceived ::   Calls disabled - SKUD in blacklist")
                return
            }
            val manager = UserManager.get()
            manager?.checkUserNoTh(user.login)
            // A fresh StatModel per call; OnSuccess adds the SKUD id and camera number to it.
            SkudManager.get().stat = StatModel(user.login)
            // The first callback receives the SKUD model for the call; the second reports the
            // result of an open request through a long toast.
            SkudManager.get().withSip().OnSipMessage(remoteMessage.data, user.tokenAccess, object : Callback.SkudResult {
                override fun OnSuccess(skudModel: SkudModel) {
                    val skudManager = SkudManager.get()
                    skudManager.stat.setSkudId(skudModel.id)
                    if (skudModel.cameraNumber != null) {
                        skudManager.stat.setSkudCamera(Objects.requireNonNull(skudModel.cameraNumber))
                    }
                    val mainScope = MainScope()
                    // preparePreview makes blocking network calls, so it runs on the IO
                    // dispatcher; each call creates its own MainScope that is never cancelled.
                    mainScope.launch(Dispatchers.IO) {
                        this@PushBase.preparePreview(skudModel)
                    }
                }
                override fun OnFail(code: Int, cause: String) {
                    Utils.printError("::FCM OnSipMessage:: $cause")
                }
            }, object : Callback.Result {
                override fun OnSuccess() {
                    UtilsUI.CoolToast(context.getString(R.string.opened), Toast.LENGTH_LONG)
                }
                override fun OnFail(code: Int, cause: String) {
                    UtilsUI.CoolToast(context.getString(R.string.open_failed), Toast.LENGTH_LONG)
                }
            }, ComponentName(context.packageName, MainActivity::class.java.name),
                    ComponentName(context.packageName, SkudHistoryActivity::class.java.name)
            )
        }
    }

    private fun processSkudKey(remoteMessage: MessgeModel) {
        val skudKeys = SkudManager.get().withSkudKeys()
        val data = remoteMessage.data
        val keyStatus = data["key_status"]
        // A missing or non-numeric key_status becomes 1, while a bad key_id becomes null and is
        // passed on as null.
        val value = keyStatus?.toIntOrNull() ?: 1
        val id = data["key_id"]?.toIntOrNull()
        val title = data["title"]
        val body = data["body"]
        skudKeys.handleReceivedKeyPush(value, id, title, body)
    }

    /**
     * Runs off the main thread. The Linphone core is started in a separate coroutine that is not
     * awaited, so camera loading does not wait for it.
     */
    internal fun preparePreview(skudModel: SkudModel) {
        if (user == null) {
            Utils.printError(":: preparePreview :: user null. WHY???")
            return
        }

        val scope = MainScope()
        scope.launch {
            LinphoneApplication.ensureCoreExists(context)
        }

        val settings = SipManager.getSettings(context)
        // With no SIP settings available, video preview is treated as enabled.
        val videoPreviewEnable = settings?.isVideoPreviewEnabled ?: true

        //Проверка работоспособности объекта камер
        if (UcamsManager.getContext() == null || !UcamsManager.hasUrl()) {
            UcamsManager.create(BaseApp.instance, UserManager.get()?.getProviderByUser(user?.login)?.cams_server)
        }

        // Authentication is attempted only when a camera server URL exists; the token login blocks
        // the calling thread.
        if (UcamsManager.hasUrl()) {
            if (!UcamsManager.get().withUser().authServerCheck(user!!.login)) {
                UcamsManager.get().withUser().authByTokenBlocking(user!!.tokenAccess)
            }
        }

        // A SKUD model without a camera number asks for camera "" and relies on onError, which
        // posts a placeholder preview on the main handler.
        UcamsManager.get().withCameras().loadCameraDetails(user!!.login, skudModel.cameraNumber ?: "", true, object : ru.sybetra.ucamsmodule.Callback.CameraCallback {
            override fun onSuccess(cameraModel: CameraModel) {
                if (videoPreviewEnable) {
                    getVideoPreview(cameraModel)
                } else {
                    getPhotoPreview(user!!.login, cameraModel.number)
                }
            }

            override fun onError(code: Int, cause: String?) {
                Utils.printError(":: PushBase :: не удалось загрузить информацию с камеры: $code ," + cause + "?")
                BaseApp.handler.post {
                    SipManager.injectPlaceholder()
                }
            }
        })
    }

    internal fun getVideoPreview(cameraModel: CameraModel) {
        // Low-latency HLS is requested only when the camera enables it; RTSP is used otherwise.
        val url = UcamsManager.get().withMedia().getStreamURL(
                cameraModel,
                if (cameraModel.isLlhlsEnabled)
                    UcamsManager.StreamType.STREAM_TYPE_LLHLS
                else
                    UcamsManager.StreamType.STREAM_TYPE_RTSP,
                1)
        if (url == null) {
            Utils.printError(":: getVideoPreview ::  Не удалось получить URL потока")
            return
        } else {
            Utils.printError(":: getVideoPreview ::  URL потока = $url")
        }

        // If SIP stopped while camera details were loading, any old player is released and the
        // preview cleared instead of starting a stream.
        if (SipManager.stopped) {
            if (player != null) player!!.release()
            SipManager.injectVideoPreview(null)
            Utils.printError(":: getVideoPreview :: SipManager was stopped, null videoPreview injected")
            return
        }

        // Pauses the stream when SIP stops and restarts it with the same URL on resume, so the URL
        // captured here must stay valid for the whole call.
        SipManager.setLifecycleCallbacks(object : SipManager.LifeCycleCallback {
            override fun OnStop() {
                player?.stop()
                Utils.printError(":: getVideoPreview :: Player stopped; player = $player")
            }

            override fun OnResume() {
                player?.restartPlayer(url)
                Utils.printError(":: getVideoPreview :: Player resumed; player = $player")
            }
        })

        // The player exists only between the incoming-call state and an end or failure state; any
        // of CallEnd, CallError, RegistrationFailed or RegistrationCleared releases it, clears the
        // preview and stops SIP.
        SipManager.addCallStateListener(object : SipManager.CallState {
            override fun CallStateChanged(state: SipManager.SipState) {
                when (state) {
                    SipManager.SipState.CallIncomingReceived -> {
                        Utils.printError(":: CallStateChanged :: CallIncomingReceived")
                        player = SimplePlayer(context)
                        Utils.printError(":: CallStateChanged :: CallIncomingReceived :: player = $player")
                        if (player != null) {
                            // Muted so the stream's audio does not overlap the call audio.
                            player!!.mute()
                            val playerView = PlayerView(context)
                            SipManager.injectVideoPreview(playerView)
                            player!!.setRenderView(LinphoneApplication.playerView)
                            player!!.play(url)
                            Utils.printError(":: CallStateChanged :: CallIncomingReceived :: player started")
                        }
                    }
                    SipManager.SipState.RegistrationOk, SipManager.SipState.RegistrationProgress -> {
                        Utils.printError(":: CallStateChanged :: $state")
                    }
                    SipManager.SipState.CallEnd, SipManager.SipState.RegistrationFailed, SipManager.SipState.RegistrationCleared, SipManager.SipState.CallError -> {
                        Utils.printError(":: CallStateChanged :: $state")
                        if (player != null) {
                            player!!.release()
                            Utils.printError(":: CallStateChanged :: Player released")
                            SipManager.injectVideoPreview(null)
                        }
                        SipManager.stopSip(false)
                    }
                    else -> Utils.printError(":: CallStateChanged :: $state")
                }
            }
        })
    }

    /**
     * Fetches the bitmap on the calling thread and posts only the injection to the main handler; a
     * null preview leaves the call without an image.
     */
    internal fun getPhotoPreview(login: String?, number: String?) {
        val preview: Bitmap? = UcamsManager.get().withMedia().getFastPreview(login, number)
        if (preview != null) {
            BaseApp.handler.post {
                SipManager.injectPreview(preview)
            }
        }
    }

    private fun processTelemetrySensor(remoteMessage: Map<String, String>) {
        val title: String? = remoteMessage["title"]
        val body: String? = remoteMessage["body"]
        // A non-numeric id makes toInt throw; only a missing id falls back to the generic
        // telemetry notification.
        val id = remoteMessage["id"]?.toInt()

        if (id == null) {
            showNotification(remoteMessage, TypeNotificationEnum.TELEMETRY_MAIN)
            return
        }

        // The deep link opens MainActivity at the device details screen with sensor_id set to the
        // parsed id.
        val pendingIntent = NavDeepLinkBuilder(BaseApp.instance)
                .setGraph(R.navigation.nav_main)
                .setDestination(R.id.deviceDetailsFragment)
                .setArguments(bundleOf(
                        "sensor_id" to id))
                .setComponentName(MainActivity::class.java)
                .createPendingIntent()

        NotificationFactory
                .with(context)
                .createMediaNotification()
                .setCategory("Info")
                .setId((System.currentTimeMillis() % 100000).toInt())
                .setMessage(body)
                .setTitle(title)
                .setPendingIntent(pendingIntent)
                .showAndDestroy()
    }

    /**
     * Each notification opens MainActivity with action OPEN_FRAGMENT and the enum ordinal as
     * extra; reordering TypeNotificationEnum changes what the receiver reads.
     */
    private fun showNotification(remoteMessage: Map<String, String>, typeNotification: TypeNotificationEnum) {
        val title = remoteMessage["title"]
        val body = remoteMessage["body"]
        val intent = Intent(BaseApp.instance, MainActivity::class.java).apply {
            action = OPEN_FRAGMENT
            putExtras(bundleOf(TYPE_NOTIFICATION to typeNotification.ordinal))
        }
        // A random request code keeps pending intents apart, so FLAG_UPDATE_CURRENT does not
        // overwrite the extras of an earlier notification.
        val pendingIntent = PendingIntent.getActivity(
                BaseApp.instance,
                Random().nextInt(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
        NotificationFactory.with(context).createMediaNotification().setCategory("Info").setId((System.currentTimeMillis() % 100000).toInt()).setMessage(body).setTitle(title).setPendingIntent(pendingIntent).showAndDestroy()
        // Only "info" pushes are stored in the in-app notification list; other types are shown but
        // not saved.
        if (remoteMessage["reason"] == PUSH_REASON_INFO) saveNotification(title, body)
    }

    private fun saveNotification(title: String?, msg: String?) {
        val notificationModel = NotificationModel()
        notificationModel.body = msg
        // The date is stored as epoch milliseconds in text form.
        notificationModel.date = System.currentTimeMillis().toString()
        notificationModel.title = title
        NotificationBaseFragment.addNotification(notificationModel)
    }

    /**
     * The reason constants are matched exactly against the "reason" value of the push data.
     */
    companion object {
        const val KEY_ID = "key_id"
        const val TYPE_NOTIFICATION = "type_notification"

        const val PUSH_REASON_OTH = "smarthome"
        const val PUSH_REASON_SIP = "sip"
        const val PUSH_REASON_FACE = "frsi"
        const val PUSH_REASON_SKUD_ACCESS = "skud_access"
        const val PUSH_REASON_INFO = "info"
        const val PUSH_REASON_ADD_KEY = "key_add"
        const val PUSH_REASON_TELEMETRY_SENSOR = "telemetry_sensor"

        const val INTENT_ACTION_KEY_ADDED = "intent_action_key_added"
        const val OPEN_FRAGMENT = "open_fragment"
    }
}
