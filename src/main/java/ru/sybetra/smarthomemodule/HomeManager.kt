package ru.sybetra.smarthomemodule

import android.content.Context

/**
 * The smart-home devices module: holds the server address and the app's token supplier.
 */
class HomeManager private constructor(val context: Context, val baseUrl: String) {
    private var needNewToken: NeedNewToken? = null

    fun interface NeedNewToken {
        fun needNewToken(isFatal: Boolean): String?
    }

    interface LogCatcher {
        fun onLog(log: String)
        fun onLog(log: String, e: Exception)
    }

    fun setNeedNewTokenListener(listener: NeedNewToken) {
        needNewToken = listener
    }

    companion object {
        private var instance: HomeManager? = null
        internal var catcher: LogCatcher? = null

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
