package com.music.player.feature.scan

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import app.core.ActivityTracker2
import app.core.DimensionUtils
import app.core.EventBus
import app.core.EventBusHelper
import app.core.IntentNavigator
import app.core.ListenerHolder
import app.core.ScanData
import app.core.ScanTracker
import com.music.player.eventbus.MatchedLyricsCompleteEvent
import com.music.player.media.MediaWrapper
import com.music.player.media_info.MediaInfoFetchHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import music.download.free.muiscplayer.offline.mp3player.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Runs a media scan in the background while an animator drives the progress the user sees.
 * startScan launches an IO coroutine that calls the subclass hooks in this order: onPrepare,
 * onScanStarting, queryMedia, getScanData, onScanComplete. For music scans it may first wait on a
 * shared lock until a lyrics-match event arrives. The result then goes, on the main thread, to the
 * registered callback, or to a snackbar when no callback is set. cancelScan stops the job, the
 * animator and the event subscription.
 */
abstract class ActiveScan : ValueAnimator.AnimatorUpdateListener {
    /**
     * Written from the IO coroutine and from the main thread, so it is volatile.
     */
    @Volatile
    var scanning = false

    /**
     * Holds the last animated value, so a caller that starts a scan already in progress can be
     * shown where it is.
     */
    @Volatile
    private var progress = 0

    private var scanJob: Job? = null
    private var animator: AnimatorSet? = null


    protected var filtersChanged = false
    private var callbacks: ListenerHolder? = null

    var autoStart = true
    var showResult = true
    var filters: List<String>? = null
    var maxProgress = 100
    var progressInterval = 60

    protected abstract fun getScanKey(): String
    protected abstract fun getScanData(): ScanData
    protected abstract fun onPrepare()
    protected abstract fun onCancelled()
    protected abstract fun onScanComplete()
    protected abstract fun onScanStarting()

    protected open fun onCallbackReady() {
    }

    protected abstract fun queryMedia(): List<MediaWrapper>

    private fun isVideoScan(): Boolean {
        // Only this key selects the video wording, the video tab and skipping the lyrics wait; any
        // other key counts as music.
        return getScanKey() == "key_active_scan_video"
    }

    private fun showScanFinished() {
        val topActivity = ActivityTracker2.getTopActivity() ?: return
        val contentView =
            topActivity.window.decorView.findViewById<View>(android.R.id.content) ?: return
        val isVideoScan = isVideoScan()
        val messageRes = if (isVideoScan) R.string.by else R.string.bx
        DimensionUtils.showSnackbar(
            contentView,
            topActivity.getString(messageRes),
            R.string.a9i
        ) {
            IntentNavigator.openMainTab(
                topActivity,
                if (isVideoScan) "Video" else "Music",
                if (isVideoScan) "videos" else "songs"
            )
        }
    }

    fun reset() {
        callbacks = null
        filters = null
    }

    /**
     * onCallbackReady runs before the old holder is replaced.
     */
    fun setScanCallback(callBack: ListenerHolder.() -> Unit) {
        onCallbackReady()
        callbacks = ListenerHolder().apply {
            callBack(this)
        }
    }

    fun startScan() {
        // A second call does not start another job; it only sends the current progress again.
        if (scanning) {
            callbacks?.progressCallback?.invoke(progress)
            return
        }
        scanning = true
        progress = 0
        // Registering here lets onMessageEvent wake the lyrics wait below.
        EventBusHelper.register(this)
        scanJob = CoroutineScope(Dispatchers.IO).launch {
            ScanTracker.setScanning(true)
            onPrepare()
            onScanStarting()
            val startTime = System.currentTimeMillis()
            val removedMedia = queryMedia()
            // If cancelScan cleared the flag during the query, the deletions and the stored
            // duration are skipped.
            if (scanning) {
                MediaScanner.instance.deleteMedias(removedMedia)
                ActiveScanHelper.putLong2(getScanKey(), System.currentTimeMillis() - startTime)
            }
            // Wait up to 10 seconds for lyrics matching; onMessageEvent wakes this up earlier
            if (!isVideoScan() && MediaInfoFetchHelper.getInstance(null).isMatching) {
                synchronized(lock) {
                    try {
                        lock.wait(10000L)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                }
            }
            // Stops here if the job was cancelled while it waited or queried, so no result or
            // completion hook follows a cancel.
            if (!isActive) return@launch
            val result = getScanData()
            onScanComplete()
            // A child of the scan job on the main thread, so the callback and the snackbar run on
            // the UI thread and a cancelled job drops them.
            launch(Dispatchers.Main) {
                scanning = false
                animator?.cancel()
                val callbacks = callbacks
                if (callbacks != null) {
                    callbacks.scanDataCallback?.invoke(result)
                } else {
                    showScanFinished()
                }
            }
        }
        // The animation starts as soon as the job is launched and runs alongside it until the
        // result cancels it.
        restartAnimation()
    }

    private fun restartAnimation() {
        animator?.cancel()
        animator = ActiveScanHelper.createAnimator(getScanKey(), this)
        animator?.start()
    }

    fun cancelScan() {
        ScanTracker.reportScanFilter(
            "cancel",
            if (isVideoScan()) {
                "video_scan_filter_setting"
            } else {
                "music_scan_filter_setting"
            },
            filtersChanged
        )

        progress = 0
        scanning = false
        animator?.cancel()
        scanJob?.cancel()
        onCancelled()
        EventBus.unregister(this)
    }

    override fun onAnimationUpdate(animation: ValueAnimator?) {
        val animatedValue = animation?.animatedValue
        // Non-Int animated values are ignored, so progress only changes through integer animators.
        if (animatedValue is Int) {
            progress = animatedValue
            callbacks?.progressCallback?.invoke(animatedValue)
        }
    }

    /**
     * Arrives on a background thread and wakes the coroutine waiting in startScan; if nothing
     * waits, the notify does nothing.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageEvent(event: MatchedLyricsCompleteEvent) {
        synchronized(lock) {
            lock.notify()
        }
    }

    private val lock = Object()
}
