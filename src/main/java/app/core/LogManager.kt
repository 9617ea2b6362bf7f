package app.core

/** The ad config's decision log: messages go to the app log, formatted ones with their arguments. */
class LogManager private constructor() {

    fun log(tag: String, message: String) = AppLog.log(tag, message)

    /** Formats message with args (String.format); a given error goes to the log with it. */
    fun logFormatted(tag: String, error: Throwable?, message: String, vararg args: Any?) {
        AppLog.log(tag, String.format(message, *args))
        error?.let { AppLog.reportCaughtWithTag(it, tag) }
    }

    companion object {
        private val instance = LogManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
