package app.core

/** Reports a caught throwable through AppLog, as the Java callers do with AppLog.reportCaught(e). */
fun Throwable.reportCaught() = AppLog.reportCaught(this)
