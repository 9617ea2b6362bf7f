/*
 * Singleton download engine that enqueues okdownload tasks into a directory it creates on demand,
 * and also clears okdownload breakpoint data when a task is removed.
 */
package app.core

import com.liulishuo.okdownload.DownloadListener
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.OkDownload

object DownloadManager2 : BaseDownloadEngine() {

    override fun removeTask(taskId: String) {
        super.removeTask(taskId)

        // The breakpoint store is keyed by integer id, so a non-numeric task id throws here; the
        // error is reported and swallowed after the base removal has already run.
        try {
            val parsedId = taskId.toInt()

            parsedId.let { OkDownload.with().breakpointStore().remove(it) }
        }catch (e: Exception){
            AppLog.reportCaught(e)
        }


    }

    fun startDownload(
        url: String,
        tag: String?,
        fileName: String?,
        parentPath: String,
        listener: DownloadListener
    ) {
        if (!FileUtils.exists2(parentPath)) FileUtils.makeDirs(parentPath)

        val safeFileName = FileUtils.sanitizeFileName(fileName)
        // Progress callbacks are throttled to at most one per 30 ms and delivered on the UI
        // thread.
        val task = DownloadTask.Builder(url, parentPath, safeFileName).setMinIntervalMillisCallbackProcess(30)
            .setAutoCallbackToUIThread(true)
            .build()

        // A null or empty tag leaves the task untagged.
        if (tag?.isNotEmpty() == true) {
            task.setTag(tag)
        }
        task.enqueue(listener)
    }
}
