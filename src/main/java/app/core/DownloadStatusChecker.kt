/*
 * Maps a URL, directory and file name to a DownloadStatus by building an OkDownload task for them
 * and checking its state. Saved breakpoint info and files on disk are checked first, and a
 * completed result there wins. Otherwise the dispatcher's pending or running state overrides the
 * stored status.
 */
package app.core

import com.download.util.DownloadStatus
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.StatusUtil.Status
import java.io.File

object DownloadStatusChecker {
    fun getStatus(
        url: String,
        filename: String,
        parentPath: String = FileDeleter.getBaseDirectory()
    ): DownloadStatus {
        val status = statusFor(url, parentPath, filename)
        return when (status) {
            Status.COMPLETED -> DownloadStatus.COMPLETED
            Status.RUNNING -> DownloadStatus.RUNNING
            Status.IDLE -> DownloadStatus.IDLE
            Status.PENDING -> DownloadStatus.PENDING
            Status.UNKNOWN -> DownloadStatus.UNKNOWN
            else -> DownloadStatus.NOT_START
        }
    }

    /** The names other callers use for [getStatus]. */
    fun getDownloadStatus(url: String, filename: String): DownloadStatus = getStatus(url, filename)

    fun checkStatus(url: String, filename: String): DownloadStatus = getStatus(url, filename)

    private fun statusFor(downloadUrl: String, directory: String, filename: String): Status {
        // The task is only built to get its id and file paths; it is never enqueued.
        val task = buildTask(downloadUrl, directory, filename)
        return currentStatus(task)
    }

    private fun currentStatus(task: DownloadTask): Status {
        val status = statusFromStore(task)
        // A completed file takes priority over queue state, so a finished download is not reported
        // as pending or running.
        if (status == Status.COMPLETED) {
            return Status.COMPLETED
        }

        val queue = OkDownload.with().downloadDispatcher()
        // Pending is checked before running, so a task the dispatcher reports as both comes back
        // as PENDING.
        if (queue.isPending(task)) {
            return Status.PENDING
        } else if (queue.isRunning(task)) {
            return Status.RUNNING
        }

        return status
    }

    // Resolves the status from the saved breakpoint info and the files on disk
    private fun statusFromStore(task: DownloadTask): Status {
        val store = OkDownload.with().breakpointStore()
        val breakpointInfo = store.get(task.id)
        val filename = task.filename
        val parentFile = task.parentFile
        val file = task.file

        if (breakpointInfo != null) {
            // Non-chunked info with no known total length cannot be judged complete, so it gives
            // UNKNOWN before any file check.
            if (!breakpointInfo.isChunked && breakpointInfo.totalLength <= 0) {
                return Status.UNKNOWN
            } else if (file != null && file == breakpointInfo.file && file.exists() && breakpointInfo.totalOffset == breakpointInfo.totalLength) {
                return Status.COMPLETED
            } else if (filename == null && breakpointInfo.file != null && breakpointInfo.file!!.exists()) {
                return Status.IDLE
            } else if (file != null && file == breakpointInfo.file && file.exists()) {
                return Status.IDLE
            }
        } else if (filename != null && File(parentFile, filename).exists()) {
            return Status.COMPLETED
        } else if (!store.isOnlyMemoryCache && !store.isFileDirty(task.id)) {
            if (file != null && file.exists()) {
                return Status.COMPLETED
            }

            val possibleFilename = store.getResponseFilename(task.url)
            if (possibleFilename != null && File(parentFile, possibleFilename).exists()) {
                return Status.COMPLETED
            }
            return Status.UNKNOWN
        }
        // Breakpoint info that matched none of the cases above also ends here.
        return Status.UNKNOWN
    }

    private fun buildTask(downloadUrl: String, directory: String, filename: String): DownloadTask {
        return DownloadTask.Builder(downloadUrl, directory, filename)
            .build()
    }
}
