/*
 * Singleton engine that adds OkDownload work on top of the base engine's download, cancel and
 * cancelAll, always calling the super method first. Built tasks report progress at most every 30
 * ms, deliver callbacks on the UI thread, and send their events to DownloadEventHub.
 */
package app.core

import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.OkDownload

object DownloadEngine : BaseDownloadEngine() {

    override fun download(
        url: String,
        title: String?,
        file: String?,
        parentPath: String,
        callback: ((DownloadTask) -> Unit)?
    ) {
        super.download(url, title, file, parentPath, callback)
        val task = DownloadTask.Builder(url, parentPath, file)
            .setMinIntervalMillisCallbackProcess(30)
            .setAutoCallbackToUIThread(true)
        task.build().let {
            // The caller's callback sees the built task before the title tag is set and before it
            // is enqueued.
            callback?.invoke(it)
            if(!title.isNullOrEmpty()) {
                it.setTag(title)
            }
            it.enqueue(DownloadEventHub)
        }

        AppLog.info("TAG@@@", "OkDownloadEngine@download")

    }

    override fun cancel(taskId: String) {
        super.cancel(taskId)
        try {
            // taskId must be the decimal text of the OkDownload task id; a non-numeric id throws
            // NumberFormatException, which is reported and then swallowed.
            OkDownload.with().downloadDispatcher().cancel(
                Integer.parseInt(taskId)
            )
        } catch (e: Exception) {
            AppLog.reportCaught(e)
        }
    }

    override fun cancelAll() {
        super.cancelAll()
        OkDownload.with().downloadDispatcher().cancelAll()
    }
}
