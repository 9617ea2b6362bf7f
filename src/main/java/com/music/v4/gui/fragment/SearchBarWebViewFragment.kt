/*
 * Hosts a web page with pull-to-refresh. onActivityCreated binds the refresh layout, tints it with
 * the theme's primary color and clears the parent's background. A pull stops the indicator at once
 * and, when the network is connected, calls the page's loadData script. onWebViewReady gives the
 * web view the theme's background color.
 */
package com.music.v4.gui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.music.player.feature.web.ui.HybridWebViewNoCrashFragment
import com.music.player.feature.web.webview.BaseWebViewCompatContent
import com.music.player.feature.web.webview.CustomWebViewContent
import music.download.free.muiscplayer.offline.mp3player.R
import app.core.NetworkUtils2
import app.core.ScreenViewListener
import app.core.SensorAnalyticsTracker
import app.core.ThemeAttrUtils

open class SearchBarWebViewFragment : HybridWebViewNoCrashFragment(), ScreenViewListener {
    companion object

    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflating with a null root means the container's layout params are not applied to the
        // root view.
        return inflater.inflate(getLayoutId(), null)
    }

    override fun getLayoutId(): Int = R.layout.hd

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onReportScreenView() {
        SensorAnalyticsTracker.getTracker().trackScreen("/audio/discover/", null)
    }

    override val action: String?
        get() = "trending"

    override fun getContentView(): BaseWebViewCompatContent =
        view?.findViewById<CustomWebViewContent>(com.music.player.R.id.webView_content)!!

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The lateinit field is set only here; the refresh listener below is its only user.
        swipeRefreshLayout = view?.findViewById(R.id.a8q)!!
        activity?.let {
            val themeColor = ThemeAttrUtils.getThemeColor(it.theme, com.android.crashx.R.attr.main_primary)
            // The same color is passed twice, so the spinner does not cycle colors.
            swipeRefreshLayout.setColorSchemeColors(themeColor, themeColor)
        }
        swipeRefreshLayout.setOnRefreshListener {
            // The indicator is hidden before any reload starts, not when the page finishes.
            swipeRefreshLayout.isRefreshing = false
            onRefresh()
        }
        view?.parent.let {
            (it as View).setBackgroundColor(Color.TRANSPARENT)
        }
    }

    override fun onWebViewReady(webView: WebView) {
        super.onWebViewReady(webView)
        activity?.let {
            webView.setBackgroundColor(ThemeAttrUtils.getThemeColor(it.theme, com.android.crashx.R.attr.background_primary))
        }
    }

    private fun onRefresh() {
        // When offline, a pull only hides the indicator.
        if (!NetworkUtils2.isNetworkConnected(activity)) {
            return
        }
        // Calls the page's global loadData function through a javascript URL; a null webView skips
        // it.
        webView?.loadUrl("javascript:loadData()")
    }
}
