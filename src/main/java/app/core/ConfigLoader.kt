/*
 * Returns the value from UdidProvider.getUdid for the given context, handing any reported
 * exception to AppLog.logThrowable.
 */
package app.core

import android.content.Context

class ConfigLoader {

    fun load(context: Context): String? {
        return UdidProvider.getUdid(
            context,
            object : ExceptionCallback2 {
                override fun onError(e: Exception) {
                    AppLog.logThrowable(e)
                }
            },
            true
        )
    }
}
