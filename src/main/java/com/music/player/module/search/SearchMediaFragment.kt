/*
 * Hosts a web-view search page. It installs the layout's toolbar as the host activity's action bar
 * and makes the WebView's forced-dark mode follow the app theme. After a share aimed at the "url"
 * target, it records the "query" argument as a recent item. Toolbar setup runs before the base
 * class prepares its views.
 */
package com.music.player.module.search

import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.core.Build2
import app.core.PlayedMediaTracker
import app.core.ThemeManager
import com.music.player.feature.web.hybrid.BuildinHybridImpl
import com.music.player.feature.web.ui.BaseWebViewFragment
import com.music.player.module.base.util.StatusBarUtil
import music.download.free.muiscplayer.offline.mp3player.R

class SearchMediaFragment : BaseWebViewFragment() {

    /**
     * Toolbar setup happens only inside an AppCompatActivity. In any other host it is skipped, but
     * super is still called.
     */
    override fun onPrepareViews() {
        (activity as? AppCompatActivity)?.let { ac ->
            val toolbar: Toolbar? = view?.findViewById(R.id.aao)
            setHasOptionsMenu(true)
            ac.setSupportActionBar(toolbar)
            ac.supportActionBar?.title = ac.getString(R.string.xa)
            StatusBarUtil.setupStatusBar(ac, toolbar, ThemeManager.getThemeMode(ac))
            // The navigation button finishes the whole host activity rather than only this
            // fragment.
            toolbar?.setNavigationOnClickListener { finishHostActivity(it) }
        }
        super.onPrepareViews()
    }

    override fun setupHybrid(mHybrid: BuildinHybridImpl) {

    }

    override fun onWebViewReady(webView: WebView) {
        super.onWebViewReady(webView)
        // Follow the app's dark theme in the WebView when forced dark is supported
        if (Build2.isForceDarkSupported()) {
            // Only theme mode 100 counts as dark here. Any other value turns forced dark off.
            val isAppDarkMode = ThemeManager.getThemeMode(activity) == 100
            webView.settings.forceDark = if (isAppDarkMode) {
                WebSettings.FORCE_DARK_ON
            } else {
                WebSettings.FORCE_DARK_OFF
            }
        }
    }

    override fun onShareCompleted(target: String?) {
        // Any other target is ignored. A missing "query" argument passes null to the tracker.
        if ("url" != target) return
        PlayedMediaTracker.addRecentItem(
            arguments?.getString("query")
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.ha
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        private fun SearchMediaFragment.finishHostActivity(v: View) {
            // Does nothing if the fragment is no longer attached to an activity.
            activity?.finish()
        }

    }

    override fun getPositionSource(): String {
        return "online_search"
    }

}
