/*
 * Turns player lifecycle reports into analytics events and local play statistics. dispatchReport,
 * the overridden entry point, reads position, duration, player name and speed from trackingSink on
 * the calling thread, then starts a new thread that runs reportEvent. reportEvent first fixes the
 * buffer duration. It then sends one event through MediaPlayLogger.reportWithBlock, with fields
 * chosen by action and media kind. Next it updates the AppPrefs counters under a lock on the
 * companion object, and last it writes a stop record to MediaDatabase.
 */
package com.music.player.log

import android.os.SystemClock
import androidx.annotation.WorkerThread
import app.core.AppPrefs
import app.core.AudioEffectsManager
import app.core.DisplayUtil
import app.core.EventBuilder
import app.core.LabeledTimeRange
import app.core.Logger2
import app.core.toMediaWrapper
import com.music.player.config.VideoTypesetting
import com.music.player.feature.fcm.PushContentType
import com.music.player.media.MediaDatabase
import com.music.player.media.MediaWrapper
import com.alvatix.exoplayer.AbsMediaPlayLogger
import com.alvatix.exoplayer.impl.VideoPlayInfo
import java.io.File
import java.math.BigDecimal

/**
 * The flag lives in the companion, so it is shared by every instance and recordUntrackedStop runs only for
 * the first PlayLogger created in the process.
 */
class PlayLogger : AbsMediaPlayLogger() {

    /**
     * Besides holding the flag, the companion is the lock object in reportEvent, so counter
     * updates from report threads of every PlayLogger instance run one at a time.
     */
    companion object {
        private var initialized = false
    }

    init {
        if (!initialized) {
            recordUntrackedStop()
            initialized = true
        }
    }

    private fun updateBufferDuration(videoPlayInfo: VideoPlayInfo) {
        // Time from startPlayTime to now on the elapsedRealtime clock, in milliseconds; example:
        // start 10000 and now 12500 give 2500.
        var bufferDuration = SystemClock.elapsedRealtime() - videoPlayInfo.startPlayTime
        // A value above 60000 ms (one minute) or a negative value is stored as 0 rather than
        // reported.
        if (bufferDuration > 60000 || bufferDuration < 0L) {
            bufferDuration = 0
        }
        videoPlayInfo.bufferDuration = bufferDuration
    }

    /**
     * Runs on the report thread started by dispatchReport; only play_stop events for media with a
     * uri reach the database, as the uri string, playedTime and the play mode name taken from
     * isAudioType.
     */
    @WorkerThread
    private fun recordPlayStop(
        action: String,
        videoPlayInfo: VideoPlayInfo,
        mediaWrapper: MediaWrapper
    ) {
        if (action == "play_stop" && mediaWrapper.uri != null) {
            MediaDatabase.getInstance().addPlayStopRecord(
                mediaWrapper.uri.toString(), videoPlayInfo.playedTime,
                MediaPlayLogger.getPlayModeName(mediaWrapper.isAudioType)
            )
        }
    }

    /**
     * Each update reads a stored total and writes it back plus playedTime, e.g. 5000 + 1200 =
     * 6200; the caller holds the companion lock so two report threads cannot both read 5000 and
     * lose one addition.
     */
    private fun updateCounters(action: String, videoPlayInfo: VideoPlayInfo) {
        when (action) {
            "play_stop", "play_fail" -> {
                // Any mediaType other than "video" is counted as song time here, while play_start
                // below counts only "music" and "video".
                if (videoPlayInfo.mediaType == "video") {
                    AppPrefs.setVideoPlayedTime(AppPrefs.getVideoPlayedTime() + videoPlayInfo.playedTime)
                    ChannelAdsLogger.reportVideoPlayed(videoPlayInfo.playedTime)
                } else {
                    AppPrefs.setTodaySongPlayedTime(AppPrefs.getTodaySongPlayedTime() + videoPlayInfo.playedTime)
                    AppPrefs.setSongPlayedTime(AppPrefs.getSongPlayedTime() + videoPlayInfo.playedTime)
                    ChannelAdsLogger.reportMusicPlayed(videoPlayInfo.playedTime)
                }
                AppPrefs.setTodayPlayedTime(AppPrefs.getTodayPlayedTime() + videoPlayInfo.playedTime)
            }

            "play_start" -> {
                when (videoPlayInfo.mediaType) {
                    "music" -> {
                        AppPrefs.setSongPlayCount(AppPrefs.getSongPlayCount() + 1)
                        AppPrefs.updateLastSongPlayedTime()
                    }

                    "video" -> {
                        AppPrefs.setVideoPlayCount(AppPrefs.getVideoPlayCount() + 1)
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Order matters: the buffer duration is updated before the block reads it, and the one
     * mediaWrapper built from videoPlayInfo feeds both the event and recordPlayStop.
     */
    private fun reportEvent(
        action: String,
        videoPlayInfo: VideoPlayInfo?,
        reportPlayerInfo: Boolean,
        error: Int?,
        errorCause: String?,
        playerInfo: LabeledTimeRange,
        triggerTag: String?,
        lastCrashReason: Int?,
        lastAppStartTime: Long?
    ) {
        // With no play info, nothing is sent and no counters or stop records change.
        if (videoPlayInfo == null) {
            return
        }
        updateBufferDuration(videoPlayInfo)
        val mediaWrapper = videoPlayInfo.toMediaWrapper()
        MediaPlayLogger.reportWithBlock(action, videoPlayInfo.source, mediaWrapper) {
            // player_info falls back to the name read from trackingSink when videoPlayInfo has
            // none; that object keeps LabeledTimeRange defaults when reportPlayerInfo was false or
            // trackingSink was null.
            addDurationProperties(this, reportPlayerInfo, playerInfo)
                .put(
                    "player_info",
                    if (videoPlayInfo.playerInfo.isNullOrEmpty()) playerInfo.playerInfoText else videoPlayInfo.playerInfo
                )
                .put("buffer_duration_num", videoPlayInfo.bufferDuration)  // 视频首次加载时间
                .put("played_time", videoPlayInfo.playedTime)  // 视频播放时间
                .put("quality", videoPlayInfo.playerName)  // 视频加载时的清晰度.
                .put("error_no", error).put("error", errorCause)
                .put("operation_source", videoPlayInfo.operationSource)
                .put("playlist_id", videoPlayInfo.extraFive)
                .put("playlist_name", videoPlayInfo.extraSix)
                .put("playlist_count", videoPlayInfo.extraCount)
                .put(
                    "display_style",
                    if ("play_detail_recommend_block" == videoPlayInfo.source) {
                        // Only the play_detail_recommend_block source gets a screen-size style
                        // here; every other source puts null.
                        if (DisplayUtil.isNormalScreen()) "normal" else "small_screen"
                    } else {
                        null
                    }
                )
                .put("file_url", videoPlayInfo.videoUrl).put("trigger_tag", triggerTag)
                .put("arg3", lastCrashReason).put("arg2", lastAppStartTime)
            if (PushContentType.isPushPosition(videoPlayInfo.source)) {
                put("push_campaign_id", videoPlayInfo.videoId)
            }
            // The puts below depend on action and media kind; inside the block, this is the
            // EventBuilder.
            when (action) {
                "play_start" -> {
                    put(
                        "lyrics_type", MediaPlayLogger.getLyricsTypeName(mediaWrapper.lyrics)
                    )
                    val format = mediaWrapper.format
                    // Example: format 0 gives skip_fixing_automatic when isAttached is true and
                    // not_fix otherwise; 1 gives fixed; any other value, such as 2, gives
                    // skip_fixing.
                    put("meta_fetch_type", when (format) {
                        0 -> {
                            if (mediaWrapper.isAttached) "skip_fixing_automatic" else "not_fix"
                        }
                        1 -> "fixed"
                        else -> "skip_fixing"
                    }
                    )
                }
            }
            if (mediaWrapper.isAudioType && action == "play_start") {
                // For audio play_start, display_style is put a second time with the video
                // typesetting value, after the source-based value above.
                put("display_style", VideoTypesetting.getInstance().videoTypesetting)
            }
            if (mediaWrapper.isVideoType && (action == "play_start" || action == "play_stop")) {
                put(
                    "equalizer_status",
                    if (AudioEffectsManager.isEnabled()) "on" else "off"
                )
            }
            if (mediaWrapper.isAudioType && (action == "play_start" || action == "play_stop")) {
                put("speed_adjustment_status", playerInfo.playbackSpeed)
            }
            // For failed non-local media, file_exist is added only when fileUrl is non-empty, and
            // readable stays false if fileUrl is null or empty; a null fileUrl yields arg6
            // "false|null".
            if ("play_fail" == action && !mediaWrapper.isLocalUri) {
                var readable = false
                videoPlayInfo.fileUrl?.let {
                    if (it.isNotEmpty()) {
                        val file = File(it)
                        put("file_exist", file.exists())
                        readable = file.canRead()
                    }
                }
                put("file_url", videoPlayInfo.videoUrl)
                put("arg6", "$readable|${videoPlayInfo.fileUrl}")
            }
            if (action == "play_stop") {
                put("arg4", if (videoPlayInfo.hasLogStart) 1 else 0)
            }
            // Sent for every action: validationStatus and keepAwake joined by a comma.
            put("arg5", "${mediaWrapper.validationStatus},${videoPlayInfo.keepAwake}")
        }
        synchronized(PlayLogger) { updateCounters(action, videoPlayInfo) }
        recordPlayStop(action, videoPlayInfo, mediaWrapper)
    }

    /**
     * Adds nothing unless reportPlayerInfo is true. The percent is position over duration, rounded
     * half-up to two decimals, then scaled by 100: 45000/180000 gives 0.25, so 25, and 1000/3000
     * gives 0.33, so 33. It stays 0 when duration is 0 or the position is past the end. Duration
     * is sent in seconds by integer division, so 180000 becomes 180.
     */
    private fun addDurationProperties(
        builder: EventBuilder,
        reportPlayerInfo: Boolean,
        playerInfo: LabeledTimeRange
    ): EventBuilder {
        var currentDurationPercent = 0
        if (reportPlayerInfo) {
            if (playerInfo.duration > 0 && playerInfo.currentPosition <= playerInfo.duration) {
                currentDurationPercent = BigDecimal(playerInfo.currentPosition)
                    .divide(BigDecimal(playerInfo.duration), 2, BigDecimal.ROUND_HALF_UP).toDouble().let {
                        (it * 100).toInt()
                    }
            }
            builder.put("current_duration", currentDurationPercent)
                .put("duration", playerInfo.duration / 1000)
        }
        return builder
    }

    override fun dispatchReport(
        action: String,
        videoPlayInfo: VideoPlayInfo?,
        reportPlayerInfo: Boolean,
        error: Int?,
        errorCause: String?,
        triggerTag: String?,
        lastCrashReason: Int?,
        lastAppStartTime: Long?
    ) {
        Logger2.log(
            "PlayLogger",
            "report",
            "player:${trackingSink}, videoInfo:$videoPlayInfo, $error:$errorCause"
        )
        // Read on the caller's thread before the worker starts, so the event shows the player
        // state at dispatch time.
        val playerInfo = LabeledTimeRange()
        if (reportPlayerInfo) {
            trackingSink?.let {
                playerInfo.currentPosition = it.currentPosition
                playerInfo.duration = it.duration
                playerInfo.playerInfoText = it.playerName
                playerInfo.playbackSpeed = it.playbackSpeed
            }
        }
        // A new thread per report keeps database and preference work off the caller; reports made
        // close together can therefore finish in any order.
        Thread {
            reportEvent(
                action, videoPlayInfo, reportPlayerInfo, error, errorCause,
                playerInfo, triggerTag, lastCrashReason, lastAppStartTime
            )
        }.start()
    }
}
