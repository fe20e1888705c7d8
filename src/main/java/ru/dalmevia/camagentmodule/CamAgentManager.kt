package ru.dalmevia.camagentmodule

/**
 * The camera-agent module (adding cameras and intercoms): holds the server address and the app's
 * token supplier.
 */
class CamAgentManager private constructor(val baseUrl: String) {
    private var needNewToken: NeedNewToken? = null

    interface NeedNewToken {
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
