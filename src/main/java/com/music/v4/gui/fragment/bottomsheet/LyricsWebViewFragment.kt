/*
 * Shows a web page for looking up lyrics, runs a script named in remote config after every page
 * load, and offers to save whatever lyric lines the script returns for the media item passed in
 * the arguments. Each finished load calls triggerGoogleLyrics, which passes the script result to
 * onLyricsResult; that joins the lines and, only when they changed, posts applyLyrics, which
 * switches the panel between the matched and unmatched states and tracks the result screen once.
 * While started, text copied to the clipboard becomes a temporary lyrics file through the view
 * model. The new file's location routes to a preview screen, and a saved-lyrics emission or a
 * handled media update closes the activity.
 */
package com.music.v4.gui.fragment.bottomsheet

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels

import com.google.android.material.snackbar.Snackbar
import com.google.gson.reflect.TypeToken
import com.music.player.eventbus.MediaUpdateEvent
import com.music.player.feature.web.hybrid.BuildinHybridImpl
import com.music.player.feature.web.listener.ListenerRegistryImpl
import com.music.player.feature.web.ui.BaseWebViewFragment
import com.music.player.log.CustomLogger
import com.music.player.media.MediaWrapper
import com.music.player.module.base.util.StatusBarUtil
import com.music.player.module.base.widget.LPTextView
import com.music.v4.gui.viewmodels.LyricsViewModel

import music.download.free.muiscplayer.offline.mp3player.R

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import app.core.ActivityTracker2
import app.core.AnalyticsEvent
import app.core.ConfigManager
import app.core.DeviceCapability
import app.core.EventBuilder
import app.core.JsonUtils
import app.core.SchemeUtils
import app.core.SensorAnalyticsTracker
import app.core.ThemeAttrUtils
import app.core.ThemeManager
import app.core.ViewUtil
import app.core.WebViewListener
import app.core.createRequestBuilder

/**
 * Web页面中使用google匹配歌词，并可保存到本地
 */
class LyricsWebViewFragment : BaseWebViewFragment() {

    /**
     * Obtained in onPrepareViews; the clipboard listener calls use safe calls, so nothing is
     * registered while it is still null.
     */
    private var clipboardManager: ClipboardManager? = null
    private var lyricsPanel: View? = null
    private var hintView: TextView? = null
    private var statusText: LPTextView? = null
    private val lyricsViewModel by viewModels<LyricsViewModel>()

    /**
     * Last clipboard text handed to the view model, so copying the same text again does not create
     * another temp file.
     */
    private var clipboardText: String? = null
    /**
     * Last joined script result; the hint click saves it, and onLyricsResult compares against it
     * to skip redundant UI updates.
     */
    private var lyricsText: String? = null
    /**
     * Passed as the script's argument; going back in history sets it false, and any later
     * navigation that reaches shouldOverrideUrlLoading sets it true again.
     */
    private var isGoogleMatchEnable = true
    /**
     * Any other value is treated like 1 by getSourceType.
     */
    private var searchMode = 1 // 0 表示已经匹配到Google歌词
    /**
     * Keeps openSearchResultPage to a single screen event per fragment instance.
     */
    private var isReported = false // 是否已经上报了

    private var statusSnackBar = true // 未匹配到歌词的提示只显示一次

    override fun getLayoutId() = R.layout.gi

    protected override fun setupHybrid(mHybrid: BuildinHybridImpl) {}

    override fun getPositionSource(): String = "lyrics_search"

    override val action: String? get() = "search_lyrics_with_google"

    protected override fun getMenuResId(): Int? = null

    /**
     * The clipboard listener is attached only between onStart and onStop.
     */
    override fun onStart() {
        super.onStart()
        clipboardManager?.addPrimaryClipChangedListener(clipListener)
    }

    override fun onStop() {
        super.onStop()
        clipboardManager?.removePrimaryClipChangedListener(clipListener)
    }

    override fun onPrepareViews() {
        clipboardManager = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        val activity = this.activity as? AppCompatActivity
        if (activity != null) {
            val toolbar = view?.findViewById<Toolbar>(R.id.aao)
            activity.setSupportActionBar(toolbar)
            activity.supportActionBar?.title = activity.getString(R.string.a30)
            StatusBarUtil.applyStatusBarStyle(activity,
                    toolbar,
                    ThemeManager.getThemeModelKey(activity))
        }

        super.onPrepareViews()

        // May be null; the save click and the preview route both depend on it.
        val mediaInfo = arguments?.getParcelable<MediaWrapper>("arg_media_info")
        lyricsPanel = view?.findViewById(R.id.wp)
        hintView = view?.findViewById(R.id.aen)
        statusText = view?.findViewById(R.id.acu)

        // Saving happens only when both the media info and a non-null lyrics text exist; otherwise
        // the click does nothing.
        hintView?.setOnClickListener {
            mediaInfo ?: return@setOnClickListener
            lyricsViewModel.saveLyrics(lyricsText ?: return@setOnClickListener, mediaInfo, "lyrics_search")
        }

        observeLyrics(mediaInfo)

        // Posted so the panel has been laid out and its height is measured; a missing panel gives
        // height 0.
        lyricsPanel?.post {
            webView?.let {
                ViewUtil.setWebViewHeight(it, lyricsPanel?.height ?: 0)
            }
        }
    }

    override fun onRegisterListeners(registry: ListenerRegistryImpl) {
        super.onRegisterListeners(registry)
        registry.addListener(webViewClient2)
    }

    override fun onWebViewReady(webView: WebView) {
        super.onWebViewReady(webView)

        // forceDark is only set on Q and later; a theme key of exactly 100 turns it on, any other
        // key turns it off.
        if (DeviceCapability.isAtLeastQ()) {
            webView.settings.forceDark = if (ThemeManager.getThemeModelKey(activity) == 100) {
                WebSettings.FORCE_DARK_ON
            } else {
                WebSettings.FORCE_DARK_OFF
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // While the view with id zw is visible, back returns false at once, without touching web
        // history or logging.
        view?.findViewById<View>(R.id.zw)?.let { if (it.visibility == View.VISIBLE) return false }

        webView?.apply {
            if (canGoBack()) {
                // Matching is disabled before going back, so the script on the revisited page runs
                // with false.
                isGoogleMatchEnable = false
                goBack()
                return true
            }
        }
        // Reached only when there is no web history left; the click is logged with the current
        // source type before delegating.
        CustomLogger.reportClickWithBlock("click_back", getPositionSource()) {
            addParam("type", getSourceType())
        }
        return super.onBackPressed()
    }

    // 查询结果页面
    private fun openSearchResultPage() {
        if (isReported) return

        SensorAnalyticsTracker
                .getTracker()
                .trackScreen("/lyrics_search_result/", buildEventParams())
        isReported = true
    }

    // 更新UI
    private fun updateViewState(searchType: Int) {
        searchMode = searchType
        // Case 0 shows the panel and save hint; case 1 hides the panel and shows a snackbar the
        // first time only.
        when (searchMode) {
            0 -> { // 匹配到了歌词
                lyricsPanel?.visibility = View.VISIBLE
                lyricsPanel?.isActivated = false
                // Without a context the status text and its colour are left unchanged.
                context?.let {
                    statusText?.text = it.getString(R.string.a24)
                    statusText?.setAttrColor(it.theme, com.android.crashx.R.attr.foreground_primary)
                }
                hintView?.visibility = View.VISIBLE
            }
            1 -> { // 没有匹配到歌词
                lyricsPanel?.visibility = View.GONE
                if (statusSnackBar) {
                    view?.let {
                        val snackbar = Snackbar.make(it,
                                R.string.a39,
                                5000)
                                .setTextColor(ContextCompat.getColor(it.context,
                                        com.android.crashx.R.color.night_foreground_primary))
                        snackbar.view.setBackgroundColor(ThemeAttrUtils.getThemeColor(it.context.theme,
                                com.android.crashx.R.attr.main_primary))
                        snackbar.show()
                        statusSnackBar = false
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(mediaEvent: MediaUpdateEvent) {

        // Only a type-1 event marked handled closes the screen; other events are ignored.
        if (1 == mediaEvent.type &&
                mediaEvent.handled) { // 收到媒体更新成功的事件，主动关闭当前页面
            activity?.finish()
        }
    }

    /**
     * 监听网页加载
     */
    private val webViewClient2 = object : WebViewListener {

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // 页面跳转后重新开启google匹配
            isGoogleMatchEnable = true
            // Returning false lets the WebView load the URL itself.
            return false
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            // 跳转到google搜索页面重置webView的历史记录
            if (url != null && url.startsWith("https://www.google.com/search")) {
                // With the history cleared, canGoBack is false, so back from a search result page
                // falls through to the base handler.
                webView?.clearHistory()
            }
            triggerGoogleLyrics()
        }
    }

    private fun triggerGoogleLyrics() {
        // 页面加载完成后执行配置中的匹配脚本 google_lyrics_match
        val config = ConfigManager.getInstance().getString("google_lyrics_match")
        // The config value is called as a function with the flag; for example a value of f and a
        // true flag evaluates f(true), and the callback receives the JSON-encoded return value.
        webView?.evaluateJavascript("javascript:$config($isGoogleMatchEnable)") {
            onLyricsResult(it)
        }
    }

    private fun onLyricsResult(result: String?) {
        // 匹配歌词结果处理 如果有更新，触发回调
        val resultObj = JsonUtils.fromJson<List<String>>(result ?: "",
                object : TypeToken<List<String>>() {}.type)
        // A list of two lines, a and b, becomes the string "a\nb"; an empty list gives an empty
        // string.
        val lyrics = resultObj.joinToString("\n")
        if (lyricsText != lyrics) {
            lyricsText = lyrics
            // Posted so the view updates run after the current callback.
            lyricsPanel?.post { applyLyrics(lyrics) }
        }
    }

    /**
     * Maps the current search mode to the analytics source type.
     */
    private fun getSourceType(): String = when (searchMode) {
        0 -> "google_lyrics"
        1 -> "normal_lyrics"
        else -> "normal_lyrics"
    }

    private fun applyLyrics(lyrics: String) {
        // Blank text, including whitespace only, counts as no match.
        if (lyrics.isBlank()) {
            updateViewState(1)
        } else {
            updateViewState(0)
        }
        // Called for every changed result, but isReported lets it track only once.
        openSearchResultPage()
    }

    private fun observeLyrics(mediaInfo: MediaWrapper?) {
        // Any emission from lyricsData finishes the host activity.
        lyricsViewModel.lyricsData.observe(viewLifecycleOwner) {
            activity?.finish()
        }

        lyricsViewModel.lyricsUriData.observe(viewLifecycleOwner) { lyricFile ->
            if (lyricFile.isNullOrBlank()) return@observe

            // The bundle carries the media info, the file location and this page's source to the
            // preview route.
            val builder = createRequestBuilder("musicplayermp3app://lyrics/preview")
            val bundle = Bundle()
            bundle.putParcelable("arg_media_info", mediaInfo)
            bundle.putBoolean("mini_player_key", false)
            bundle.putString("lyrics_location", lyricFile)
            bundle.putString("key_source", getPositionSource())

            val request = builder.setBundle(bundle).build()
            SchemeUtils.route(request, mActivity)
        }
    }

    private val clipListener =
            ClipboardManager.OnPrimaryClipChangedListener { checkClipboard() }

    private fun checkClipboard() {
        // 后台时不读取剪切板
        if (ActivityTracker2.isInBackground()) {
            return
        }

        val clip = clipboardManager ?: return

        // Only the first clip item is read, and blank text is dropped.
        if (clip.hasPrimaryClip() &&
                clip.primaryClip?.itemCount ?: 0 > 0) {
            val lyrics =
                    clip.primaryClip?.getItemAt(0)?.text?.toString()
                            ?.takeUnless { it.isBlank() }
                            ?: return
            // Deduplicates against the last forwarded text before creating a temp file.
            if (clipboardText != lyrics) {
                lyricsViewModel.createLyricTempFile(lyrics)
                clipboardText = lyrics
            }
        }
    }

    /**
     * Uses the current search mode, so the parameters reflect the state at the moment of tracking.
     */
    private fun buildEventParams(): EventBuilder {
        return AnalyticsEvent()
                .addParam("from", getActionSource())
                .addParam("content_type", getSourceType())
    }

    companion object
}
