/*
 * Takes the WebView from a content holder instead of building one, so a missing WebView is
 * reported rather than crashing. onPrepareViews caches the holder from getContentView;
 * createWebView then attaches its content and passes the WebView to onWebViewReady, or calls
 * onLoadError when there is none. createWebView relies on onPrepareViews having run first;
 * otherwise the holder is null and it goes straight to onLoadError.
 */
package com.music.player.feature.web.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.core.WatchDogReporter
import com.music.player.feature.web.webview.BaseWebViewCompatContent

/**
 * 容错
 */

abstract class HybridWebViewNoCrashFragment : BaseHybridWebViewFragment() {

    abstract fun getContentView(): BaseWebViewCompatContent?

    private var errorCallback: (() -> Unit)? = null
    private var compatContent: BaseWebViewCompatContent? = null

    override fun onPrepareViews() {
        super.onPrepareViews()
        compatContent = getContentView();
    }

    override fun createWebView(): WebView? {
        var webView: WebView? = null
        compatContent?.attachContent();
        val compatWebView = compatContent?.mWebView
        if (compatWebView != null) {
            webView = compatWebView
            onWebViewReady(webView)
        }
        if (webView == null) {
            onLoadError()
        }
        return webView
    }

    open fun onWebViewReady(webView: WebView) {

    }

    open fun onLoadError() {
        // Reports the page url and action; the callback runs only if one has been set.
        WatchDogReporter.reportWebViewCrash(url, action)
        errorCallback?.invoke()
    }

    abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
