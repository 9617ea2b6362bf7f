package app.core

import android.content.Context
import android.net.Uri
import android.os.Bundle
import org.json.JSONObject

/**
 * A deferred app link of an install campaign (stands in for the Facebook SDK's app link data,
 * which is not built). The SDK asks its server for the link; without it no deferred link is
 * known, so the callback always gets null.
 */
class DeferredAppLinkData(
    val targetUri: Uri?,
    val ref: String?,
    val appLinkData: JSONObject?,
    val promotionCode: String?,
    val refererData: Bundle?
) {
    fun interface CompletionHandler {
        fun onDeferredAppLinkDataFetched(appLinkData: DeferredAppLinkData?)
    }

    companion object {
        @JvmStatic
        fun fetchDeferredAppLinkData(context: Context, handler: CompletionHandler) {
            handler.onDeferredAppLinkDataFetched(null)
        }
    }
}
