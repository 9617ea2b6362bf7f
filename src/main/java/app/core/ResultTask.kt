/*
 * Base for a Runnable that a subclass completes through setResult, setException or cancel. The
 * first of these marks the task done; afterwards setResult and setException throw, and cancel
 * returns quietly. The outcome is recorded on the calling thread, then callbacks are notified on
 * the main thread in reverse order of registration. Each callback gets its outcome method followed
 * by onFinally, and then the list is cleared.
 */
package app.core

import androidx.annotation.MainThread

abstract class ResultTask<R> : Runnable {
    @Volatile
    private var resultHolder: ResultHolder<R>? = null
    @Volatile
    private var exception: Exception? = null
    /**
     * Not synchronized: it is changed only by addCallback and the notify methods, and both run on
     * the main thread.
     */
    private val callbacks = mutableListOf<Callback<R>>()
    @Volatile
    private var cancelled = false

    protected fun setResult(result: R?) {
        if (isDone()) {
            throw IllegalStateException("Task was completed!")
        }
        // Stored before posting, so isDone is already true when this returns, even before
        // callbacks run.
        resultHolder = ResultHolder(result)
        ThreadPools.runOnMainThread({ Companion.notifyResult(this, result) })
    }

    protected fun setException(exception: Exception) {
        if (isDone()) {
            throw IllegalStateException("Task was completed!")
        }
        this.exception = exception
        ThreadPools.runOnMainThread({ Companion.notifyFailed(this) })
    }

    /**
     * Notifications do not replay, so a callback added after the task's notification has run is
     * never invoked.
     */
    @MainThread
    fun addCallback(callback: Callback<R>) {
        callbacks.add(callback)
    }

    open fun cancel() {
        if (isDone()) {
            return
        }
        cancelled = true
        ThreadPools.runOnMainThread({ Companion.notifyCancelled(this) })
    }

    fun isCancelled(): Boolean {
        return cancelled
    }

    fun isDone(): Boolean {
        return cancelled || exception != null || resultHolder != null
    }

    abstract class Callback<R> {

        open fun onCancelled() {
        }

        open fun onFailed() {
        }

        open fun onResult(result: R?) {
        }

        open fun onFinally() {
        }
    }

    private data class ResultHolder<T>(val result: T?)

    companion object {

        /**
         * Iterates a copy, so a callback registering another one during notification does not
         * break the loop; the later callback is then cleared without being called.
         */
        private fun <R> notifyCancelled(task: ResultTask<R>) {
            val c = ArrayList(task.callbacks)
            var i = c.size - 1
            while (i >= 0) {
                // Walks from the end, so the callback registered last is notified first.
                val l = c[i--]
                l.onCancelled()
                l.onFinally()
            }
            task.callbacks.clear()
        }

        private fun <R> notifyFailed(task: ResultTask<R>) {
            val c = ArrayList(task.callbacks)
            var i = c.size - 1
            while (i >= 0) {
                val l = c[i--]
                l.onFailed()
                l.onFinally()
            }
            task.callbacks.clear()
        }

        private fun <R> notifyResult(task: ResultTask<R>, result: R?) {
            val c = ArrayList(task.callbacks)
            var i = c.size - 1
            while (i >= 0) {
                // A null entry is reported through AppLog and skipped, so the remaining callbacks
                // still run.
                if (c[i] == null) {
                    AppLog.reportCaught(IllegalStateException("Task mCallbacks has null callback " + c.size + " index: " + i))
                }
                val l = c[i--]
                if (l != null) {
                    l.onResult(result)
                    l.onFinally()
                }
            }
            task.callbacks.clear()
        }
    }
}
