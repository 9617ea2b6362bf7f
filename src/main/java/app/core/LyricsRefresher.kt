/*
 * While the playback source reports paused, the runnable reposts itself on the main thread every
 * 150 ms and pushes the current time to the listener. Any other state, or a null source, stops the
 * loop.
 */
package app.core

import android.os.Handler
import android.os.Looper

class LyricsRefresher(private val lyricsRefreshInterface: PlaybackListener) : Runnable {
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Keeps schedule from starting a second chain. Only stop clears it, and run keeps reposting
     * without checking it.
     */
    private var scheduled = false

    var playback: TimeSource? = null
        set(value) {
            field = value
            if (value == null) {
                stop()
            }
        }

    override fun run() {
        val p = playback ?: return
        if (p.isPaused()) {
            lyricsRefreshInterface.updateProgress(p.getCurrentTime())
            handler.postDelayed(this, 150)
        } else {
            stop()
        }
    }

    fun schedule() {
        val p = playback ?: run {
            stop()
            return
        }
        if (p.isPaused()) {
            if (!scheduled) {
                scheduled = true
                // Clear any existing callbacks before scheduling a new one
                // This prevents multiple callbacks from accumulating
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed(this, 150)
            }
        } else {
            stop()
        }
    }

    fun stop() {
        scheduled = false
        // Drops every pending callback and message on this handler, not only this runnable.
        handler.removeCallbacksAndMessages(null)
    }
}
