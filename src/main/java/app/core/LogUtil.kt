package app.core

/** Debug log lines, shown only while the debug logger is on (see AppLog). */
object LogUtil {
    @JvmStatic
    fun isDebug(): Boolean = AppLog.isDebugLoggerEnabled()

    @JvmStatic
    fun d(tag: String, msg: String?) {
        AppLog.logDebug(tag, msg.orEmpty())
    }
}
