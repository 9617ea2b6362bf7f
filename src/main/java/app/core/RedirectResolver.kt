/*
 * Finds where a URL leads with a single request that does not follow redirects, using the app's
 * shared HTTP client and the given timeouts. The request runs asynchronously, and every result is
 * posted to the main thread. A 200 response yields the original URL. A 3xx response yields its
 * Location header. Any other code, a network failure or an unparsable URL yields an error.
 */
package app.core

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.webkit.URLUtil
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.IOException
import java.net.HttpURLConnection
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

internal class RedirectResolver(private val context: Context, val url: String, connectTimeout: Long, readTimeout: Long) {
    private val client: OkHttpClient
    private val handler: Handler

    init {
        val httpClientBuilder = (ComponentProvider2.get(context) as AppComponent).provideHttpClient().newBuilder()
        // Redirects are not followed so that the Location header can be read
        client = httpClientBuilder.followRedirects(false)
            .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
            .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
            .build()
        // The main looper makes listener callbacks run on the main thread, even though OkHttp
        // answers on its own threads.
        handler = Handler(Looper.getMainLooper())
    }

    fun resolve(listener: Listener) {
        // Every outcome goes through this proxy, including the immediate ones. So the caller's
        // listener is always posted and is never invoked before resolve returns.
        val proxyListener = object : Listener {
            override fun onSuccess(redirectUrl: String) {
                handler.post { listener.onSuccess(redirectUrl) }
            }

            override fun onError(e: IOException) {
                handler.post { listener.onError(e) }
            }
        }
        val scheme: String? = if (TextUtils.isEmpty(url)) null else Uri.parse(url).getScheme()
        // Non-network URLs that carry a scheme are passed through unchanged
        if (URLUtil.isNetworkUrl(url) || TextUtils.isEmpty(scheme)) {
            val request = try {
                Request.Builder()
                    .url(url)
                    .build()
            } catch (e: IllegalArgumentException) {
                proxyListener.onError(IOException(e))
                return
            }
            FirebasePerfOkHttpClient.enqueue(client.newCall(request), object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    proxyListener.onError(e)
                }

                @Throws(IOException::class)
                override fun onResponse(call: Call, response: Response) {
                    val code: Int = response.code()
                    // The response is closed right away because only the status code and headers
                    // are used.
                    response.close()
                    if (code == HttpURLConnection.HTTP_OK) {
                        proxyListener.onSuccess(url)
                    } else if (code >= HttpURLConnection.HTTP_MULT_CHOICE && code < HttpURLConnection.HTTP_BAD_REQUEST) {
                        proxyListener.onSuccess(response.header("Location") ?: url)
                    } else {
                        // For example, a 404 produces "Unknown error:404".
                        proxyListener.onError(IOException("Unknown error:" + response.code()))
                    }
                }
            })
        } else {
            proxyListener.onSuccess(url)
        }
    }

    /**
     * Each resolve call ends in exactly one of these callbacks.
     */
    interface Listener {
        fun onSuccess(redirectUrl: String)
        fun onError(e: IOException)
    }

    companion object
}
