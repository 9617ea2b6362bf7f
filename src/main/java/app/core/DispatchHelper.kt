/*
 * Resumes a SchedulerTask's continuation with the task's result, either through the continuation's
 * dispatcher, in place, or on the thread-local unconfined event loop. dispatch picks the path. A
 * DispatchedContinuation whose cancellable kind matches the task's resume mode goes to its
 * dispatcher when one is needed, or to resumeUnconfined when not. Every other case goes straight
 * to resumeWithState. The file-level suppression gives access to kotlinx.coroutines internals that
 * save and restore thread context.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext

object DispatchHelper {
    @JvmStatic
    fun <T> dispatch(task: SchedulerTask<T>, mode: Int) {
        val delegate = task.delegate
        // Mode 4 resumes the continuation in place without dispatching
        val useMode = mode == 4

        // Requires a mode other than 4, a DispatchedContinuation delegate, and the same
        // cancellability on both sides. Mode 1 with resumeMode 2 qualifies because both are
        // cancellable; mode 0 with resumeMode 1 does not.
        val isDispatchedTask = !useMode && delegate is DispatchedContinuation<*>
                && isCancellableMode(mode) == isCancellableMode(task.resumeMode)
        if (!isDispatchedTask) {
            resumeWithState(task, delegate, useMode)
            return
        }

        val codDelegate = delegate as DispatchedContinuation<T>
        val coroutineDispatcher = codDelegate.dispatcher
        val codContext = codDelegate.context
        if (coroutineDispatcher.isDispatchNeeded(codContext)) {
            // The task itself is the Runnable given to the dispatcher.
            coroutineDispatcher.dispatch(codContext, task)
        } else {
            resumeUnconfined(task)
        }
    }

    @JvmStatic
    fun isCancellableMode(mode: Int): Boolean = mode == 1 || mode == 2

    @JvmStatic
    fun isReusableMode(mode: Int): Boolean = mode == 2

    @JvmStatic
    fun <T> resumeWithState(task: SchedulerTask<T>, continuation: Continuation<T>,
                            useMode: Boolean) {
        // The state is taken once and then turned into either a failure or a success Result.
        val state = task.takeState()
        val exception = task.getExceptionalResult(state)
        val result: Result<T> = if (exception != null) {
            Result.failure(exception)
        } else {
            Result.success(task.getSuccessfulResult(state))
        }

        if (!useMode) {
            continuation.resumeWith(result)
            return
        }

        // When useMode is true, the caller must pass a DispatchedContinuation or this cast throws.
        continuation as DispatchedContinuation<T>
        val delegateContinuation = continuation.continuation
        val delegateContext = delegateContinuation.context
        val value = continuation.value
        // Installs the thread elements of the inner context before resuming; the returned old
        // value is what restoreThreadContext needs afterwards.
        val oldValue = updateThreadContext(delegateContext, value)
        val undispatchedCoroutine = if (oldValue !== NO_THREAD_ELEMENTS) {
            delegateContinuation.updateUndispatchedCompletion(delegateContext, oldValue)
        } else {
            null
        }
        try {
            delegateContinuation.resumeWith(result)
        } finally {
            // Restores unless an undispatched coroutine exists and reports that it is not the
            // undispatched completion.
            if (undispatchedCoroutine == null || undispatchedCoroutine.isUndispatchedCompletion()) {
                restoreThreadContext(delegateContext, oldValue)
            }
        }
    }

    private fun <T> resumeUnconfined(task: SchedulerTask<T>) {
        val eventLoop = ThreadLocalEventLoop.eventLoop
        // While the unconfined loop is already running on this thread, nested resumes are queued
        // instead of running on the current stack.
        if (eventLoop.isUnconfinedActive()) {
            // When unconfined loop is active, enqueue the task on it
            eventLoop.enqueueTask(task)
        } else {
            // Otherwise use unconfined loop
            eventLoop.incrementUseCount(unconfined = true)
            try {
                resumeWithState(task, task.delegate, useMode = true)
                // Runs the tasks queued by nested resumes before the loop is released.
                while (eventLoop.processNextTask()) Unit
            } catch (e: Throwable) {
                // A throwable from the resume or from any drained task cancels this task.
                task.cancel(e, null)
            } finally {
                eventLoop.decrementUseCount(unconfined = true)
            }
        }
    }
}
