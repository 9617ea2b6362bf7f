package app.core

import android.content.Context
import android.util.Log
import android.webkit.WebView

/**
 * Builds a WebView of the given class through its (Context) constructor. Creating a WebView throws
 * when the system WebView package is missing or being updated; the failure is logged and null is
 * returned, so callers can show a fallback view instead.
 */
object WebViewFactory {

    @JvmStatic
    fun <T : WebView> create(context: Context, clazz: Class<T>): T? {
        return try {
            clazz.getConstructor(Context::class.java).newInstance(context)
        } catch (e: Throwable) {
            Log.w("WebViewFactory", "cannot create ${clazz.simpleName}", e)
            null
        }
    }
}
