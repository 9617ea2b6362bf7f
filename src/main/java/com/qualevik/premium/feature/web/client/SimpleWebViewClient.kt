/*
 * Serves WebView requests from the AdResourceService cache in place of the network, and forwards
 * page events to an optional listener. shouldInterceptRequest blocks its thread with runBlocking,
 * checks the cache, then switches to the main dispatcher, where loadWebResourceResponse observes
 * the service's LiveData once and resumes with a WebResourceResponse. Missing inputs, a cache
 * miss, or a response without a MIME type or stream all fall back to the base client. The page
 * callbacks run the base class first, then log, then notify the listener.
 */
package com.qualevik.premium.feature.web.client

import android.graphics.Bitmap
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.core.AppLog
import app.core.HybridBase as HybridWebView
import app.core.HybridWebViewClient
import app.core.MediaUrlLoader
import app.core.StreamResponse2
import app.core.WebViewListener
import com.music.player.ads.base.preload.AdResourceService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

class SimpleWebViewClient(
    mHybrid : HybridWebView, private val mClientListener: WebViewListener?
) : HybridWebViewClient(mHybrid) {

    private val hybrid: HybridWebView = mHybrid

    companion object {

    }

    /**
     * Resolved once per client from the WebView's context. The as cast throws ClassCastException
     * if getInstance returns some other type.
     */
    private val adResourceService =
        AdResourceService.getInstance(mHybrid.webView.context) as AdResourceService

    override fun shouldInterceptRequest(
        webView: WebView?,
        url: String?
    ): WebResourceResponse?  {


        // This callback returns its value directly, so runBlocking waits here for the suspending
        // cache load.
        return runBlocking {

            val context = hybrid.webView.context
            // The result loader takes this context as a LifecycleOwner, so it must be one.
            if (url.isNullOrEmpty() ||
                context == null ||
                context !is LifecycleOwner ||
                webView == null) {
                return@runBlocking super.shouldInterceptRequest(webView, url)
            }
            // 有缓存时从缓存中返回资源
            val hasCache = adResourceService.hasCache(url)
            if (!hasCache) {
                // On a cache miss, the base client handles the request.
                return@runBlocking super.shouldInterceptRequest(webView, url)
            }
            AppLog.log("SimpleWebViewClient", "hasCache: $hasCache")

            // The LifecycleOwner check above means this let always runs. The load moves to the
            // main dispatcher because LiveData.observeForever must be called on the main thread.
            val streamResponse = (context as? LifecycleOwner)?.let { lifecycleOwner ->
                withContext(Dispatchers.Main) {
                    loadWebResourceResponse(url, lifecycleOwner)
                }
            }
            // Example: a cached entry whose contentType is null yields a response with a null
            // mimeType, so its stream is closed and the base client loads the URL instead.
            if (streamResponse?.mimeType.isNullOrEmpty() || streamResponse?.data == null) {
                AppLog.log("SimpleWebViewClient", "mime is null, mime=${streamResponse?.mimeType}")
                // Closes the unused stream so it is not left open.
                streamResponse?.data?.close()
                return@runBlocking super.shouldInterceptRequest(webView, url)
            }
            return@runBlocking streamResponse
        }
    }

    /**
     * Turns the LiveData callback into a suspend result. It resumes with null for a null emission,
     * and otherwise wraps the stream with its content type.
     */
    private suspend fun loadWebResourceResponse(
        url: String,
        lifecycleOwner: LifecycleOwner
    ): WebResourceResponse? = suspendCancellableCoroutine { continuation ->
        val liveData = adResourceService.load(url)
        liveData.observeForever(object : Observer<StreamResponse2?> {
            override fun onChanged(stream: StreamResponse2?) {
                // Removing the observer first means only the first emission is used. A later
                // emission would otherwise resume the continuation twice, which throws.
                liveData.removeObserver(this)
                if (stream == null) {
                    continuation.resume(null)
                    return
                }
                AppLog.log("SimpleWebViewClient", "shouldInterceptRequest: $url")
                // The encoding is always UTF-8, whatever the content type says.
                val response = WebResourceResponse(
                    stream.contentType, Charsets.UTF_8.name(), stream.inputStream
                )
                continuation.resume(response)
            }
        })
    }

    override fun onPageFinished(webView: WebView?, url: String?) {
        super.onPageFinished(webView, url)
        // The base client handles the finished page before the listener is told.
        mClientListener?.onPageFinished(webView, url)
    }

    override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(webView, url, favicon)
        AppLog.log("SimpleWebViewClient", "onPageStarted. url: $url")
        mClientListener?.onPageStarted(webView, url, favicon)
    }

    override fun onReceivedError(
        webView: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        // The base client handles the error before it is logged and passed to the listener.
        super.onReceivedError(webView, errorCode, description, failingUrl)
        AppLog.log(
            "SimpleWebViewClient",
            "onReceivedError. errorCode: $errorCode, description: $description, failingUrl: $failingUrl"
        )
        mClientListener?.onReceivedError(webView, errorCode, description, failingUrl)
    }

    override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
        AppLog.log("SimpleWebViewClient", "shouldOverrideUrlLoading. url: $url")
        // If the listener returns true, it claims the URL and the base client is skipped. A null
        // listener or a false result leaves the decision to the base class.
        if (mClientListener?.shouldOverrideUrlLoading(webView, url) == true) {
            AppLog.log("SimpleWebViewClient", "mClientListener?.shouldOverrideUrlLoading.")
            return true
        }
        return super.shouldOverrideUrlLoading(webView, url)
    }
}
