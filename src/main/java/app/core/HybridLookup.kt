package app.core

import android.webkit.WebView
import com.dradaza.hybrid.BaseHybrid
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * The hybrid bridge of a WebView: made once per WebView from the given class (through its
 * (WebView) constructor) and found again on later lookups.
 */
object HybridLookup {
    private val hybrids = WeakHashMap<WebView, WeakReference<BaseHybrid>>()

    @JvmStatic
    @Synchronized
    fun <T : BaseHybrid> findHybrid(webView: WebView, clazz: Class<T>): BaseHybrid {
        hybrids[webView]?.get()?.let { return it }
        return try {
            clazz.getConstructor(WebView::class.java).newInstance(webView).also { hybrids[webView] = WeakReference(it) }
        } catch (e: ReflectiveOperationException) {
            throw IllegalArgumentException("${clazz.name} has no usable (WebView) constructor", e)
        }
    }
}
