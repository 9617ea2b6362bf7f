/*
 * Resolves a tracking link by requesting it with automatic redirects off and following each
 * Location by hand. resolve bumps a generation counter, so callbacks of an earlier chain are
 * dropped, while cancel sets a flag that stops further hops and results. Each hop runs on OkHttp's
 * callback thread; every listener result is posted to the main thread.
 */
package app.core

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.webkit.URLUtil
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Follows the redirects of a tracking link hop by hop until it reaches a page that answers, or a
 * link that is not http(s) (a store or app link), and reports that final URL on the main thread.
 */
class UrlResolver {
    interface Listener {
        fun onStart(url: String?)
        fun onCancel(url: String?)
        fun onSuccess(url: String?)
        fun onError(url: String?, e: Exception?)
    }

    private val client = OkHttpClient.Builder().followRedirects(false).followSslRedirects(false).build()
    private val handler = Handler(Looper.getMainLooper())
    private var listener: Listener? = null
    @Volatile
    private var call: Call? = null
    @Volatile
    private var cancelled = false
    @Volatile
    private var generation = 0

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun resolve(url: String) {
        // Responses still arriving for an earlier resolve carry the old generation and are
        // ignored.
        generation++
        cancelled = false
        listener?.onStart(url)
        follow(url, MAX_HOPS)
    }

    fun cancel(url: String?) {
        cancelled = true
        call?.cancel()
        handler.post { listener?.onCancel(url) }
    }

    private fun follow(url: String, hopsLeft: Int) {
        if (cancelled) return
        val gen = generation
        // A non-http(s) link is the end of the chain. After MAX_HOPS redirects the Uri reached is
        // reported as success without being requested.
        if (!URLUtil.isNetworkUrl(url) || hopsLeft == 0) {
            handler.post { listener?.onSuccess(url) }
            return
        }
        val next = client.newCall(Request.Builder().url(url).build())
        call = next
        next.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                if (!cancelled && gen == generation) handler.post { listener?.onError(url, e) }
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    if (gen != generation) return
                    val location = it.header("Location")
                    when {
                        // The next hop checks cancelled at its start. A 3xx without a Location is
                        // neither a redirect nor successful, so it is reported as "HTTP 302" or
                        // similar.
                        it.isRedirect && location != null -> follow(resolveAgainst(url, location), hopsLeft - 1)
                        it.isSuccessful -> if (!cancelled) handler.post { listener?.onSuccess(url) }
                        else -> if (!cancelled) handler.post { listener?.onError(url, IOException("HTTP " + it.code())) }
                    }
                }
            }
        })
    }

    /** A relative Location is taken against the URL that sent it. */
    private fun resolveAgainst(base: String, location: String): String {
        // A relative Location such as "/z" keeps the base's scheme and host and replaces its path.
        if (Uri.parse(location).scheme != null) return location
        return okhttp3.HttpUrl.parse(base)?.resolve(location)?.toString() ?: location
    }

    companion object {
        private const val MAX_HOPS = 10
    }
}
