/*
 * Classifies WebViewClient error codes: timeout, connect, proxy authentication, unknown and host
 * lookup are fatal, and null never is.
 */
package app.core

import android.webkit.WebViewClient

object ErrorCodeChecker {

    fun isFatalErrorCode(errorCode: Int?): Boolean {
        return errorCode == WebViewClient.ERROR_TIMEOUT || errorCode == WebViewClient.ERROR_CONNECT || errorCode == WebViewClient.ERROR_PROXY_AUTHENTICATION || errorCode == WebViewClient.ERROR_UNKNOWN || errorCode == WebViewClient.ERROR_HOST_LOOKUP
    }
}
