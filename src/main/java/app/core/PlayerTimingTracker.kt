package app.core

import android.os.SystemClock

/**
 * Times how long playback takes to start. A user operation (next, previous, slide...) or a play
 * trigger starts the clock; each preparation step records the milliseconds since then; playback
 * starting reports the steps to the watchdog as one "play_timing" event and clears them.
 */
object PlayerTimingTracker {
    /** Java callers reach the tracker as PlayerTimingTracker.instance. */
    @JvmField
    val instance: PlayerTimingTracker = this

    private var operation: String? = null
    private var startTime = 0L
    private val steps = LinkedHashMap<String, Any>()

    @Synchronized
    fun markOperation(name: String) {
        operation = name
        restart()
    }

    @Synchronized
    fun markTriggerStart() {
        // A trigger that follows a user operation keeps that operation's clock.
        if (startTime == 0L) restart()
    }

    fun markBuildVideoInfo() = mark("build_video_info")

    fun markExtractMediaSource() = mark("extract_media_source")

    fun markBuffering() = mark("buffering")

    fun markReadyToPlay() = mark("ready_to_play")

    fun markSlidingQueueChanged() = mark("sliding_queue_changed")

    @Synchronized
    fun markStartPlaying() {
        if (startTime == 0L) return
        val params = HashMap<String, Any>(steps)
        params["operation"] = operation ?: "auto"
        params["start_playing"] = SystemClock.elapsedRealtime() - startTime
        WatchDogReporter.reportEventWithParams(WatchDogReporter.PLAYBACK, "play_timing", params)
        operation = null
        startTime = 0L
        steps.clear()
    }

    @Synchronized
    private fun mark(step: String) {
        if (startTime == 0L) return
        steps[step] = SystemClock.elapsedRealtime() - startTime
    }

    private fun restart() {
        startTime = SystemClock.elapsedRealtime()
        steps.clear()
    }
}
