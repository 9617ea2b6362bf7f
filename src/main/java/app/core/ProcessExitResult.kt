package app.core

import android.app.ApplicationExitInfo
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * The outcome of looking up how a process last ended: code 1 with the system's record, or a
 * negative code saying why there is none (-1 no ActivityManager, -2 no records, -3 none for the
 * process, -4 the lookup failed).
 */
data class ProcessExitResult(val code: Int, val info: ApplicationExitInfo? = null)

/** A short text of an exit record for reports: reason, status, importance and the system's description. */
@RequiresApi(Build.VERSION_CODES.R)
fun ApplicationExitInfo.describe(): String =
    "reason=$reason,status=$status,importance=$importance,description=${description.orEmpty()}"
