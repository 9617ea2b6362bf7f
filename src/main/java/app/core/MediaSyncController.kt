package app.core

import android.webkit.WebView
import org.json.JSONException
import org.json.JSONObject

class MediaSyncController(
    webView: WebView
): WebViewBridge2(webView) {
    private val channel: String = "mediaSync"
    private val playAction: String = "play"
    private val pauseAction: String = "pause"
    /**
     * Sends a play action for the media with the given id.
     */
    fun play(url: String) = send(url, playAction)
    /**
     * Sends a pause action for the media with the given id.
     */
    fun pause(url: String) = send(url, pauseAction)

    /**
     * Sends the id and action as JSON on the media sync channel.
     */
    private fun send(id: String, action: String) {
        // For play("a") the message is {"id":"a","action":"play"}.
        val json = JSONObject()
        // put with a non-null key and string values should not throw, so both fields are expected.
        try {
            json.put("id", id)
            json.put("action", action)
        } catch (e: JSONException){
            // the message is still sent with whatever was put
        }
        // The channel name is what gets passed as senderScript.
        callHandler(channel, json.toString())
    }
}
