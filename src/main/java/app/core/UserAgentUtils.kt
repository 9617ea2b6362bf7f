package app.core

import android.content.Context

/** The WebView user agent of the device (fetched once, see ProcessHelper). */
object UserAgentUtils {
    @JvmStatic
    fun getUserAgent(context: Context?): String? = context?.let { ProcessHelper.getUserAgent(it) }
}
