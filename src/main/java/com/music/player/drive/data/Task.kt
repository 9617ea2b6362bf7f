/*
 * Base for a drive transfer that runs on a worker thread: run() calls start(), then the subclass's
 * execute(), then onComplete() or onError(), and each state change is posted to the dispatcher
 * through notifyDispatcher(). status and progress are volatile, so other threads see the writes
 * made by the running thread and by pause(), cancel() and reset(). Analytics names come from
 * createReportMap(), which is built once on first use, and every event carries the file size in
 * KiB.
 */
package com.music.player.drive.data

import app.core.AnalyticsEvent
import app.core.EventBuilder
import com.music.player.drive.server.CloudDriveSever
import com.music.player.drive.server.Dispatcher
import java.io.IOException
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

abstract class Task(val driveSever: CloudDriveSever, val dispatcher: Dispatcher) : Runnable {
    private var startTime = 0L
    private var progressStartTime = 0L

    var speed = 0L
        private set

    private var started = false

    @Volatile
    var status = STATUS_RESET
        private set

    @Volatile
    var progress = 0.0
        private set

    abstract val fileSize: Long

    @Throws(IOException::class)
    abstract fun execute(): Exception?
    abstract fun createReportMap(): Map<String, String>

    /**
     * Lazy, so createReportMap() runs only once; if the map lacks a key, trackEvent() sends
     * nothing for that action.
     */
    private val reportMap by lazy { createReportMap() }

    override fun run() {
        try {
            start()
            // A non-null returned exception goes to onError() the same way a thrown one does,
            // without passing through the catch.
            val ex = execute()
            if (ex != null) onError(ex) else onComplete()
        } catch (e: Exception) {
            // IllegalStateExceptions other than "cancel" and "pause" are reported as errors
            when {
                // Only an IllegalStateException whose message is exactly "cancel" or "pause" ends
                // without error reporting; the Boolean tells the dispatcher which one (false for
                // cancel, true for pause).
                e is IllegalStateException && e.message == "cancel" -> dispatcher.onTaskFinished(this, false)
                e is IllegalStateException && e.message == "pause" -> dispatcher.onTaskFinished(this, true)
                else -> onError(e)
            }
        }
    }

    protected fun updateProgress(progress: Double) {
        // Bytes per second from one chunk over the ms since the previous update, or since start()
        // for the first one. Example: a 1 MiB chunk after 500 ms gives 1048576*1000/500 = 2097152.
        val now = System.currentTimeMillis()
        speed = calculateChunkSize().toLong() * 1000 / max(1L, now - progressStartTime)
        // The next update measures its interval from here.
        progressStartTime = now
        this.progress = progress
        status = STATUS_PROGRESS
        notifyDispatcher()
    }

    /**
     * Zeroing progress here means a paused or cancelled task shows no partial progress, and
     * start() later leaves these two states untouched.
     */
    fun pause() {
        status = STATUS_PAUSE
        progress = 0.0
        notifyDispatcher()
    }

    fun cancel() {
        status = STATUS_CANCEL
        progress = 0.0
        notifyDispatcher()
    }

    fun reset() {
        status = STATUS_RESET
        progress = 0.0
        notifyDispatcher()
    }


    /**
     * Aims at one eighth of the file, rounded to a multiple of 256 KiB and clamped between 256 KiB
     * and 32 MiB. Example: 10,000,000 bytes gives 1,250,000, or 4.77 units, which rounds to 5 and
     * so 1,310,720. A 100,000-byte file rounds to 0 and is raised to 262144. A 1 GiB file gives
     * 134217728 and is capped at 33554432.
     */
    protected fun calculateChunkSize() = min(max(262144, (fileSize / 8 * 1.0f / 262144).roundToInt() * 262144), 33554432)

    protected open fun onComplete() {
        status = STATUS_COMPLETE
        // duration is measured from the last start(), so a restarted task reports only its latest
        // attempt.
        trackEvent(reportMap["action_success"]) { put("duration", System.currentTimeMillis() - startTime) }
        dispatcher.addPendingTask(this)
        notifyDispatcher()
    }

    protected open fun onError(e: Exception) {
        status = STATUS_ERROR
        trackEvent(reportMap["action_fail"]) {
            put("duration", System.currentTimeMillis() - startTime)
            put("error", e.message)
        }
        dispatcher.markTaskError(this)
        notifyDispatcher()
    }

    protected open fun start() {
        // A task that is already paused or cancelled keeps its status and progress, and no start
        // event is sent; execute() still runs afterwards.
        if (isCancelled || isPaused) {
            return
        }
        progress = 0.0
        status = STATUS_START
        startTime = System.currentTimeMillis()
        progressStartTime = System.currentTimeMillis()
        speed = 0
        // started is set only after the event, so the first call reports action_start and every
        // later call reports action_restart.
        trackEvent(if (started) reportMap["action_restart"] else reportMap["action_start"])
        notifyDispatcher()
        started = true
    }

    protected fun trackEvent(action: String?, extra: (EventBuilder.() -> Unit)? = null) {
        action ?: return
        // file_size is in whole KiB by integer division, so 1536 bytes gives 1.
        val build: EventBuilder = AnalyticsEvent().setEventName(reportMap["event"]).setAction(action).put("file_size", fileSize / 1024)
        if (extra != null) {
            extra(build)
        }
        build.send()
    }

    private fun notifyDispatcher() {
        dispatcher?.postTaskFinished(this)
    }

    override fun toString(): String {
        return "Task currentStatus=$status"
    }

    val isPaused: Boolean
        get() = status == STATUS_PAUSE

    val isCompleted: Boolean
        get() = status == STATUS_COMPLETE

    val isFailed: Boolean
        get() = status == STATUS_ERROR

    val isCancelled: Boolean
        get() = status == STATUS_CANCEL

    /**
     * True only for STATUS_RESET, STATUS_START and STATUS_PROGRESS.
     */
    val isActive: Boolean
        get() = !isCancelled && !isFailed && !isPaused && !isCompleted

    companion object {
        const val STATUS_RESET = 0
        const val STATUS_START = 1
        const val STATUS_PROGRESS = 2
        const val STATUS_COMPLETE = 3
        const val STATUS_ERROR = 4
        const val STATUS_PAUSE = 5
        const val STATUS_CANCEL = 6
    }
}
