/*
 * Swaps a placeholder for real content: attachContent asks the subclass for a WebView and uses
 * createFallbackView only when that returns null. The result goes into the parent through
 * replaceInParent, and any WebView stays reachable in mWebView.
 */
package com.music.player.feature.web.webview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

/**
 * Placeholder view that, once attached, replaces itself in its parent with a created
 * WebView, or with a fallback view when no WebView could be created.
 */
abstract class BaseWebViewCompatContent : View {

    var mWebView: WebView? = null

    val viewCache = mutableMapOf<Int, View>()

    open fun createFallbackView(): View? {

        return null

    }

    abstract fun createWebView(): WebView?

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private fun <T : View> ViewGroup.replaceInParent(view: T): T {

        // The index is read before removal so that the new view takes the placeholder's slot among
        // its siblings.
        val index = indexOfChild(this@BaseWebViewCompatContent)

        removeViewInLayout(this@BaseWebViewCompatContent)

        val lp = this@BaseWebViewCompatContent.layoutParams

        if (lp != null) {

            addView(view, index, lp)

        } else {

            addView(view, index)

        }

        // Copying the id lets lookups by the placeholder's id find the replacement.
        view.id = this@BaseWebViewCompatContent.id

        return view

    }

    fun attachContent() {

        // Without a ViewGroup parent nothing is created; after a replacement the placeholder has
        // no parent, so later calls stop here.
        val parentGroup = parent as? ViewGroup ?: return

        mWebView = createWebView()?.also { parentGroup.replaceInParent(it) }

        if (mWebView == null) createFallbackView()?.also { parentGroup.replaceInParent(it) }

    }

}
