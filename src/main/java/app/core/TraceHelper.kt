package app.core

/** Marks named steps in the app log, so crash reports show which step ran last. */
object TraceHelper {
    @JvmStatic
    fun beginSection(name: String) {
        AppLog.logInfo("Trace", "begin $name")
    }
}
