/*
 * Formats an exit record, available from Android R onward, as one line of timestamp, reason and
 * description key=value pairs.
 */
package app.core

import android.app.ApplicationExitInfo
import android.os.Build
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.R)
fun ApplicationExitInfo.toDisplayString(): String {
    return "timestamp=$timestamp " +
            "reason=$reason " +
            "description=$description"
}
