/*
 * Downloads background videos by URL through DownloadManager2 into a temp folder under filesDir.
 * When a download ends, it copies the file into DiskLruVideoCache, deletes the temp copy, and
 * invokes the caller's callback only if the cached file can be read back. pendingUrls tracks
 * in-flight URLs: downloadIfAbsent adds a URL, and it is removed when taskEnd finishes or when
 * either stage throws. Start, success and failure are reported through DownloadReporter.
 * Constructing an instance registers it with the component returned by ComponentProvider2.
 */
package com.music.player.module.playpage.bg

import app.core.ComponentProvider2
import app.core.DownloadManager2
import app.core.DownloadReporter
import app.core.MediaTextUtils
import app.core.logDebug
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.core.listener.DownloadListener1
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist
import com.music.player.app.MusicPlayerApplication
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject
import okhttp3.OkHttpClient

class DownloadHelper {
    private val tempDir =
        "${MusicPlayerApplication.getContext().filesDir.path}${File.separator}background_temp"

    interface DownloadRegistrar {
        fun register(helper: DownloadHelper)
    }

    /**
     * Set by injection; reading it before injection throws UninitializedPropertyAccessException.
     */
    @set:[Inject]
    lateinit  var httpClient: OkHttpClient

    /**
     * Lazy, so the cache folder and DiskLruCache are opened only when a download finishes or a
     * lookup is made.
     */
    private val disLruCache by lazy {
        DiskLruVideoCache()

    }
    /**
     * Matched as a substring of the end exception's message.
     */
    private val offsetErrorMessage = "The current offset on block-info isn't update correct"

    /**
     * Empty defaults let the listeners below override only taskStart and taskEnd.
     */
    private abstract class AbstractTaskListener : DownloadListener1() {
        override fun taskStart(task: DownloadTask, model: Listener1Assist.Listener1Model) {}
        override fun connected(task: DownloadTask, block: Int, current: Long, total: Long) {}
        override fun progress(task: DownloadTask, current: Long, total: Long) {}
        override fun retry(task: DownloadTask, cause: ResumeFailedCause) {}
    }

    /**
     * Returns true only for an ERROR end whose message contains the offset text, after clearing
     * the stored breakpoint info for that task id. No new download is started here; a true result
     * makes taskEnd treat the temp file as finished.
     */
    private fun shouldRetryOnOffsetError(task: DownloadTask, cause: EndCause, realCause: Exception?): Boolean {
        if (cause != EndCause.ERROR) return false
        if (realCause?.message?.contains(offsetErrorMessage) != true) return false
        OkDownload.with().breakpointStore().remove(task.id)
        logDebug("TAG@@@", "error:$offsetErrorMessage")
        return true
    }

    /**
     * Copy-on-write, so listener callbacks can remove entries without a lock.
     */
    private val pendingUrls = CopyOnWriteArrayList<String>()

    /**
     * Exceptions are not rethrown. On failure, the URL's cache entry is removed (errors ignored),
     * the exception message is reported with the elapsed time, and the URL is freed so it can be
     * requested again.
     */
    private fun runTrackingFailure(url: String, stage: String, startTime: Long, block: Runnable) {
        runCatching { block.run() }.onFailure { throwable ->
            runCatching { disLruCache.removeFromCache(url) }
            reportFailure(url, stage, throwable, System.currentTimeMillis() - startTime)
            pendingUrls.remove(url)
        }
    }

    private fun enqueueDownload(url: String, callback: (String) -> Unit) {
        val startTime = System.currentTimeMillis()
        runTrackingFailure(url, "taskStart", startTime) {
            val fileName = MediaTextUtils.md5(url)
            // Deletes any leftover temp file with the same name so an earlier attempt's data is
            // not picked up.
            File("$tempDir${File.separator}$fileName").takeIf { it.exists() }?.delete()
            DownloadManager2.startDownload(
                url, fileName, fileName, tempDir,
                object : AbstractTaskListener() {
                    override fun taskStart(task: DownloadTask, model: Listener1Assist.Listener1Model) {
                        super.taskStart(task, model)
                        reportStart(url)
                    }
                    override fun taskEnd(
                        task: DownloadTask,
                        cause: EndCause,
                        realCause: Exception?,
                        model: Listener1Assist.Listener1Model,
                    ) {
                        runTrackingFailure(url, "taskEnd", startTime) {
                            // An offset error counts as success here, so a temp file written
                            // before that error is still cached.
                            if (cause == EndCause.COMPLETED || shouldRetryOnOffsetError(task, cause, realCause)) {
                                val downloadFile = File("$tempDir${File.separator}$fileName")
                                if (downloadFile.exists()) {
                                    // saveToCache closes this input stream.
                                    disLruCache.saveToCache(url, downloadFile.inputStream())
                                    // Reading the entry back confirms the commit before success is
                                    // reported.
                                    val saved = getCachedFile(url)
                                    if (saved != null && saved.exists()) {
                                        reportSuccess(url, System.currentTimeMillis() - startTime)
                                        callback.invoke(url)
                                    } else {
                                        reportFailure(url, "SaveCacheFail", null, System.currentTimeMillis() - startTime)
                                    }
                                    // The temp file is deleted whether or not the save worked.
                                    runCatching { downloadFile.delete() }
                                } else {
                                    reportFailure(url, "DownloadFileExit", null, System.currentTimeMillis() - startTime)
                                }
                            } else {
                                reportFailure(url, cause.name, realCause, System.currentTimeMillis() - startTime)
                            }
                            // Runs on every normal path; if the block throws, runTrackingFailure
                            // frees the URL instead.
                            pendingUrls.remove(url)
                        }
                    }
                }
            )
        }
    }

    /**
     * Only in-flight URLs are skipped; a URL that is already cached is downloaded again, and a
     * skipped call never invokes its callback.
     */
    fun downloadIfAbsent(url: String, callback: (String) -> Unit) {
        if (pendingUrls.contains(url)) return
        pendingUrls.add(url)
        enqueueDownload(url, callback)
    }

    private fun reportFailure(
        url: String,
        stage: String,
        throwable: Throwable?,
        duration: Long,
    ) {
        // Prefers the exception message and falls back to the stage name; for example, a CANCELED
        // end with no exception reports "CANCELED".
        val reason = throwable?.message ?: stage
        DownloadReporter.reportDownloadError("download_background_fail", url, reason, duration)
    }

    private fun reportStart(url: String) {
        DownloadReporter.reportDownload("download_background_start", url, duration = null)
    }

    private fun reportSuccess(url: String, duration: Long) {
        DownloadReporter.reportDownload("download_background_success", url, duration)
    }

    /**
     * The provided component must implement DownloadRegistrar, or this cast throws
     * ClassCastException during construction.
     */
    init {
        (ComponentProvider2.provide(MusicPlayerApplication.getContext()) as DownloadRegistrar)
            .register(this)
    }

    fun getCachedFile(url: String): File? = disLruCache.getFileForUrl(url)
    fun getCachedFileByKey(key: String): File? = disLruCache.getFileForKey(key)
    fun getCacheCount(): Int = disLruCache.getCachedFileCount()
    fun pickCacheFile(): File? = disLruCache.pickEvictionCandidate()
    fun getPendingCount(): Int = pendingUrls.size

}
