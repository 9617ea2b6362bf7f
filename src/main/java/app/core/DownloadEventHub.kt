/*
 * Receives OkDownload task callbacks and relays task start, progress and end to registered
 * DownloadCallback observers. Each relayed callback is posted to a main-looper Handler, so
 * observers run on the main thread in posting order. Observers are held through weak references
 * and matched by identity, so registering one never keeps it alive. At task end, a COMPLETED
 * cause, or an ERROR whose message reports a bad block-info offset, becomes succeed, and every
 * other cause becomes error with a fixed code or none.
 */
package app.core

import android.os.Handler
import android.os.Looper
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.core.listener.DownloadListener1 as AbstractDownloadListener
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist.Listener1Model as TaskInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import java.lang.ref.WeakReference

object DownloadEventHub : AbstractDownloadListener(), Observable2 {
    /**
     * Cleared references stay in the list until removeObserver deletes them, and the notify loops
     * skip them; addObserver does not purge them.
     */
    private val listeners = ArrayList<WeakReference<DownloadCallback>>()

    /**
     * The overrides post through this handler, so observers run on the main thread from any
     * calling thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    // Drops the stored breakpoint info when the block offset is corrupt, so the task counts as done.
    private fun handleOffsetError(task: DownloadTask, cause: EndCause, realCause: Exception?
    ): Boolean {

        if (cause == EndCause.ERROR) {
            val realCauseMessage = realCause?.message
            // The match is on a message substring, so a null message or different wording returns
            // false and the end is reported by its cause.
            if (realCauseMessage != null && realCauseMessage.contains(
                    "The current offset on block-info isn't update correct"
                )
            ) {
                // Keyed by task id; notifyTaskEnd calls this once per task end, before notifying
                // any listener.
                OkDownload.with().breakpointStore().remove(task.id)
                AppLog.logDebug("TAG@@@", "error:The current offset on block-info isn't update correct")
                return true
            }
        }
        return false
    }

    private fun notifyProgress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
        for (weakListener in listeners) {
            AppLog.logDebug("TAG@@@", "OkDownloadDefaultListener@progress@progress")
            // A cleared reference is skipped with continue, while the debug log above still runs
            // once for each entry, cleared or not.
            val listener: DownloadCallback = weakListener.get() ?: continue
            listener.progress(
                task.id.toString(),
                task.url,
                currentOffset,
                totalLength,
                task.tag?.toString()
            )
        }
    }

    private fun notifyTaskEnd(cause: EndCause, task: DownloadTask, realCause: Exception?) {
        // This one result is reused for every observer, so all live observers get the same outcome
        // for this end.
        val offsetHandled = handleOffsetError(task, cause, realCause)
        for (weakListener in listeners) {
            // A COMPLETED end, or an ERROR caught by handleOffsetError, is reported as succeed.
            // The check runs once per task end, even with no entries.
            if (cause === EndCause.COMPLETED || offsetHandled) {
                AppLog.logDebug("TAG@@@", "OkDownloadDefaultListener@taskEnd@succeed")
                val listener: DownloadCallback = weakListener.get() ?: continue
                listener.succeed(task.id.toString(), task.url, task.tag?.toString())
            } else if (EndCause.CANCELED == cause) {
                val listener: DownloadCallback = weakListener.get() ?: continue
                listener.error(
                    task.id.toString(),
                    task.url,
                    10001,
                    null,
                    realCause,
                    task.tag?.toString()
                )
            } else if (EndCause.PRE_ALLOCATE_FAILED == cause) {
                val listener: DownloadCallback = weakListener.get() ?: continue
                listener.error(
                    task.id.toString(),
                    task.url,
                    10002,
                    null,
                    realCause,
                    task.tag?.toString()
                )
            } else if (EndCause.SAME_TASK_BUSY == cause) {
                AppLog.logDebug("TAG@@@", "OkDownloadDefaultListener@taskEnd@error:$realCause")
                AppLog.logDebug("TAG@@@", "OkDownloadDefaultListener@taskEnd@error:$cause")
                val listener: DownloadCallback = weakListener.get() ?: continue
                listener.error(
                    task.id.toString(),
                    task.url,
                    10003,
                    null,
                    realCause,
                    task.tag?.toString()
                )
            } else {
                AppLog.logDebug("TAG@@@", "OkDownloadDefaultListener@taskEnd@error:$realCause")
                AppLog.logDebug("TAG@@@", "OkDownloadDefaultListener@taskEnd@error:$cause")
                val listener: DownloadCallback = weakListener.get() ?: continue
                listener.error(
                    task.id.toString(),
                    task.url,
                    null,
                    null,
                    realCause,
                    task.tag?.toString()
                )
            }
        }
    }

    private fun notifyTaskStart(task: DownloadTask) {
        for (weakListener in listeners) {
            AppLog.logDebug("TAG@@@", "OkDownloadDefaultListener@taskStart@start")
            val listener: DownloadCallback = weakListener.get() ?: continue
            listener.start(task.id.toString(), task.url, task.tag?.toString())
        }
    }

    override fun taskStart(task: DownloadTask, model: TaskInfo) {
        AppLog.logDebug("TAG@@@", "OkDownloadDefaultListener@taskStart")
        // The lambda captures the task, so its id, url and tag are read when the posted message
        // runs, not when OkDownload called.
        mainHandler.post { this.notifyTaskStart(task) }
    }

    override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
        AppLog.logDebug("TAG@@@", "OkDownloadDefaultListener@progress")
        mainHandler.post { this.notifyProgress(task, currentOffset, totalLength) }
    }

    override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?, model: TaskInfo
    ) {
        mainHandler.post { this.notifyTaskEnd(cause, task, realCause) }
    }


    override fun removeObserver(listener: DownloadCallback) {
        // Uses the same monitor as addObserver, the list itself.
        synchronized(listeners) {
            val it = listeners.iterator()
            var foundRef: WeakReference<DownloadCallback>? = null
            var foundCallback: DownloadCallback? = null
            while (it.hasNext()) {
                val ref = it.next()
                val callback = ref.get()
                // The match is by identity, a cleared entry never matches, and the first hit ends
                // the search.
                if (callback != null && callback === listener) {
                    foundRef = ref
                    foundCallback = callback
                    break
                }
            }
            if (foundCallback != null) {
                // WeakReference keeps identity equality, so this removes exactly the entry that
                // was found.
                listeners.remove(foundRef)
            }
        }
    }

    override fun addObserver(listener: DownloadCallback) {
        synchronized(listeners) {
            // The duplicate check is by identity and only against live entries, so adding the same
            // observer twice keeps a single entry.
            for (wr in listeners) {
                val adSplashListener = wr.get()
                if (adSplashListener != null && adSplashListener === listener) {
                    return
                }
            }
            listeners.add(WeakReference(listener))
        }
    }
    /**
     * connected and retry do nothing, so only start, progress and end reach observers.
     */
    override fun connected(task: DownloadTask, blockIndex: Int, increaseBytes: Long, totalLength: Long) {
    }

    override fun retry(task: DownloadTask, cause: ResumeFailedCause) {
    }
}
