package app.core

import android.content.Context
import android.content.Intent
import android.media.MediaRouter
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.music.player.app.MusicPlayerApplication
import com.music.player.caller.playback.PlaybackProvider
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The sleep timer, and whether playback is cast to a remote route. A running timer ticks once a
 * second to its listeners with the time left; when it runs out (with "finish the current song", once
 * that song has ended) it sends the sleep intent, which stops playback, and tells the listeners it finished.
 */
class CastManager private constructor() {

    /** The sleep timer dialog's listener. */
    interface TimerListener {
        fun onTimerTick(timeout: Long)
        fun onTimerFinished()
    }

    /** The video panel's listener: the time left, or reset when the timer stops. */
    interface Listener {
        fun updateDuration(duration: Long)
        fun resetDuration()
    }

    private val handler = Handler(Looper.getMainLooper())
    private val timerListeners = CopyOnWriteArrayList<TimerListener>()
    private val listeners = CopyOnWriteArrayList<Listener>()

    /** elapsedRealtime at which the timer runs out; 0 while no timer runs. */
    @Volatile
    private var endTime = 0L

    /** The timer ran out and now waits for the end of the current song. */
    private var songEnd = false

    private val tick = object : Runnable {
        override fun run() {
            val left = endTime - SystemClock.elapsedRealtime()
            // "Finish the current song" (the dialog's box): once, the timer waits for the playing song's end
            val rest = if (left <= 0 && !songEnd && AppPrefs.isPlayEndCheckState())
                PlaybackProvider.getLength() - PlaybackProvider.getTime() else 0L
            if (rest > 0) {
                songEnd = true
                endTime = SystemClock.elapsedRealtime() + rest
                handler.post(this)
            } else if (left <= 0) {
                endTime = 0
                val context = MusicPlayerApplication.getAppContext()
                context.sendBroadcast(Intent(MusicPlayerApplication.sleepIntentAction).setPackage(context.packageName))
                notifyFinished()
            } else {
                timerListeners.forEach { it.onTimerTick(left) }
                listeners.forEach { it.updateDuration(left) }
                handler.postDelayed(this, 1000L)
            }
        }
    }

    /** Starts the timer for [durationMs], replacing a running one; 0 or less turns it off. */
    fun startSleepTimer(durationMs: Long) {
        handler.removeCallbacks(tick)
        if (durationMs <= 0) {
            cancelSleepTimer()
            return
        }
        endTime = SystemClock.elapsedRealtime() + durationMs
        songEnd = false
        handler.post(tick)
    }

    fun cancelSleepTimer() {
        handler.removeCallbacks(tick)
        endTime = 0
        notifyFinished()
    }

    fun isTimerRunning(): Boolean = endTime > 0

    /** The time left of the running timer in ms; 0 while none runs. */
    fun timeLeft(): Long = if (endTime > 0) endTime - SystemClock.elapsedRealtime() else 0L

    fun addTimerListener(listener: TimerListener) {
        timerListeners.addIfAbsent(listener)
    }

    fun removeTimerListener(listener: TimerListener) {
        timerListeners.remove(listener)
    }

    fun register(listener: Listener) {
        listeners.addIfAbsent(listener)
    }

    fun unregister(listener: Listener) {
        listeners.remove(listener)
    }

    private fun notifyFinished() {
        timerListeners.forEach { it.onTimerFinished() }
        listeners.forEach { it.resetDuration() }
    }

    private fun router(): MediaRouter? =
        MusicPlayerApplication.getAppContext().getSystemService(Context.MEDIA_ROUTER_SERVICE) as? MediaRouter

    /** Whether audio currently goes to a remote (cast) route. */
    fun isConnected(): Boolean {
        val route = router()?.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_AUDIO) ?: return false
        return route.playbackType == MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE
    }

    /** Moves audio back to the device's own route. */
    fun stopCasting() {
        val router = router() ?: return
        router.selectRoute(MediaRouter.ROUTE_TYPE_LIVE_AUDIO, router.defaultRoute)
    }

    companion object {
        /** Java callers reach it as getInstance(). */
        @JvmStatic
        val instance: CastManager by lazy { CastManager() }
    }
}
