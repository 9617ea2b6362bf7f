/*
 * Shows a web page in a fragment with a progress bar, an error view that replaces the WebView when
 * loading fails, a share menu item, and a reload when playback continues. The listener object is
 * handed to the base class's listener registry, and its page callbacks drive the progress bar and
 * error view. Both views are looked up in onPrepareViews, so until then they are null and the
 * callbacks change nothing on screen. The fragment joins the event bus when its view is created
 * and leaves it when the view is destroyed.
 */
package com.music.player.feature.web.ui

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.annotation.MenuRes
import app.core.ErrorCodeChecker
import app.core.EventBusHelper
import app.core.EventBusUtils
import app.core.NetworkUtils2
import app.core.ThemeAttrUtils
import app.core.WatchDogReporter
import app.core.WebViewListener
import app.core.WebViewReloader
import com.music.player.eventbus.MusicPlayEvent
import com.music.player.feature.share.ShareUtils
import com.music.player.feature.web.listener.ListenerRegistryImpl
import com.music.player.feature.web.webview.BaseWebViewCompatContent
import music.download.free.muiscplayer.offline.mp3player.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class BaseWebViewFragment : HybridWebViewNoCrashFragment() {

    private val webViewClient = object : WebViewListener {

        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            // Only a fatal error code, or any error while offline, counts as a load failure; other
            // errors leave the page as it is.
            if (ErrorCodeChecker.isFatalErrorCode(errorCode) || !NetworkUtils2.isNetworkConnected(view?.context)) {
                // 上报网页打开失败
                WatchDogReporter.reportEvent(WatchDogReporter.category, "open_web_fail", failingUrl, errorCode.toLong(), null)
                // Skips the blank load when there is no error view or it is already showing, so
                // repeated errors for one page do not reload the WebView again.
                if (errorView == null || errorView?.visibility == View.VISIBLE) {
                    return
                }
                // Clears the failed page from the WebView before it is hidden behind the error
                // view.
                view?.loadUrl("about:blank")
                showErrorView()
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            progressBar?.visibility = View.VISIBLE
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            progressBar?.visibility = View.GONE
        }

        // progress runs from 0 to 100, matching the max set in onPrepareViews.
        override fun onProgressChanged(view: WebView?, progress: Int) {
            progressBar?.progress = progress
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fr
    }

    override val action: String? get() {
        return "other"
    }

    override fun getContentView(): BaseWebViewCompatContent? {
        return view?.findViewById(R.id.ah8)
    }

    override fun onRegisterListeners(registry: ListenerRegistryImpl) {
        super.onRegisterListeners(registry)
        registry.addListener(webViewClient)
    }

    override fun onWebViewReady(webView: WebView) {
        super.onWebViewReady(webView)
        // Gives the WebView the theme's primary background colour; skipped when the fragment has
        // no activity.
        activity?.let { activity ->
            webView.setBackgroundColor(ThemeAttrUtils.getThemeColor(activity.theme, com.android.crashx.R.attr.background_primary))
        }
    }

    override fun onPrepareViews() {
        setHasOptionsMenu(true)
        // super caches the content holder that createWebView later uses, so it needs the inflated
        // view just as the lookups below do.
        super.onPrepareViews()
        progressBar = view?.findViewById(R.id.a28)
        errorView = view?.findViewById(R.id.zw)
        progressBar?.max = 100
        view?.findViewById<View>(R.id.a3_)?.setOnClickListener(this::onBackClicked)
    }

    /**
     * Hides the progress bar so it does not stay up when no WebView could be obtained.
     */
    override fun onLoadError() {
        super.onLoadError()
        progressBar?.visibility = View.GONE
    }

    /**
     * 显示WebView
     */
    private fun showWebView() {
        errorView?.visibility = View.GONE
        webView?.visibility = View.VISIBLE
    }

    private fun onBackClicked(view: View) {
        // While offline the tap does nothing and the error view stays; otherwise it goes back in
        // history if it can, else loads url again, then swaps the error view for the WebView.
        if (NetworkUtils2.isNetworkConnected(view.context).not()) {
            return
        }
        if (webView?.canGoBack() == true) {
            webView?.goBack()
        } else {
            webView?.loadUrl(url ?: "")
        }
        showWebView()
    }

    /**
     * 显示错误界面
     */
    private fun showErrorView() {
        errorView?.visibility = View.VISIBLE
        webView?.visibility = View.GONE
    }

    /**
     * A subclass can return null to add no menu items of its own.
     */
    @MenuRes
    protected open fun getMenuResId(): Int? {
        return R.menu.m
    }

    override fun onBackPressed(): Boolean {
        // While the error view shows, returning false leaves back to the host instead of stepping
        // back in the WebView.
        if (errorView?.visibility == View.VISIBLE) {
            return false
        }
        return super.onBackPressed()
    }

    // Where the page was opened from, as passed in the arguments.
    @get:JvmName("positionSourceArgument")
    private val positionSource: String?
        get() = arguments?.getString("position_source")

    open fun onShareCompleted(platform: String?) {
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        getMenuResId()?.let { menuResId ->
            inflater.inflate(menuResId, menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.a69) {
            // Shares the WebView's current URL rather than the first one loaded, tagged with
            // position_source or "h5" when it is absent; the chosen platform goes to
            // onShareCompleted.
            ShareUtils.showSimpleLinkShare(context, webView?.url, positionSource ?: "h5", "url") {
                onShareCompleted(it)
            }
        }
        // The share item is not consumed here; super still decides the return value.
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        EventBusHelper.register(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        EventBusUtils.unregister(this)
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MusicPlayEvent) {
        if (event.isContinuePlay) {
            // The 500 ms delay is posted on the WebView, and webView is read again when it fires,
            // so a null by then skips the reload.
            webView?.postDelayed({
                webView?.let { webView ->
                    WebViewReloader(webView).reload(true)
                }
            }, 500)
        }
    }

    companion object

    /**
     * Set only in onPrepareViews; other classes can read it but not change it.
     */
    var progressBar: ProgressBar? = null
        private set
    var errorView: View? = null
        private set
}
