/*
 * Web view bridge that reports a permission state to page code. It calls the permissionSync
 * handler with a JSON string holding state and permission fields; syncOverlayState always sends
 * the OVERLAY permission name.
 */
package app.core

import android.webkit.WebView
import org.json.JSONException
import org.json.JSONObject

class PermissionSyncBridge(webView : WebView) : WebViewBridge2(webView) {

    companion object {
        private val syncName = "permissionSync"
        private val overlayPermission = "OVERLAY"
    }

    private fun sendState(state : Boolean, permission : String) {
        val payload = JSONObject()
        try {
            payload.put("state", state)
            payload.put("permission", permission)
            payload.toString()
        } catch (e : JSONException) {
        }
        callHandler(syncName, payload.toString())
    }

    fun syncOverlayState(state : Boolean) {
        sendState(state, overlayPermission)
    }
}
