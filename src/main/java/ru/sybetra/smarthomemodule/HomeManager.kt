package ru.sybetra.smarthomemodule

import android.content.Context
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The smart-home devices module: holds the server address and the app's token supplier.
 */
class HomeManager private constructor(val context: Context, val baseUrl: String) {
    private var needNewToken: NeedNewToken? = null

    fun interface NeedNewToken {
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
        eventListeners.forEach {
            it.OnNewEvent(data["account_id"], firebasePostfix, notificationId, data["title"], data["body"])
        }
    }

    companion object {
        private var instance: HomeManager? = null
        internal var catcher: LogCatcher? = null

        // Module-wide, so the listeners outlive the instance a later create replaces.
        private val eventListeners = CopyOnWriteArrayList<SmartHomeEventListener>()

        @JvmStatic
        fun create(context: Context, baseUrl: String): HomeManager =
            HomeManager(context, baseUrl).also { instance = it }

        @JvmStatic
        fun get(): HomeManager = instance!!

        @JvmStatic
        fun addLogCatcher(logCatcher: LogCatcher) {
            catcher = logCatcher
        }
    }
}
