/*
 * Bridges download status between native code and a WebView page. Page calls ask for a song's
 * status or start a download. DownloadCallback events (start, succeed, error) and
 * CancelUnlockDownloadEvent messages are pushed back to the page through DownloadStatusHandler,
 * keyed by the task's tag. onRegister must be called to receive either kind of event, and
 * onDestroy undoes both registrations.
 */
package com.music.player.feature.web.handler

import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import android.webkit.WebView
import app.core.DownloadCallback
import app.core.DownloadStatusChecker
import app.core.DownloadStatusHandler
import app.core.ListenerManager
import app.core.EventBusHelper
import app.core.FileUtils
import com.download.util.DownloadStatus
import com.music.player.eventbus.CancelUnlockDownloadEvent
import com.music.player.media.MediaLibraryManager
import com.music.player.media.MediaWrapper
import com.music.player.media.MediaWrapperUtils
import com.dradaza.hybrid.bridge.HandlerMethod
import com.dradaza.hybrid.bridge.Parameter
import com.dradaza.hybrid.handler.base.BaseHandler
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException

open class DownloadHandler(webView: WebView, val activity: Activity)
    : BaseHandler(), DownloadCallback {
    /**
     * Every push to the page goes through this object, bound to the WebView given at construction.
     */
    private val jsCaller: DownloadStatusHandler = DownloadStatusHandler(webView)

    /**
     * Returns one of failed, success, offline, downloading or ready for the page to render.
     */
    @HandlerMethod
    open fun getDownloadStatus(
        @Parameter("downloadUrl") url: String?, @Parameter("title") title: String,
        @Parameter("id") id: String,
    ): String {
        var url = url
        var mediaWrapper: MediaWrapper? = null
        // A non-empty id takes priority: the URL comes from the library entry found for that URI.
        // If no entry is found, url becomes null and the result is failed.
        if (!TextUtils.isEmpty(id)) {
            mediaWrapper =
                MediaLibraryManager.getInstance().findMediaByUri(Uri.parse(id))
            url = mediaWrapper?.downloadUrl
        }
        var status = "failed"
        if (url != null) {
            try {
                // The status check uses the sanitized title plus the .lmf extension as the file
                // name, so the same title must be sent as when the download started.
                val fileName = FileUtils.sanitizeFileName(title) + ".lmf"
                val downloadStatus = DownloadStatusChecker.checkStatus(url, fileName)
                when (downloadStatus) {
                    // UNKNOWN leaves the status at failed.
                    DownloadStatus.UNKNOWN -> {}
                    DownloadStatus.COMPLETED -> {
                        var lmfWrapper: MediaWrapper? = null
                        if (mediaWrapper != null) {
                            lmfWrapper = MediaWrapperUtils.findCopyrightDownload(mediaWrapper)
                        }
                        status = if (lmfWrapper == null || !(MediaWrapperUtils.isCopyrightRestricted(lmfWrapper))) {
                            "success"
                        } else {
                            "offline"
                        }
                    }
                    DownloadStatus.RUNNING -> status = "downloading"
                    else -> status = "ready"
                }
            } catch (e: Exception) {
            }
        }
        return status
    }

    override fun onDestroy() {
        EventBusHelper.unregister(this)
        ListenerManager.getInstance().removeListener(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CancelUnlockDownloadEvent) {
        // An empty online id is ignored; otherwise the page is told that download failed.
        if (event.mOnlineId.length > 0) {
            this.cancelDownload(event.mOnlineId)
        }
    }

    /**
     * Pairs with onDestroy. Without this call, neither EventBus messages nor download callbacks
     * reach this handler.
     */
    fun onRegister() {
        EventBusHelper.register(this)
        ListenerManager.getInstance().addListener(this)
    }

    @HandlerMethod
    open fun startDownload(
        @Parameter("song") songJson: String,
        @Parameter("source") source: String
    ): Boolean {
        // Returns whatever the shared startDownload helper reports. Malformed song JSON gives
        // false rather than throwing to the bridge.
        return try {
            val mediaWrapper: MediaWrapper = MediaWrapperUtils.fromSongJson(songJson)
            com.music.player.module.base.util.startDownload(activity, mediaWrapper, source, null)
        } catch (e: JSONException) {
            false
        }
    }

    private fun cancelDownload(onlineId: String) {
        jsCaller.onFailed(onlineId)
    }

    override fun error(
        taskId: String, url: String, errorCode: Int?, errorMsg: String?, exception: Exception?, tag: String?
    ) {
        // Callbacks without a tag are dropped, because the tag is the id the page knows the song
        // by.
        if (tag != null) {
            jsCaller.onFailed(tag)
        }
    }

    /**
     * Progress is not forwarded to the page; only start, success and failure are.
     */
    override fun progress(taskId: String, url: String, progress: Long, total: Long, tag: String?) {}

    override fun start(taskId: String, url: String, tag: String?) {
        if (tag != null) {
            jsCaller.onDownloading(tag)
        }
    }

    override fun succeed(taskId: String, url: String, tag: String?) {
        if (tag != null) {
            jsCaller.onSuccess(tag)
        }
    }
}
