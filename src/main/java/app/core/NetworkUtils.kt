package app.core

import android.content.Context

/** The connectivity checks under the name most Kotlin callers use (NetworkUtils2 does the work). */
object NetworkUtils {
    @JvmStatic
    fun isNetworkConnected(context: Context?): Boolean = context != null && NetworkUtils2.isNetworkConnected(context)

    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean = context != null && NetworkUtils2.isNetworkAvailable(context)
}
