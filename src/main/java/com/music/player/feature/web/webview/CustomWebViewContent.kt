/*
 * Supplies the concrete content for the placeholder: a NoCrashWebView built through
 * WebViewFactory, or an inflated layout when that yields no WebView.
 */
package com.music.player.feature.web.webview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import app.core.WebViewFactory
import music.download.free.muiscplayer.offline.mp3player.R

class CustomWebViewContent : BaseWebViewCompatContent {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    val contentViewCache = mutableMapOf<Int, View>()

    override fun createFallbackView(): View? {
        // Inflated with no root, so replaceInParent alone decides its layout params.
        return LayoutInflater.from(context).inflate(R.layout.pk, null)
    }

    override fun createWebView(): WebView? {
        // A null result here is what sends attachContent to the fallback view.
        return WebViewFactory.create(context, NoCrashWebView::class.java)
    }
}
