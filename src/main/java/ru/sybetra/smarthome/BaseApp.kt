/*
 * Sets up the application process. On start it initializes Firebase reporting, then builds
 * UserManager, UcamsManager, SkudManager, HomeManager, TelemetryManager, PartnersPromotionsDeps
 * and CamAgentManager against one backend URL, applies locale and a colour theme, and sends every
 * manager's log lines into a capped file in the cache directory. When a manager needs a fresh
 * token it calls back into proceedToken, or NeedReloginUcams for UcamsManager. Each of those
 * either triggers logout on a fatal failure or re-validates the active user through checkAuth. The
 * companion object holds the shared state: instance, sharedPreferences and mainQueue. Because most
 * code reads instance, onCreate must assign it before anything else runs.
 */
package ru.sybetra.smarthome

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import androidx.annotation.StyleRes
import androidx.multidex.MultiDex
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.LineNumberReader
import java.lang.ref.WeakReference
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import ru.dalmevia.camagentmodule.CamAgentManager
import ru.sybetra.authmodule.Models.ProviderModel
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.partnerspromotions.feature.data.PartnersPromotionsDeps
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.helpers.DispatchQueue
import ru.sybetra.smarthome.helpers.LocaleUtils
import ru.sybetra.smarthome.helpers.Utils
import ru.sybetra.smarthomemodule.HomeManager
import ru.sybetra.telemetrymodule.TelemetryManager
import ru.sybetra.ucamsmodule.UcamsManager

class BaseApp : Application(), UcamsManager.NeedAuth {

    private lateinit var handler: Handler

    /**
     * Colour scheme number that currentTheme maps to a style. postInitApp and checkAuth overwrite
     * it with the provider's colour theme.
     */
    private var theme = BuildConfig.DEFAULT_COLOR_SCHEME

    /**
     * UcamsManager calls this when its session needs renewing, after checkAuth has registered this
     * object as its NeedAuth. The login argument is not used. The token comes from
     * proceedUcamsToken.
     */
    override fun NeedReloginUcams(login: String, isFatal: Boolean): String? {
        return instance.proceedUcamsToken(isFatal)
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installed here so that secondary dex files are loaded before onCreate runs or any class
        // in them is referenced.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()

        // Assigned first because postInitApp, checkAuth, writeLog and the companion handler getter
        // all read instance.
        instance = this
        handler = Handler(Looper.getMainLooper())

        // Firebase failures are swallowed, so startup continues without analytics or crash
        // reporting.
        try {
            FirebaseApp.initializeApp(this)
            FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true)
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        } catch (e: java.lang.Exception) {

        }

        initYandexMetrica()

        postInitApp()
        setAndUpdateLocale()
        // Must follow postInitApp, which may replace theme with the provider's value.
        setTheme(currentTheme)
        initLogCatcher()
    }

    /**
     * Values 2 to 24 select the matching presN style, so 7 gives R.style.pres7. Any other value,
     * such as 0, 1 or 25, falls back to Theme_SmartHome.
     */
    @get:StyleRes
    val currentTheme get() = when (theme) {
        2 -> R.style.pres2
        3 -> R.style.pres3
        4 -> R.style.pres4
        5 -> R.style.pres5
        6 -> R.style.pres6
        7 -> R.style.pres7
        8 -> R.style.pres8
        9 -> R.style.pres9
        10 -> R.style.pres10
        11 -> R.style.pres11
        12 -> R.style.pres12
        13 -> R.style.pres13
        14 -> R.style.pres14
        15 -> R.style.pres15
        16 -> R.style.pres16
        17 -> R.style.pres17
        18 -> R.style.pres18
        19 -> R.style.pres19
        20 -> R.style.pres20
        21 -> R.style.pres21
        22 -> R.style.pres22
        23 -> R.style.pres23
        24 -> R.style.pres24
        else -> R.style.Theme_SmartHome
    }

    /**
     * Only stores the number. Nothing is reapplied here, so the new style takes effect only where
     * currentTheme is read later.
     */
    fun setCurrentTheme(theme: Int) {
        this.theme = theme
    }

    fun resetAppIcon() {
        AppIconSelector.disableVariants()
    }

    /**
     * Registers one catcher in each of Utils and five managers. Every overload forwards to
     * writeLog, so all log output ends up in the same file.
     */
    private fun initLogCatcher() {
        Utils.catcher = object: LogCatcher {
            override fun onLog(log: String) {
                writeLog(log)
            }

            override fun onLog(log: String, e: Exception?) {
                writeLog(log, e)
            }
        }
        UserManager.addLogCatcher(object: UserManager.LogCatcher {
            override fun onLog(log: String) {
                writeLog(log)
            }

            override fun onLog(log: String, e: Exception) {
                writeLog(log, e)
            }
        })
        CamAgentManager.addLogCatcher(object: CamAgentManager.LogCatcher {
            override fun onLog(log: String) {
                writeLog(log)
            }

            override fun onLog(log: String, e: Exception) {
                writeLog(log, e)
            }
        })
        SkudManager.addLogCatcher(object: SkudManager.LogCatcher {
            override fun onLog(log: String) {
                writeLog(log)
            }

            override fun onLog(log: String, e: Exception) {
                writeLog(log, e)
            }
        })
        HomeManager.addLogCatcher(object: HomeManager.LogCatcher {
            override fun onLog(log: String) {
                writeLog(log)
            }

            override fun onLog(log: String, e: Exception) {
                writeLog(log, e)
            }
        })
        UcamsManager.addLogCatcher(object: UcamsManager.LogCatcher {
            override fun onLog(log: String) {
                writeLog(log)
            }

            override fun onLog(log: String, e: Exception?) {
                writeLog(log, e)
            }
        })
    }

    private fun writeLog(text: String, e: java.lang.Exception? = null) {
        mainQueue.postRunnable(Runnable {
            val fileLog = File(instance.cacheDir, logFile)
            try {
                if(!fileLog.exists()) {
                    fileLog.createNewFile()
                }
                val lnr = LineNumberReader(FileReader(fileLog))
                while (lnr.readLine() != null) {}
                var linesCount = lnr.lineNumber.toLong()
                lnr.close()
                val newText = StringBuilder()
                val br = BufferedReader(FileReader(fileLog))
                var line: String?
                // drop the oldest lines so that at most maxLogLength are kept
                while (br.readLine().also { line = it } != null) {
                    if(linesCount > maxLogLength) {
                        linesCount--
                        continue
                    }
                    newText.append(line).append("\n")
                }
                br.close()
                val now = System.currentTimeMillis()
                // The timestamp uses the pattern dd.MM.yy HH:mm:ss, followed by four spaces and
                // the message.
                newText.append(DateTime(now).toString("dd.MM.yy HH:mm:ss") + "    " + text).append("\n")
                if(e != null) {
                    newText.append("Exception: $e").append("\n")
                }
                // FileWriter opened without the append flag truncates the file, so the rebuilt
                // text replaces the old contents completely.
                val fw = FileWriter(fileLog)
                fw.write(newText.toString())
                fw.close()
            } catch (ex: java.lang.Exception) {

            }
        })
    }

    /**
     * Token callback shared by SkudManager, HomeManager, TelemetryManager and CamAgentManager. A
     * fatal failure fires the logout callback and returns null. Otherwise checkAuth re-validates
     * the user, and on success the active user's access token is returned.
     */
    internal fun proceedToken(isFatal: Boolean): String? {
        return if (isFatal) {
            UserManager.get()?.getNeedLogout()?.OnBadSignature(null)
            null
        } else {
            if (checkAuth()) {
                UserManager.get()?.getActiveUser()?.getTokenAccess()
            } else {
                null
            }
        }
    }

    /**
     * On a non-fatal request, this re-authorizes UcamsManager with the app's access token while
     * blocking. It then returns the Ucams token stored for the active login, or null if that user
     * is not found.
     */
    private fun proceedUcamsToken(isFatal: Boolean): String? {
        return if (isFatal) {
            UserManager.get()?.getNeedLogout()?.OnBadSignature(null)
            null
        } else {
            if (checkAuth()) {
                UcamsManager.get().withUser().authByTokenBlockingNoResult(UserManager.get()?.getActiveUser()?.getTokenAccess())
                UcamsManager.get().withUser().getUser(UserManager.get()?.getActiveUser()?.getLogin())?.getToken()
            } else {
                null
            }
        }
    }

    /**
     * Returns false when there is no active user or that user's provider is unknown. Otherwise it
     * checks whether the service string is in the provider's services.
     */
    fun hasProviderService(service: String): Boolean {
        val user = UserManager.get()?.getActiveUser()
        if (user != null) {
            val provider = UserManager.get()?.getProviderById(user.getProviderId()) ?: return false
            return provider.getServices().contains(service)
        }
        return false
    }

    /**
     * Time in milliseconds of the last NEED_RELOGIN broadcast. It starts at 0, so the first
     * request always broadcasts.
     */
    private var lastBroadcastRelogin: Long = 0

    fun setAndUpdateLocale() {
        LocaleUtils.setLocale()
        LocaleUtils.updateConfig(this, baseContext.resources.configuration)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        LocaleUtils.updateConfig(this, newConfig)
    }

    private fun initYandexMetrica() {
    }

    /**
     * The e argument is nullable, so a message can be logged without an exception.
     */
    interface LogCatcher {
        fun onLog(log: String)
        fun onLog(log: String, e: java.lang.Exception?)
    }

    companion object {
        @JvmStatic
        lateinit var instance: BaseApp
            private set
        @JvmStatic
        lateinit var sharedPreferences : SharedPreferences
            private set
        // The backend stand-in is reached through the "smarthome.url" system property.
        val url: String = System.getProperty("smarthome.url") ?: "https://smarthome.example"
        /**
         * File name, resolved inside the cache directory by writeLog.
         */
        var logFile = "appLog.txt"
        /**
         * Line count writeLog trims the file to before appending a new entry.
         */
        var maxLogLength = 800
        @JvmField
        var mainQueue = DispatchQueue("mainQueue")

        @JvmStatic
        val handler: Handler
            get() = instance.handler

        /** [instance], under the name Kotlin callers use. */
        @JvmName("app")
        fun getInstance(): BaseApp = instance

        /**
         * UserManager is created first because every later step reads the active user and
         * providers from it. UcamsManager is created here only when both an active user and that
         * user's provider are found.
         */
        @JvmStatic
        fun postInitApp() {
            var userModel: UserModel? = null
            var provider: ProviderModel? = null
            UserManager.create(instance, url)

            userModel = UserManager.get()?.getActiveUser()

            if (userModel != null) {
                provider = UserManager.get()?.getProviderByUser(userModel.getLogin())
                if (provider != null) {
                    UcamsManager.create(instance, provider.getCams_server())
                    instance.theme = provider.getColorTheme()
                }
            }

            // broadcast a relogin request at most once every 5 seconds
            UserManager.get()?.setNeedLogout {
                val currentTime = System.currentTimeMillis()
                if (currentTime - instance.lastBroadcastRelogin > 5000)
                {
                    instance.sendBroadcast(Intent("NEED_RELOGIN"))
                    instance.lastBroadcastRelogin = System.currentTimeMillis()
                }
            }

            // The listener captures userModel and provider. If no provider was found at startup,
            // it resolves one on the first new token and remembers it for later calls. runBlocking
            // holds the calling thread until the Ucams token login finishes.
            UserManager.get()?.setNewTokenListener( token@{ login, token ->

                if (provider == null) {
                    userModel = UserManager.get()?.getActiveUser()
                    provider = UserManager.get()?.getProviderByUser(userModel?.getLogin())
                }

                // Creates UcamsManager late when startup skipped it for lack of a provider.
                if (!UcamsManager.isReady() && provider != null) {
                    UcamsManager.create(instance, provider!!.getCams_server())
                }

                if (UcamsManager.hasUrl()) {
                    UcamsManager.setContext(WeakReference(instance))
                    runBlocking {
                        UcamsManager.get().withUser().authByToken(token)
                    }
                }
            })
            UserManager.get()?.getRemoteSettings(null)

            // Runs the startup auth check on mainQueue instead of inside onCreate. Exceptions from
            // it are swallowed.
            if (UserManager.get()?.getActiveUser() != null)
                mainQueue.postRunnable(Runnable {
                    try {
                        checkAuth()
                    } catch (e: java.lang.Exception) {

                    }
                }
                )

            // sharedPreferences is lateinit. Reading it before this assignment throws
            // UninitializedPropertyAccessException.
            sharedPreferences = instance.getSharedPreferences("ru.sybetra.smarthome", Context.MODE_PRIVATE)

            SkudManager.create(instance, url)
            SkudManager.get().setNeedNewTokenListener { isFatal ->
                instance.proceedToken(isFatal)
            }
            // Passes null when there was no active user at startup.
            SkudManager.get().setCurrentUserLoginInSP(userModel?.getLogin())

            HomeManager.create(instance, url)
            HomeManager.get().setNeedNewTokenListener { isFatal ->
                instance.proceedToken(isFatal)
            }

            TelemetryManager.create(instance, url)
            TelemetryManager.get().setNeedNewTokenListener { isFatal ->
                instance.proceedToken(isFatal)
            }

            PartnersPromotionsDeps.init(instance)

            CamAgentManager.create(url)
            CamAgentManager.getInstance().setNeedNewTokenListener(object : CamAgentManager.NeedNewToken {
                override fun needNewToken(isFatal: Boolean): String? {
                    return instance.proceedToken(isFatal)
                }
            })
        }

        @JvmStatic
        fun checkAuth(): Boolean {
            val user = UserManager.get()?.getActiveUser() ?: return false
            if (UserManager.get()?.checkUserNoTh(user.getLogin()) == true) {

                var provider = UserManager.get()?.getProviderById(user.getProviderId())
                if (provider == null) {
                    provider = UserManager.get()?.getProviderInfo(user.getLogin())
                }
                val apiUrl: String? = provider?.getCams_server()

                if (apiUrl != null) {
                    if (apiUrl.isEmpty()) {
                        Utils.printError("ucams server null or empty")
                    }
                } else {
                    Utils.printError("ucams server null or empty")
                }

                UcamsManager.create(instance, provider?.getCams_server())
                UcamsManager.setNeedAuth(instance)
                // Without a provider (none known here nor given by the server) the theme stays.
                provider?.let { instance.setCurrentTheme(it.getColorTheme()) }
                if (UcamsManager.get().withUser().getUser(user.getLogin()) != null) {
                    UcamsManager.create(instance, provider?.getCams_server())
                    UcamsManager.setNeedAuth(instance)
                } else {
                    UcamsManager.setContext(WeakReference(instance))
                    UcamsManager.get().withUser().authByTokenBlocking(user.getTokenAccess())
                }

                return true
            }
            return false
        }
    }
}
