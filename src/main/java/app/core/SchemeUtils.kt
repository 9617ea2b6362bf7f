package app.core

import android.content.Context
import android.net.Uri
import androidx.fragment.app.Fragment
import com.dradaza.scheme.api.Request
import com.dradaza.scheme.api.SchemeMap

/**
 * The app's deep links: routing a Request (DeepLinkRouter), the class registered for a link
 * (SchemeMapImpl), and reading or building the app's scheme URLs. The several route names are
 * the one route callers use under different names.
 */
object SchemeUtils {
    private val schemeMap: SchemeMap by lazy { DeepLinkRouter.schemeMap() }

    /** Finds the class a deep link opens (whole-URL match), and the fragment ones among them. */
    class Registry internal constructor(private val map: SchemeMap) {
        fun findClass(url: String?): Class<*>? = url?.let { map.findClass(it) }

        fun findFragmentClass(url: String?): Class<*>? =
            findClass(url)?.takeIf { Fragment::class.java.isAssignableFrom(it) }
    }

    @JvmStatic
    fun getRouter(): Registry = Registry(schemeMap)

    @JvmStatic
    fun registry(): Registry = getRouter()

    @JvmStatic
    fun route(request: Request, context: Context?) = DeepLinkRouter.route(request, context)

    @JvmStatic
    fun handle(request: Request, context: Context?) = route(request, context)

    @JvmStatic
    fun handleRequest(request: Request, context: Context?) = route(request, context)

    @JvmStatic
    fun navigate(request: Request, context: Context?) = route(request, context)

    @JvmStatic
    fun openRequest(request: Request, context: Context?) = route(request, context)

    @JvmStatic
    fun isAppScheme(uri: String?): Boolean = DeepLinkRouter.isAppScheme(uri)

    @JvmStatic
    fun isSupported(uri: String?): Boolean = isAppScheme(uri)

    @JvmStatic
    fun getUrlParameter(scheme: String?): String = DeepLinkRouter.getUrlParameter(scheme)

    @JvmStatic
    fun getQueryParameter(uri: String?, key: String): String? = DeepLinkRouter.getQueryParameter(uri, key)

    /** The API path a playlist action carries in its "url" parameter. */
    @JvmStatic
    fun toSchemeUrl(action: String?): String = getUrlParameter(action)

    /** The link that opens the online playlist [playlistId]. */
    @JvmStatic
    fun buildAction(playlistId: String?): String =
        Uri.parse("musicplayermp3app://playlist/online_playlist").buildUpon()
            .appendQueryParameter("url", playlistId ?: "")
            .toString()
}
