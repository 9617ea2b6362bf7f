package app.core

import android.os.Handler
import android.os.Looper
import com.music.player.app.MusicPlayerApplication
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Counts down the sleep timer (CastManager's, which the sleep timer dialog starts, else
 * MusicPlayerApplication.sleepTime, which the video panel sets) for the views that show it: while
 * listeners are registered they get the time left once a second, and a reset once no timer runs.
 */
object SleepTimerManager {
    interface TimerListener {
        fun onTimerTick(remainingMillis: Long)

        fun onTimerReset()
    }

    private val listeners = CopyOnWriteArrayList<TimerListener>()
    private val handler = Handler(Looper.getMainLooper())
    private val ticker = object : Runnable {
        override fun run() {
            val remaining = if (CastManager.instance.isTimerRunning()) CastManager.instance.timeLeft()
                else (MusicPlayerApplication.sleepTime?.timeInMillis ?: 0L) - System.currentTimeMillis()
            for (listener in listeners) {
                if (remaining > 0) listener.onTimerTick(remaining) else listener.onTimerReset()
            }
            if (listeners.isNotEmpty()) handler.postDelayed(this, 1000L)
        }
    }

    @JvmStatic
    fun addTimerListener(listener: TimerListener) {
        if (listeners.addIfAbsent(listener) && listeners.size == 1) handler.post(ticker)
    }

    @JvmStatic
    fun removeTimerListener(listener: TimerListener) {
        listeners.remove(listener)
        if (listeners.isEmpty()) handler.removeCallbacks(ticker)
    }
}
