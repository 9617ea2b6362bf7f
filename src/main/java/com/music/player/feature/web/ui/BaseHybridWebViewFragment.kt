/*
 * Base fragment that hosts a hybrid WebView. On view creation it reads the "url" argument, lets
 * the subclass build the WebView, and looks up a hybrid bridge for it. It then wires client
 * callbacks through one ListenerRegistryImpl and loads the URL. Lifecycle, activity-result and
 * back events are forwarded to the hybrid. Load errors become a "Browser" analytics event when the
 * subclass supplies an action.
 */
package com.music.player.feature.web.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import app.core.AnalyticsEvent
import com.dradaza.hybrid.BaseHybrid
import app.core.EventBuilder
import app.core.HybridLookup
import app.core.SimpleChromeClient
import app.core.WebViewClientImpl
import app.core.WebViewHolder
import app.core.WebViewListener
import com.music.player.feature.web.hybrid.BuildinHybridImpl
import com.music.player.feature.web.hybrid.LPBuildInHybridImpl
import com.music.player.feature.web.listener.ListenerRegistryImpl
import com.music.v4.gui.base.BaseFragment
import com.qualevik.premium.feature.web.client.SimpleWebViewClient

/**
 * Hybrid WebView的基类.
 *
 */
abstract class BaseHybridWebViewFragment : BaseFragment() {

    var url: String? = null
        private set

    private var hybrid: BaseHybrid? = null

    /**
     * Null by default, so error reporting stays off unless a subclass overrides it.
     */
    open val action: String? = null

    protected var webView: WebView? = null
        private set

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Safe-call: events that arrive before initWebView has run are dropped.
        hybrid?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        hybrid?.onDestroy()
    }

    override fun onRealPause() {
        super.onRealPause()
        hybrid?.onPause()
    }

    override fun onRealResume() {
        super.onRealResume()
        hybrid?.onResume()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readArguments()
        onPrepareViews()

        // If createWebView returns null, there is no hybrid or listener wiring, and the later load
        // only records the URL.
        webView = createWebView()?.also { initWebView(it) }

        // A missing "url" argument loads an empty string instead of skipping the load.
        loadUrl(url ?: "")
    }

    private fun readArguments() {
        url = arguments?.getString("url")
    }

    override fun getScreen(): String? {
        return null
    }

    open fun onPrepareViews() {}

    abstract fun createWebView(): WebView?

    private fun initWebView(webView: WebView) {
        // setupHybrid runs only when the lookup result is a BuildinHybridImpl. Any other result is
        // still stored for lifecycle forwarding.
        var hybrid  = HybridLookup.findHybrid(webView, LPBuildInHybridImpl::class.java)
        if (hybrid is BuildinHybridImpl) {
            setupHybrid(hybrid)
        }
        this.hybrid = hybrid

        // The same registry instance feeds both the page client and the chrome client, so every
        // listener gets both kinds of callbacks.
        val configListener = ListenerRegistryImpl()
        webView.webViewClient = SimpleWebViewClient(hybrid, configListener)
        webView.webChromeClient = SimpleChromeClient(WebViewHolder { webView }, configListener)
        // Subclass listeners are added before the defaults, so they get the first chance to
        // override URL loading.
        onRegisterListeners(configListener)
        configListener.addListener(WebViewClientImpl())
        configListener.addListener(object : WebViewListener {
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                reportError(failingUrl = failingUrl ?: "", errorCode = errorCode, description = description ?: "")
            }
        })
    }

    /**
     * For example, errorCode 404 with "Not Found" is sent as "errorCode= 404, errorDescription=
     * Not Found".
     */
    private fun reportError(failingUrl: String, errorCode: Int, description: String) {
        val action = action
        if (action != null) {
            val event: EventBuilder = AnalyticsEvent.create()
            event.addParam("action", action)
            event.addParam("event_url", failingUrl)
            event.addParam("error", "errorCode= $errorCode, errorDescription= $description")
            event.setEventName("Browser")
            event.send()
        }
    }


    /**
     * 加载Url.
     */
    open fun loadUrl(url: String) {
        // The URL is saved even when there is no WebView.
        this.url = url
        webView?.loadUrl(url)
    }

    protected open fun onRegisterListeners(registry: ListenerRegistryImpl) {
    }

    override fun onBackPressed(): Boolean {
        // Without a hybrid this returns false, so the host handles the back press.
        return hybrid?.onBackPressed() == true
    }

    /**
     * Media and download handlers need the activity. If the fragment has no activity here, neither
     * handler is initialized.
     */
    protected open fun setupHybrid(mHybrid: BuildinHybridImpl) {
        val activity = activity
        activity?.also {
            mHybrid.initMediaHandler(it)
            mHybrid.initDownloadHandler(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
