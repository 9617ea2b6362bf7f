/*
 * Records playback lifecycle events for a VideoPlayInfo and passes each accepted event to the
 * subclass's dispatchReport. Flags on the VideoPlayInfo drop repeated events. Start, stop and
 * error events are also written through PlayDBHelper. recordUntrackedStop replays stops the helper
 * holds unreported and tags each with a recovery trigger. savePlayInfo and clearDatabase start and
 * stop the helper's countdown, and trackingSink is passed in when the countdown starts.
 */
package com.alvatix.exoplayer

import app.core.AppLog
import app.core.PlaybackParams
import com.alvatix.exoplayer.impl.VideoPlayInfo

abstract class AbsMediaPlayLogger {
    /**
     * This is handed to PlayDBHelper only when savePlayInfo starts the countdown, and it stays
     * null until a caller sets it.
     */
    var trackingSink: PlaybackParams? = null

    fun report(action: String, videoPlayInfo: VideoPlayInfo?) {
        report(action, videoPlayInfo, null)
    }

    /**
     * A null videoPlayInfo drops the event. Actions other than the three named ones go straight to
     * dispatch. Only load_start dispatches with reportPlayerInfo false.
     */
    fun report(action: String, videoPlayInfo: VideoPlayInfo?, errorMessage: String?) {
        if (videoPlayInfo == null) return

        when (action) {
            "load_start" -> {}
            "play_start" -> {
                // Only the first play_start for a VideoPlayInfo is logged and dispatched, and
                // later ones return before dispatch.
                if (videoPlayInfo.hasLogStart) {
                    return
                }
                videoPlayInfo.hasLogStart = true
                PlayDBHelper.instance.logPlayVideo(videoPlayInfo)
            }

            "play_stop" -> {
                // Once an error or a stop has been recorded for this play, further stops are
                // dropped, so a play gets at most one stop report.
                if (videoPlayInfo.hasLogError || videoPlayInfo.hasLogStop) {
                    return
                }
                videoPlayInfo.hasLogStop = true
                logStoppedTrack(videoPlayInfo)
            }
        }
        dispatchReport(
            action, videoPlayInfo, "load_start" != action,
            null, null, errorMessage, null, null
        )
    }

    fun reportError(
        action: String,
        videoPlayInfo: VideoPlayInfo?,
        error: Int?,
        errorCause: String?
    ) {
        // The call is skipped if a stop was already logged. Setting hasLogError makes any later
        // play_stop for the same info return early.
        if (videoPlayInfo == null) return
        if (videoPlayInfo.hasLogStop) return

        videoPlayInfo.hasLogError = true
        logStoppedTrack(videoPlayInfo)
        dispatchReport(action, videoPlayInfo, true, error, errorCause, null, null, null)
    }

    private fun logStoppedTrack(videoPlayInfo: VideoPlayInfo) {
        PlayDBHelper.instance.logStoppedTrackInfo(videoPlayInfo)
    }

    protected fun recordUntrackedStop() {
        PlayDBHelper.instance.reportUnTracked { videoPlayInfo: VideoPlayInfo,
                                                     stopReason: String?,
                                                     lastCrashReason: Int?,
                                                     lastAppStartTime: Long? ->
            AppLog.logDebug(
                TAG,
                "recordUntrackedStop: " + videoPlayInfo.infoName + " " + videoPlayInfo.playedTime
            )
            // For example, a null or empty stopReason with playWhenReady true gives
            // "stop_recovery_playing", while any non-empty stopReason gives
            // "stop_recovery_from_crash" and is also passed on as errorCause.
            val actionTriggerTriger: String
            if (stopReason == null || stopReason.isEmpty()) {
                actionTriggerTriger = if (videoPlayInfo.playWhenReady)
                    ACTION_TRIGGER_TRIGGER_STOP_RECOVERY_PLAYING
                else
                    ACTION_TRIGGER_TRIGGER_STOP_RECOVERY
            } else {
                actionTriggerTriger = ACTION_TRIGGER_TRIGGER_STOP_RECOVERY_FROM_CRASH
            }
            dispatchReport(
                "play_stop", videoPlayInfo, false, null, stopReason,
                actionTriggerTriger, lastCrashReason, lastAppStartTime
            )
        }
    }

    /**
     * This receives every accepted event. reportPlayerInfo is false for load_start and for stops
     * replayed by recordUntrackedStop, and true otherwise.
     */
    protected abstract fun dispatchReport(
        action: String,
        videoPlayInfo: VideoPlayInfo?,
        reportPlayerInfo: Boolean,
        error: Int?,
        errorCause: String?,
        triggerTag: String?,
        lastCrashReason: Int?,
        lastAppStartTime: Long?
    )

    fun clearDatabase() {
        PlayDBHelper.instance.stopCountdown()
    }

    fun savePlayInfo(videoPlayInfo: VideoPlayInfo?) {
        PlayDBHelper.instance.startCountdown(trackingSink, videoPlayInfo)
    }

    companion object {
        private const val ACTION_TRIGGER_TRIGGER_STOP_RECOVERY: String = "stop_recovery"
        private const val ACTION_TRIGGER_TRIGGER_STOP_RECOVERY_PLAYING: String =
            "stop_recovery_playing"
        private const val ACTION_TRIGGER_TRIGGER_STOP_RECOVERY_FROM_CRASH: String =
            "stop_recovery_from_crash"

        private const val TAG: String = "AbsMediaPlayLogger"
    }
}
