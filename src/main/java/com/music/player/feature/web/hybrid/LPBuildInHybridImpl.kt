/*
 * Built-in hybrid bridge that also registers UserHandler after the base handlers.
 */
package com.music.player.feature.web.hybrid

import android.webkit.WebView
import com.music.player.feature.web.handler.UserHandler

class LPBuildInHybridImpl(webView: WebView) : BuildinHybridImplCompat(webView) {
    override fun registerHandlers() {
        super.registerHandlers()
        registerUrlHandler2(UserHandler())
    }
}
