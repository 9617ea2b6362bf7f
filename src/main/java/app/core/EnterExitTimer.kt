/*
 * Runs an optional enter action, then an exit action after a stay time, by posting ENTER and EXIT
 * messages to a Handler on the given looper, or on the main looper when none is given. start posts
 * ENTER at once and EXIT after stayTime. cancel drops both pending messages. scheduleExit replaces
 * anything pending with a single exit, either run now or delayed.
 */
package app.core

import android.os.Handler
import android.os.Looper
import android.os.Message

class EnterExitTimer(
    private val enterRunnable: Runnable? = null,
    private val stayTime: Long,
    private val exitRunnable: Runnable,
    looper: Looper? = Looper.getMainLooper()
) {
    private val handler = TimerHandler(looper ?: Looper.getMainLooper())

    fun cancel() {
        handler.removeMessages(ENTER)
        handler.removeMessages(EXIT)
    }

    fun start() {
        handler.removeMessages(EXIT)
        handler.sendEmptyMessage(ENTER)
        handler.sendEmptyMessageDelayed(EXIT, stayTime)
    }

    fun scheduleExit(delayMillis: Long, immediately: Boolean) {
        handler.removeMessages(ENTER)
        handler.removeMessages(EXIT)
        if (immediately) {
            // Runs synchronously on the caller's thread, not on the handler's looper.
            exitRunnable.run()
        } else {
            handler.sendEmptyMessageDelayed(EXIT, delayMillis)
        }
    }

    fun exitAfter(delayMillis: Long = 0L) {
        scheduleExit(delayMillis, false)
    }

    private inner class TimerHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                ENTER -> {
                    enterRunnable?.run()
                }
                EXIT -> {
                    exitRunnable.run()
                }
            }
        }
    }

    companion object {
        private const val ENTER = 1
        private const val EXIT = 2
    }
}
