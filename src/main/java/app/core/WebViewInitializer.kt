/*
 * Warms up the WebView engine while the application starts. On KitKat (API 19) and older, it uses
 * reflection to get the WebViewFactory provider and calls startYourEngines(true), logging the time
 * taken. Newer versions call WebSettings.getDefaultUserAgent and discard the result.
 */
package app.core

import android.app.Application
import android.os.Build
import android.os.SystemClock
import android.webkit.WebSettings

object WebViewInitializer {

    fun initialize(application: Application) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            startChromiumEngine()
        } else {
            WebSettings.getDefaultUserAgent(application)
        }
    }

    // Starts the WebView engine ahead of time through reflection on WebViewFactory
    private fun startChromiumEngine() {
        appLogInfo("AdWebViewInit", "startChromiumEngine start ")
        try {
            // Timing uses uptimeMillis, so the logged figure does not move with wall-clock
            // changes.
            val startTime = SystemClock.uptimeMillis()
            val webViewFactory = ReflectUtil.invokeStaticMethod(
                Class.forName("android.webkit.WebViewFactory"),
                "getProvider"
            )
            appLogInfo("AdWebViewInit", "startChromiumEngine provider: $webViewFactory")
            ReflectUtil.invokeMethod(
                webViewFactory,
                "startYourEngines",
                arrayOf<Class<*>>(Boolean::class.javaPrimitiveType!!),
                arrayOf<Any>(true)
            )
            appLogInfo(
                "AdWebViewInit",
                "Start chromium engine complete: " + (SystemClock.uptimeMillis() - startTime) + " ms"
            )
        } catch (e: Throwable) {
            // Any Throwable, including a missing class or method, is logged and swallowed, so
            // initialize always returns normally on this path.
            appLogInfo("AdWebViewInit", "Start chromium engine error $e")
        }
    }

}
