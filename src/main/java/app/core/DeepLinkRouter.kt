package app.core

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.dradaza.scheme.api.Request
import com.dradaza.scheme.api.SchemeMap

class DeepLinkRouter {
    companion object {
        /**
         * Looks up the class named after SchemeMap's canonical name plus "Impl" by reflection. If
         * it is absent or cannot be instantiated, the fallback map resolves every host to null.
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
            // A null context drops the request silently. Both interceptors are added in this order
            // before dispatch.
            if (context == null) return
            val schemeRouter = SchemeRouter.create(request, context)
            schemeRouter.addInterceptor(ReportPropertyInterceptor())
            schemeRouter.addInterceptor(LaunchInterceptor())
            schemeRouter.dispatch()
        }

        fun extractHost(link: String?): String? {
            // Null or blank links give null, as does a link without a host.
            if (link.isNullOrBlank()) return null
            return Uri.parse(link).host
        }

        fun getQueryParameter(sourceUri: String?, key: String): String? {
            if (sourceUri.isNullOrBlank()) return null
            val uri = Uri.parse(sourceUri)
            // Only links in the app's own scheme yield parameters; every other scheme gives null.
            return if ("larkplayer" == uri.scheme) {
                uri.getQueryParameter(key)
            } else null
        }

        /**
         * Never returns null: a blank input, a foreign scheme or a missing "url" all yield an
         * empty string.
         */
        fun getUrlParameter(scheme: String?): String {
            var url = ""
            if (!scheme.isNullOrBlank()) {
                val uri = Uri.parse(scheme)
                if ("larkplayer" == uri.scheme) {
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
            return "larkplayer" == uri.scheme
        }

        fun onlinePlaylistUri(sourceUri: String?): String {
            if (TextUtils.isEmpty(sourceUri)) {
                return ""
            }
            // Encoded here and then encoded again by appendQueryParameter, so readers must decode
            // twice.
            val encoded = IntentChecks.encodeParam(sourceUri, true)
            return Uri.parse("musicplayermp3app://playlist/online_playlist")
                .buildUpon()
                .appendQueryParameter("url", encoded)
                .toString()
        }
    }
}
