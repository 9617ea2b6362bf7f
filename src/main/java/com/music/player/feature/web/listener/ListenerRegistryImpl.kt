/*
 * Fans each WebViewListener callback out to every registered listener, in the order they were
 * added. A single instance serves as both the WebViewClient and ChromeClient listener.
 */
package com.music.player.feature.web.listener

import android.graphics.Bitmap
import android.webkit.WebView
import app.core.WebViewListener

class ListenerRegistryImpl : WebViewListener {

    /**
     * Created on first access. Duplicates are allowed, so a listener added twice is called twice.
     */
    private val mListener by lazy { ArrayList<WebViewListener>() }
    override fun onPageStarted(view: WebView?, url: String?, bitmap: Bitmap?) {
        getListeners().forEach { listener ->
            listener.onPageStarted(view, url, bitmap)
        }
    }

    /**
     * Stops at the first listener that returns true, so later listeners never see that URL. With
     * no listeners, or when all return false, the load proceeds normally.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        getListeners().forEach { listener ->
            if (listener.shouldOverrideUrlLoading(view, url)) {
                return true
            }
        }
        return false
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        getListeners().forEach { listener ->
            listener.onPageFinished(view, url)
        }
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        getListeners().forEach { listener ->
            listener.onReceivedError(view, errorCode, description, failingUrl)
        }
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        getListeners().forEach { listener ->
            listener.onProgressChanged(view, newProgress)
        }
    }

    override fun isUrlBlocked(view: WebView?, url: String?) {
        getListeners().forEach { listener ->
            listener.isUrlBlocked(view, url)
        }
    }


    private fun getListeners() = mListener

    /**
     * There is no removal, so listeners stay registered for the registry's lifetime.
     */
    fun addListener(listener: WebViewListener) {
        getListeners().add(listener)
    }
}
