/*
 * Keeps a local database record of videos being played so that plays left unfinished, for example
 * by a crash or process kill, can be reported later. Starting a play inserts a row and a normal
 * stop deletes it. While playing, a timer saves the accumulated played time every five seconds.
 * Rows still present are passed to the reportUnTracked callback and then deleted. Inserts,
 * removals, reporting and play-state updates share one single-thread executor, so they run in
 * submission order.
 */
package com.alvatix.exoplayer

import app.core.AppContext
import app.core.AppLog
import app.core.PlaybackParams
import app.core.PlayEventDbHelper
import app.core.PrefsHelper
import com.music.player.safemode.utils.ProcessExitReasonHelper
import com.alvatix.exoplayer.impl.VideoPlayInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rx.Observable
import rx.internal.schedulers.ExecutorScheduler
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Executors

class PlayDBHelper {

    companion object {

        private const val TAG = "PlayDBHelper"
        private const val KEY_CRASH_INFO = "key_uncaught_crash_info"

        /**
         * One shared instance, created under a lock on first access.
         */
        val instance: PlayDBHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PlayDBHelper() }
    }

    /**
     * Single worker thread that serializes database work; used by both logScheduler and ioScope.
     */
    private val logExecutor = Executors.newSingleThreadExecutor()
    private val logScheduler = ExecutorScheduler(logExecutor)

    private val dbHelper = PlayEventDbHelper(AppContext.getAppContext())

    private val scope = CoroutineScope(Dispatchers.Main)
    private val ioScope = CoroutineScope(logExecutor.asCoroutineDispatcher())

    /**
     * Non-null while a countdown runs; startCountdown checks it so only one timer exists.
     */
    private var countdownTimer: Timer? = null

    fun logPlayVideo(playInfo: VideoPlayInfo) {
        AppLog.logDebug(TAG, "logPlayVideoInBackground item:${playInfo.infoName}")
        // Queued behind earlier writes, so a later logStoppedTrackInfo for the same item removes
        // it after the insert.
        logExecutor.execute {
            dbHelper.insertItem(playInfo)
        }
    }

    fun logStoppedTrackInfo(playInfo: VideoPlayInfo) {
        AppLog.logDebug(TAG, "logStoppedTrackInfo item:${playInfo.infoName} ${playInfo.playedTime}")
        logExecutor.execute {
            dbHelper.removeItem(playInfo)
        }
    }

    /**
     * report runs on the log executor thread once per leftover row, before that row is deleted.
     * The completion block that clears the stored crash info runs only if the loop finishes
     * without throwing.
     */
    fun reportUnTracked(report: (info: VideoPlayInfo, crashInfo: String?, exitReason: Int, timestamp: Long) -> Unit) {
        val dbHelper = dbHelper
        Observable.unsafeCreate<VideoPlayInfo> { subscriber ->
            val unTrack = dbHelper.listInfos()
            // With no leftover rows, nothing is reported, but the crash info is still cleared on
            // completion.
            if (!unTrack.isNullOrEmpty()) {
                // The same crash string, exit reason and timestamp are reused for every row in
                // this pass.
                val crashInfo = PrefsHelper.getPreferences(AppContext.getAppContext())
                    .getString(KEY_CRASH_INFO, null)
                val exitReason =
                    ProcessExitReasonHelper.getCurrentProcessExitReason(AppContext.getAppContext())
                val timestamp = ProcessExitReasonHelper.getLastAppStartTime()
                for (unTrackInfo in unTrack) {
                    AppLog.logDebug(TAG, "report ${unTrackInfo.infoName}")
                    report(unTrackInfo, crashInfo, exitReason, timestamp)
                    dbHelper.removeItem(unTrackInfo)
                }
            }
            subscriber.onCompleted()
        }
            .subscribeOn(logScheduler)
            .subscribe({
                // Items are reported while emitting; nothing to do per item.
            }, {
                AppLog.logError(TAG, it.toString())
            }) {
                val preferences =
                    PrefsHelper.getPreferences(AppContext.getAppContext())
                preferences.edit().remove(KEY_CRASH_INFO).apply()
            }
    }

    fun stopCountdown() {
        countdownTimer?.cancel()
        countdownTimer = null
    }

    /**
     * Does nothing if an argument is null or a timer already exists. The running timer keeps its
     * original playInfo, so call stopCountdown before tracking another item.
     */
    fun startCountdown(player: PlaybackParams?, playInfo: VideoPlayInfo?) {
        if (player == null || playInfo == null) {
            return
        }
        if (countdownTimer == null) {
            // Saves the played time every 5 seconds while the player is playing.
            Timer(false).also { timer ->
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        // Player state is read on the main thread.
                        scope.launch {
                            try {
                                if (player.isPlaying) {
                                    val currentTime = player.currentPosition

                                    // Example: position 42000, pausedTime 30000 and playedTime
                                    // 10000 give a playTime of 12000, so 22000 is saved.
                                    val playTime =
                                        currentTime - playInfo.pausedTime
                                    // Skipped when the position is behind pausedTime.
                                    if (playTime > -1L) {
                                        val totalPlayTime =
                                            playInfo.playedTime + playTime
                                        savePlayedTime(playInfo, totalPlayTime)
                                    }
                                }
                            } catch (e: Exception) {
                                AppLog.reportCaughtWithMessage("updateCountdownPlayTime", e)
                            }
                        }
                    }
                }, 0, 5000)
                countdownTimer = timer
            }
        }
    }

    /**
     * Runs on Dispatchers.IO rather than the log executor, so it is not ordered with inserts or
     * removals.
     */
    private suspend fun savePlayedTime(playInfo: VideoPlayInfo, playedTime: Long) {
        withContext(Dispatchers.IO) {
            dbHelper.updatePlayedTime(playInfo, playedTime)
        }
    }

    fun updatePlayState(playInfo: VideoPlayInfo?, playing: Boolean) {
        // Runs on the log executor, after any writes queued before it.
        scope.launch(ioScope.coroutineContext) {
            AppLog.logDebug(TAG, "updatePlayState ${playInfo?.infoName} playing $playing")
            dbHelper.updatePlayingFlag(playInfo, playing)
        }
    }
}
