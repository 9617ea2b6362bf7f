/*
 * Uses reflection to install a Handler.Callback on the main ActivityThread handler. Before the
 * original callback runs, this callback empties the platform QueuedWork finisher collection on
 * selected message codes. hook reads that collection once and keeps it in finishers, and the
 * callback clears that same collection.
 */
package app.core

import android.os.Build
import android.os.Handler
import android.os.Message

object QueuedWorkHook {
    private var finishers: MutableCollection<Runnable>? = null
    private var hookEnabled: Boolean = true

    fun hook() {
        if (!hookEnabled) {
            return
        }
        try {
            val queuedWork = ReflectClass("android.app.QueuedWork")
            // The finisher field is named sFinishers from Android O onward and
            // sPendingWorkFinishers before that.
            finishers = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) queuedWork.getStaticField("sFinishers") as MutableCollection<Runnable>? else queuedWork.getStaticField(
                "sPendingWorkFinishers"
            ) as MutableCollection<Runnable>?

            val currentActivityThread = ReflectClass("android.app.ActivityThread").invoke("currentActivityThread")
            val mH: Handler = ReflectedObject(currentActivityThread).getField("mH") as Handler
            // The existing mCallback is kept and wrapped, so its own handling still runs after the
            // clearing.
            val mCallback: Handler.Callback? = ReflectedObject(mH).getField(ReflectClass(Handler::class.java), "mCallback") as Handler.Callback?
            ReflectedObject(mH).setField(ReflectClass(Handler::class.java), "mCallback", HookCallback(mCallback))
        } catch (e: Exception) {
            WatchDogReporter.report(WatchDogReporter.getHookEvent(), "hook_queue_work", e.toString(), 0L, null)
            AppLog.logDebug("ActivityThreadHook", e.toString())
            // Any reflection failure disables the hook, so later hook calls return at once.
            hookEnabled = false
        }
    }

    // Clears the pending QueuedWork finishers on activity/service lifecycle messages
    // before passing the message on to the original callback.
    private class HookCallback internal constructor(private val wrappedCallback: Handler.Callback?) : Handler.Callback {
        override fun handleMessage(message: Message): Boolean {
            when (message.what) {
                101, 102, 103, 104, 115, 116, 137 ->
                    clearFinishers()
            }
            if (wrappedCallback != null) {
                return wrappedCallback.handleMessage(message)
            }
            // Returning false lets the Handler run its own handleMessage too; the wrapped
            // callback's result is returned when there is one.
            return false
        }
    }

    private fun clearFinishers() {
        // finishers stays null if hook never ran or failed before reading the field. In that case,
        // clearing is skipped.
        if (finishers != null) {
            finishers!!.clear()
        }
    }
}
