/*
 * Times how long a track plays with a given background and reports that duration on stop. It also
 * reports lyrics exposure without repeating it for the same track and background type. start
 * stamps the clock and the current item, stop reports and clears them, and switchTrack chains the
 * two. resume restarts timing based on the paused flag or the item kept in lastPaused by
 * stop(true).
 */
package app.core

import com.music.player.log.CustomLogger
import com.music.player.log.MediaPlayLogger
import com.music.player.media.MediaWrapper
import com.music.player.module.playpage.bg.PlayerBgData

/**
 * 追踪播放时长 显示歌词（暂停）的埋点
 */
class PlayTimeTracker {

    private var startTime: Long = -1L
    private var current: TrackedItem? = null

    private var pending: TrackedItem? = null
    private var lastPaused: TrackedItem? = null
    private var paused = false

    /**
     * 记录播放时长
     *
     * @param shouldRestore  true 时保存当前的MediaWrapper和PlayerBgData，供[resume]比对
     */
    fun stop(shouldRestore: Boolean = false) {
        val playerBgData = current?.playerBgData
        val media = current?.mediaWrapper
        if (media != null && playerBgData != null) {
            val duration = System.currentTimeMillis() - startTime
            // Needs a real start time and a span from 500 ms up to under one day (86_400_000 ms);
            // startTime is -1 before start and after stop.
            if (startTime > 0 && duration >= 500 && duration < 24 * 60 * 60 * 1000) {
                CustomLogger.reportPlayerUseDuration(duration, media, playerBgData)
            }
        }
        current = null
        startTime = -1L
        if (shouldRestore) {
            setPaused(false)
            lastPaused = TrackedItem(media, playerBgData)
        }
    }

    /**
     * 记录MediaWrapper和PlayerBgData，开始计算播放时长
     */
    fun start(media: MediaWrapper?, playerBgData: PlayerBgData?) {
        current = TrackedItem(media, playerBgData)
        startTime = System.currentTimeMillis()
    }

    /**
     * 处于暂停状态或和上次保存的歌曲相同时开始计时，否则清空当前记录
     */
    fun resume(mediaWrapper: MediaWrapper?, playerBgData: PlayerBgData?) {
        // When neither holds, start(null, null) resets the clock with no media, so the next stop
        // reports nothing.
        if (paused || lastPaused?.mediaWrapper == mediaWrapper) {
            start(mediaWrapper, playerBgData)
        } else {
            start(null, null)
        }
    }

    fun recordPlay(
        isPaused: Boolean,
        afterResume: Boolean,
        mediaWrapper: MediaWrapper,
        playerBgData: PlayerBgData,
        source: String?
    ) {
        val pendingRecord = pending?.mediaWrapper
        val pendingBg = pending?.playerBgData
        // 歌词埋点是否完成了
        val itsDone = mediaWrapper == pendingRecord
        // A different track drops the pending record, so its lyrics exposure can be reported
        // again.
        if (!itsDone) pending = null

        // Reports only after a resume, when the tracker is flagged paused or the caller says
        // playback is running; a report makes the item pending and clears the flag.
        if ((paused || !isPaused) && afterResume) {
            // 同一歌曲且背景类型未变时不重复记录
            if (pendingBg != null && playerBgData.type == pendingBg.type && pendingRecord == mediaWrapper) return

            MediaPlayLogger.reportLyricsExposure(
                mediaWrapper.category,
                source,
                mediaWrapper,
                mediaWrapper.lyrics,
                playerBgData
            )
            pending = TrackedItem(mediaWrapper, playerBgData)
            paused = false
        }
    }

    /**
     * 先stop，再start；歌曲和背景类型都未变时不处理
     */
    fun switchTrack(mediaWrapper: MediaWrapper, playerBgData: PlayerBgData) {
        if (mediaWrapper == current?.mediaWrapper && playerBgData.type == current?.playerBgData?.type) return
        stop()
        start(mediaWrapper, playerBgData)
    }

    fun setPaused(paused: Boolean) {
        this.paused = paused
    }

    private class TrackedItem(val mediaWrapper: MediaWrapper?, val playerBgData: PlayerBgData?)
}
