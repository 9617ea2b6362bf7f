/*
 * Reports a song's download state to the WebView by sending a JSON payload under the
 * "downloadStatusSync" event. Each public method maps to one status, so onSuccess("42") sends
 * {"songId":"42","status":"success"}.
 */
package app.core

import android.webkit.WebView
import org.json.JSONException
import org.json.JSONObject

class DownloadStatusHandler(webView: WebView) : WebViewBridge2(webView) {
    private val syncEventName = "downloadStatusSync"

    private fun sendStatus(songId: String, status: String) {
        val payload = JSONObject()
        try {
            payload.put("songId", songId)
            payload.put("status", status)
            val res = payload.toString()
        } catch (e: JSONException) {
        }
        // The payload is logged and sent even if building it threw a JSONException, in which case
        // it may be missing fields.
        AppLog.logInfo("DownloadCallHandler", "callEvent: $payload")
        callHandler(syncEventName, payload.toString())
    }

    fun onDownloading(songId: String) {
        sendStatus(songId, "downloading")
    }

    fun onFailed(songId: String) {
        sendStatus(songId, "failed")
    }

    fun onSuccess(songId: String) {
        sendStatus(songId, "success")
    }

    companion object
}
