/*
 * Shows mobile YouTube in a WebView on a search screen and turns every request for a watch page
 * into playback in the app's own player. loadUrl builds a search or home URL from the query and
 * the theme mode. On a reload before any navigation was recorded, it instead sends a navigate
 * event into the current page through JavaScript. The page client records navigated URLs in
 * curPageUrl, reports load errors, and hands watch requests to doIntercept, which plays them
 * through doPlay and getMediaItem. When checkBeforePlayPermission returns true, the URL waits in
 * curVideoUrl until a MusicPlayEvent arrives on the main thread.
 */
package com.music.player.module.search

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog

import com.music.player.caller.playback.PlaybackProvider
import com.music.player.eventbus.MusicPlayEvent
import com.music.player.log.SearchLogger
import com.music.player.media.MediaLibraryManager
import com.music.player.media.MediaWrapper
import com.music.player.module.base.util.checkBeforePlayPermission
import com.alvatix.util.ToastUtil

import java.util.Locale

import music.download.free.muiscplayer.offline.mp3player.R

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import app.core.ErrorCodeChecker
import app.core.LogUtil
import app.core.NetworkUtils as NetworkUtil
import app.core.PlaySourceRecorder
import app.core.ThemeManager
import app.core.ThemeAttrUtils as ThemeUtil
import app.core.WatchDogReporter
import app.core.WebViewUtils as WebViewUtil
import app.core.YouTubeUrlUtil

abstract class SearchWebViewFragment : BaseSearchFragment() {

  /**
   * Last query passed to loadUrl; onReload reuses it, and reportData sends it with each event.
   */
  private var mQuery = ""
  private var mOriginUrl: String? = null
  /**
   * Reset to false by each loadUrl call and set to true at the first 100% progress, so
   * "youtube_ok" is reported at most once per load.
   */
  private var loadSuccess = false
  /**
   * Written by both shouldOverrideUrlLoading overloads and cleared after a full URL load. While it
   * is null or empty, a reload goes through the JavaScript navigate event.
   */
  private var curPageUrl: String? = null
  /**
   * Watch URL held back when doPlay stopped at the permission check; playSong retries it.
   */
  private var curVideoUrl: String? = null
  private var mWebView: WebView? = null

  /**
   * Reason strings passed to reportPlayError, one for each early exit in doPlay.
   */
  private val playErrorPermission = "no overdraw permission"
  private val playErrorNet = "no network"
  private val playErrorService = "service is null"
  private val playErrorMedia = "media is null"

  /**
   * searchSource
   */
  fun getSearchSource(): String {
    return "youtube_web"
  }

  /**
   * get SearchUrl
   */
  private fun getSearchUrl(): String {
    // Theme mode 101 selects the light-theme results URL and any other mode selects dark. loadUrl
    // appends the encoded query to this prefix.
    return if (ThemeManager.getThemeMode(mActivity) == 101) "https://m.youtube.com/results?app=m&theme=light&search_query="
    else "https://m.youtube.com/results?app=m&theme=dark&search_query="
  }

  /**
   * get youtube Url
   */
  private fun getYoutubeUrl(): String {
    return if (ThemeManager.getThemeMode(mActivity) == 101) "https://m.youtube.com/?app=m&theme=light"
    else "https://m.youtube.com/?app=m&theme=dark"
  }

  private var cover = "https://i.ytimg.com/vi/%s/hqdefault.jpg"
  private var watch = "youtube.com/watch"
  private val blankUrl = "about:blank"
  /**
   * Format template with a single %s for the escaped query. After String.format the %%20 becomes
   * %20, so the page's regex turns encodeURIComponent("lo fi") = "lo%20fi" into "lo+fi".
   */
  private val jsSearch = "javascript:window.dispatchEvent(new CustomEvent(\"navigate\",{\n" +
      "            detail: {\n" +
      "            href: \"/results?search_query=\" + encodeURIComponent(\"%s\").replace(/%%20/g, \"+\"),\n" +
      "            params: {},\n" +
      "            ed: void 0,\n" +
      "            target: void 0,\n" +
      "            Na: 4724,\n" +
      "            element: void 0,\n" +
      "            g: undefined\n" +
      "        }\n" +
      "        }))"

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    initWebView()
  }

  override fun getLayoutId(): Int {
    return R.layout.fragment_search_web_view
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?, savedInstanceState: Bundle?
  ): View? {
    // The base class inflates the layout from getLayoutId; the WebView is then looked up inside
    // it.
    val view = super.onCreateView(inflater, container, savedInstanceState)
    mWebView = view?.findViewById(R.id.web_view)
    mWebView?.setBackgroundColor(resources.getColor(R.color.web_view_background))

    val colorPrimary =
        ThemeUtil.getThemeColor(
            mActivity.theme,
            com.android.crashx.R.attr.background_primary
        )
    // Replaces the color set just above with a drawable of the theme's background_primary
    // attribute.
    mWebView?.background = ColorDrawable(colorPrimary)
    return view
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onDestroy() {
    super.onDestroy()
    // Teardown runs in this order: utility cleanup, detach from the parent, drop the listeners and
    // child views, then destroy the WebView itself.
    context?.let { WebViewUtil.destroyWebView(it, mWebView) }
    WebViewUtil.removeFromParent(mWebView)
    mWebView?.setOnKeyListener(null)
    mWebView?.setWebChromeClient(null)
    mWebView?.removeAllViews()
    mWebView?.destroy()
  }

  override fun onRealResume() {
    super.onRealResume()
    mWebView?.visibility = View.VISIBLE
    mWebView?.onResume()
  }

  override fun onReload(isReload: Boolean) {
    // When offline, only the no-network tips are shown and the WebView is left as it is.
    val isNetworkConnected = NetworkUtil.isNetworkConnected(context)
    if (!isNetworkConnected) {
      setTipsVisibility(true, R.id.layout_no_network)
      return
    }
    // Goes back in the page history if possible. Otherwise the last query is loaded again as a
    // full URL, because false is passed, and a start event is reported.
    if (mWebView?.canGoBack() == true) {
      mWebView?.goBack()
    } else {
      loadUrl(mQuery, false)
      reportQueryEvent("youtube_start")
    }
    mWebView?.visibility = View.VISIBLE
    setTipsVisibility(false, R.id.layout_no_network)
  }

  override fun onBackPressed(): Boolean {
    // Returns true when the back press was used for page history, and false so the caller can
    // handle it otherwise.
    if (mWebView?.canGoBack() == true) {
      mWebView?.goBack()
      return true
    }
    return false
  }

  private fun playSong() {
    // Does nothing if no watch URL is pending.
    val url = curVideoUrl ?: return
    doPlay(url)
  }

  fun loadUrl(query: String, isReload: Boolean) {
    mQuery = query
    mWebView?.visibility = View.VISIBLE
    // A blank query, including one of only spaces, opens the YouTube home page. Any other query is
    // percent-encoded onto the search prefix, so "lo fi" becomes "lo%20fi".
    if (query.isBlank()) {
      mOriginUrl = getYoutubeUrl()
    } else {
      mOriginUrl = getSearchUrl() + Uri.encode(query)
    }

    mOriginUrl?.let {
      loadSuccess = false
      // The JavaScript path is taken only on a reload while no in-page navigation has been
      // recorded. In every other case the full URL is loaded and curPageUrl is cleared.
      if (isReload && curPageUrl.isNullOrEmpty()) {
        // escape the query so it stays inside the JavaScript string literal
        val escapedQuery = JSONObject.quote(mQuery).let { quoted -> quoted.substring(1, quoted.length - 1) }
        mWebView?.loadUrl(String.format(jsSearch, escapedQuery))
      } else {
        mWebView?.loadUrl(it)
        curPageUrl = null
      }
      // Shows the loading view; onPageStarted, onProgressChanged at 100% and the error callbacks
      // hide it again.
      firstLoadingView?.visibility = View.VISIBLE
    }
  }

  /**
   * Configures the WebView settings and installs its chrome and page clients.
   */
  private fun initWebView() {
    val webSettings = mWebView?.settings
    // JavaScript and DOM storage are enabled so the mobile site can run its scripts, and media may
    // start without a user gesture.
    webSettings?.javaScriptEnabled = true
    webSettings?.domStorageEnabled = true
    webSettings?.databaseEnabled = true
    webSettings?.useWideViewPort = true
    webSettings?.loadWithOverviewMode = true
    webSettings?.mediaPlaybackRequiresUserGesture = false
    // Remote debugging of web contents is turned on only in debug builds.
    if (LogUtil.isDebug()) {
      WebView.setWebContentsDebuggingEnabled(true)
    }
    mWebView?.setWebChromeClient(object : WebChromeClient() {
      override fun onProgressChanged(view: WebView?, newProgress: Int) {
        if (newProgress == 100) {
          firstLoadingView?.visibility = View.GONE
          if (!loadSuccess) {
            reportQueryEvent("youtube_ok")
            loadSuccess = true
          }
          LogUtil.d("TAG@@@", "onProgressChanged $newProgress%: ${System.currentTimeMillis()}")
        } else {
          LogUtil.d("TAG@@@", "onProgressChanged $newProgress% : ${System.currentTimeMillis()}")
        }
        super.onProgressChanged(view, newProgress)
      }

    })

    mWebView?.webViewClient = object : WebViewClient() {
      @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
      override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        curPageUrl = request?.url.toString()
        return super.shouldOverrideUrlLoading(view, request)
      }

      override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        curPageUrl = url
        return super.shouldOverrideUrlLoading(view, url)
      }

      @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
      override fun shouldInterceptRequest(
          view: WebView?, request: WebResourceRequest?
      ): WebResourceResponse? {
        val url = request?.url.toString()
        if (url.contains(watch)) {
          doIntercept(request?.url.toString())
          return null
        }
        return super.shouldInterceptRequest(view, request)
      }

      override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        if (url != null && url.contains(watch)) {
          doIntercept(url)
          return null
        }
        return super.shouldInterceptRequest(view, url)
      }

      override fun onPageStarted(view: WebView?, url: String?, favico: Bitmap?) {
        firstLoadingView?.visibility = View.GONE
        // Start time for the elapsed milliseconds that onPageFinished logs.
        startTime = System.currentTimeMillis()
        LogUtil.d("TAG@@@", "onPageStarted:${System.currentTimeMillis()}")
        super.onPageStarted(view, url, favico)
      }

      override fun onPageFinished(view: WebView?, url: String?) {
        LogUtil.d("TAG@@@", "onPageFinished:${System.currentTimeMillis() - startTime}")
        super.onPageFinished(view, url)
      }

      @RequiresApi(api = Build.VERSION_CODES.M)
      override fun onReceivedError(
          view: WebView?,
          request: WebResourceRequest?,
          error: WebResourceError?
      ) {
        // loadError decides whether the failure replaces the page with the no-network view; the
        // failure is reported either way.
        loadError(error?.errorCode, view)
        reportSearchFail("${error?.errorCode}:${error?.description}")
        LogUtil.d("TAG@@@", "onReceivedError2${error?.description}")
        LogUtil.d("TAG@@@", "onReceivedError2${error?.errorCode}")
        super.onReceivedError(view, request, error)
      }

      @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
      override fun onReceivedHttpError(
          view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?
      ) {
        LogUtil.d("TAG@@@", "onReceivedHttpError")
        firstLoadingView?.visibility = View.GONE
        // HTTP errors only hide the loading view and are reported as "status:reason". The page
        // stays visible.
        reportSearchFail("${errorResponse?.statusCode}:${errorResponse?.reasonPhrase}")
        super.onReceivedHttpError(view, request, errorResponse)
      }

      override fun onReceivedError(
          view: WebView?,
          errorCode: Int,
          description: String?,
          failingUrl: String?
      ) {
        loadError(errorCode, view)
        reportSearchFail("$errorCode:$description")
        LogUtil.d("TAG@@@", "onReceivedError1$description")
        LogUtil.d("TAG@@@", "onReceivedError1$errorCode")
        super.onReceivedError(view, errorCode, description, failingUrl)
      }

      override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        LogUtil.d("TAG@@@", "onReceivedSslError")
        reportSearchFail("onReceivedSslError:${error?.url}")
        firstLoadingView?.visibility = View.GONE
        // Without a live activity no dialog can be shown, so the method returns before answering
        // the handler.
        val sslContext: Activity = activity ?: return
        if (sslContext.isFinishing) return
        val posButton = sslContext.getString(R.string.btn_continue).uppercase(Locale.getDefault())
        val negButton = sslContext.getString(R.string.cancel).uppercase(Locale.getDefault())
        val alertDialog = AlertDialog.Builder(sslContext, androidx.appcompat.R.style.Theme_AppCompat_Dialog).setView(
            R.layout.dialog_ssl_error
        ).setMessage(sslContext.getString(R.string.ssl_error_message)).setPositiveButton(posButton) { dialogInterface, _ ->
          dialogInterface.dismiss()
          // Continue lets the load go on despite the certificate error, and Cancel stops it.
          handler?.proceed()
        }.setNegativeButton(negButton) { dialogInterface, _ ->
          dialogInterface.dismiss()
          handler?.cancel()
        }.create()
        alertDialog.show()
      }
    }
  }

  private fun loadError(errorCode: Int?, view: WebView?) {
    firstLoadingView?.visibility = View.GONE
    // The WebView is swapped for the no-network tips when the checker calls the code fatal or the
    // device is offline. Otherwise only the loading view is hidden.
    if (ErrorCodeChecker.isFatalErrorCode(errorCode) || !NetworkUtil.isNetworkConnected(view?.context)) {
      view?.visibility = View.GONE
      setTipsVisibility(true, R.id.layout_no_network)
      val tipsImage = noNetWorkView?.findViewById<View>(R.id.iv_no_network) as ImageView
      val tipsText = noNetWorkView?.findViewById<View>(R.id.tv_no_network) as TextView
      tipsImage.setImageResource(R.drawable.ic_no_network)
      tipsText.text = context?.getText(R.string.network_unavailable)
    }
  }

  private var startTime: Long = 0

  private fun doIntercept(url: String) {
    if (url.contains(watch)) {
      // Runs on the UI thread because the callers are WebView request callbacks on a background
      // thread.
      activity?.runOnUiThread {
        reportData("search_to_play")
        mWebView?.visibility = View.GONE
        // return to the previous page once playback has been handed off
        Handler().postDelayed({
          if (mWebView?.canGoBack() == true) {
            mWebView?.goBack()
            mWebView?.visibility = View.VISIBLE
          }
        }, 1000)

        doPlay(url)
      }
    }
  }

  private fun doPlay(url: String) {
    val context = activity ?: return
    // A true result here stops playback. The URL is stored so that onMessageEvent can replay it
    // later through playSong.
    if (checkBeforePlayPermission(context)) {
      curVideoUrl = url
      reportPlayError(playErrorPermission)
      return
    }
    val isNetworkConnected = NetworkUtil.isNetworkAvailable(context)
    if (!isNetworkConnected) {
      reportPlayError(playErrorNet)
      ToastUtil.showToast(R.string.network_unavailable)
      return
    }
    // A null item, meaning no video id could be parsed, is reported as a media error and nothing
    // is played.
    val mediaWrapper = getMediaItem(url)
    if (mediaWrapper == null) {
      reportPlayError(playErrorMedia)
      return
    }
    // Records the play source and tags the item "web_search" before handing it to the playback
    // provider.
    PlaySourceRecorder.record(context, "web_search")
    mediaWrapper.setCategory("web_search")
    PlaybackProvider.insertItemAndPlay(mediaWrapper)
  }

  /**
   * Lookups run in order: by the full URL as key, then by the video id, then by the parsed URI.
   * The first match wins.
   */
  fun getMediaItem(url: String): MediaWrapper? {
    // first, find video id
    val videoId = YouTubeUrlUtil.parseVideoId(url)
    // A URL with no parsable video id yields null, before any library lookup.
    if (TextUtils.isEmpty(videoId)) {
      return null
    }
    // then, find media in library
    val mediaWrapper = MediaLibraryManager.getInstance().findMediaByKey(url)
    if (mediaWrapper != null) {
      return mediaWrapper
    }
    // then, find by videoId
    val mediaByVideoId = MediaLibraryManager.getInstance().findMediaExact(videoId)
    if (mediaByVideoId != null) {
      return mediaByVideoId
    }
    // the last, find by uri
    val contentUri = Uri.parse(url)
    val mediaByContentId = MediaLibraryManager.getInstance().findMediaByUri(contentUri)
    if (mediaByContentId != null) {
      return mediaByContentId
    }
    // When no library entry matches, a new item is built from the video id, with the cover
    // template's %s replaced by that id.
    val mediaCoverUrl = String.format(cover, videoId)
    return MediaWrapper(videoId, contentUri, "", mediaCoverUrl, "", "", 0, "", 1)
  }

  private fun reportData(action: String) {
    WatchDogReporter.reportEvent(WatchDogReporter.searchEvent, action, mQuery, 0, getSearchSource())
  }

  private fun reportSearchFail(why: String) {
    // An empty query is reported as null.
    val query = if (query.isEmpty()) null else query
    SearchLogger.reportError("youtube_fail", query, queryFrom, mSearchFrom, source, why)
  }

  private fun reportPlayError(why: String) {
    WatchDogReporter.reportEvent(
        WatchDogReporter.searchEvent,
        "search_play_error",
        "Play failed: $why",
        0, "youtube_web"
    )
  }

  /**
   * Called with "youtube_start" from onReload; the "index" argument gives the position, or null
   * when arguments are absent.
   */
  protected fun reportQueryEvent(action: String) {
    val query = if (query.isEmpty()) null else query
    SearchLogger.reportWithPosition(
        action,
        query,
        queryFrom,
        mSearchFrom.lowercase(Locale.getDefault()),
        source,
        arguments?.getInt("index")
    )
  }

  /**
   * Each play event on the main thread retries the pending watch URL, if there is one.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onMessageEvent(event: MusicPlayEvent) {
    playSong()
  }

}
