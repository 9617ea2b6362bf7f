package app.core

/** Logs an info line under the tag (AppLog.logInfo), as the Kotlin callers write it. */
fun appLogInfo(tag: String, message: String) = AppLog.logInfo(tag, message)

/** Logs a line under the tag (AppLog.log). */
fun log(tag: String, message: String) = AppLog.log(tag, message)

/** Logs the built message under the simple name of T as the tag. */
inline fun <reified T> log(message: () -> String) = AppLog.log(T::class.java.simpleName, message())

/** Logs a debug line under the tag (AppLog.logDebug). */
fun logDebug(tag: String, message: String) = AppLog.logDebug(tag, message)

/** Logs an error line under the tag (AppLog.logError). */
fun logError(tag: String, message: String) = AppLog.logError(tag, message)
