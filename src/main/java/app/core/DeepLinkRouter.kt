/*
 * Recognises links that use the app's own scheme, reads their query parameters, builds an
 * online-playlist link and hands requests to a SchemeRouter with two interceptors. A link counts
 * as routable only when its base URL maps to a class in a SchemeMap loaded by reflection.
 * DeepLinkHandler forwards to the companion's functions, and instance and handler both refer to
 * that same object for Java callers.
 */
package app.core

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.dradaza.scheme.api.Request
import com.dradaza.scheme.api.SchemeMap

class DeepLinkRouter {
    /** The router as Java callers reach it (DeepLinkRouter.instance / DeepLinkRouter.handler). */
    object DeepLinkHandler {
        fun isAppScheme(uri: String?): Boolean = DeepLinkRouter.isAppScheme(uri)

        fun getQueryParameter(uri: String?, key: String): String? = DeepLinkRouter.getQueryParameter(uri, key)

        fun handleRequest(request: Request, context: Context?) = route(request, context)
    }

    companion object {
        /** The scheme of the app's own links (the one the manifest's intent filter declares). */
        const val APP_SCHEME = "musicplayermp3app"

        @JvmField
        val instance = DeepLinkHandler

        @JvmField
        val handler = DeepLinkHandler

        /** An app link whose page (the link without its query) is registered in the scheme map. */
        @JvmStatic
        fun canRoute(action: String?): Boolean =
            isAppScheme(action) && schemeMap().findClass(Request.Builder(action!!).build().baseUrl) != null

        @JvmStatic
        fun isSupported(action: String?): Boolean = canRoute(action)

        /** The web address an app link carries in its "url" parameter. */
        @JvmStatic
        fun buildUrl(action: String?): String = getUrlParameter(action)

        /**
         * Looks up the implementation class named after SchemeMap plus "Impl" on every call. If
         * loading or creating it fails for any reason, a map that finds no class is returned, so
         * canRoute answers false instead of throwing.
         */
        fun schemeMap(): SchemeMap {
            return try {
                val clazz = Class.forName(SchemeMap::class.java.canonicalName + "Impl")
                clazz.newInstance() as SchemeMap
            } catch (e: Exception) {
                object : SchemeMap {
                    override fun findClass(url: String): Class<*>? = null
                }
            }
        }

        fun route(request: Request, context: Context?) {
            // A null context drops the request silently. The report interceptor is added before
            // the launch interceptor, and dispatch runs only after both are added.
            if (context == null) return
            val schemeRouter = SchemeRouter.create(request, context)
            schemeRouter.addInterceptor(ReportPropertyInterceptor())
            schemeRouter.addInterceptor(LaunchInterceptor())
            schemeRouter.dispatch()
        }

        fun extractHost(link: String?): String? {
            if (link.isNullOrBlank()) return null
            return Uri.parse(link).host
        }

        /**
         * Returns null for blank input and for links of any other scheme, so a parameter of a web
         * link is never read.
         */
        fun getQueryParameter(sourceUri: String?, key: String): String? {
            if (sourceUri.isNullOrBlank()) return null
            val uri = Uri.parse(sourceUri)
            return if (APP_SCHEME == uri.scheme) {
                uri.getQueryParameter(key)
            } else null
        }

        /**
         * Makes the same scheme check as getQueryParameter but gives an empty string instead of
         * null for blank input, another scheme or a missing url parameter.
         */
        fun getUrlParameter(scheme: String?): String {
            var url = ""
            if (!scheme.isNullOrBlank()) {
                val uri = Uri.parse(scheme)
                if (APP_SCHEME == uri.scheme) {
                    url = uri.getQueryParameter("url") ?: ""
                }
            }
            return url
        }

        fun isAppScheme(sourceUri: String?): Boolean {
            if (sourceUri.isNullOrBlank()) {
                return false
            }
            val uri = Uri.parse(sourceUri)
            return APP_SCHEME == uri.scheme
        }

        /**
         * Returns an empty string for null or empty input. Otherwise the source is passed through
         * Uri.encode and added as the url parameter of the app's online playlist link.
         */
        fun onlinePlaylistUri(sourceUri: String?): String {
            if (TextUtils.isEmpty(sourceUri)) {
                return ""
            }
            val encoded = Uri.encode(sourceUri)
            return Uri.parse("musicplayermp3app://playlist/online_playlist")
                .buildUpon()
                .appendQueryParameter("url", encoded)
                .toString()
        }
    }
}
