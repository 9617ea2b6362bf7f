/*
 * Resumes coroutine continuations in cancellable mode, either by dispatching them or, when no
 * dispatch is needed, by running them on the current thread's event loop. resumeCancellable and
 * runUnconfinedLoop share the thread-local event loop. If its unconfined loop is already active,
 * they queue the work so resumes do not nest. Otherwise they mark the loop in use, run the work,
 * drain queued unconfined events, and release the loop in a finally block.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlin.jvm.JvmField

internal val UNDEFINED = Symbol("UNDEFINED")

@JvmField
internal val REUSABLE_CLAIMED = Symbol("REUSABLE_CLAIMED")

@InternalCoroutinesApi
public fun <T> Continuation3<T>.resumeCancellable(
    result: Result<T>,
    handler: ((cause: Throwable) -> Unit)? = null
): Unit {
    if (this is DispatchedContinuation) {
        // The result is converted to a state once, and the handler is attached, so either path
        // below can store or cancel the same value.
        val resultState = result.toState(handler)
        if (dispatcher.isDispatchNeeded(context)) {
            state = resultState
            resumeMode = MODE_CANCELLABLE
            dispatcher.dispatch(context, this)
        } else {
            val eventLoop = ThreadLocalEventLoop.eventLoop
            if (eventLoop.isUnconfinedLoopActive) { // An unconfined loop is running: queue instead of nesting
                state = resultState
                resumeMode = MODE_CANCELLABLE
                eventLoop.dispatchUnconfined(this)
            } else { // Otherwise resume here and drain the unconfined queue
                eventLoop.incrementUseCount(unconfined = true)
                try {
                    // If the context's job is no longer active, the converted result goes to
                    // cancelCompletedResult, and the continuation resumes with the job's
                    // cancellation exception instead of the result.
                    val job = context[Job2]
                    var cancelled = false
                    if (job != null && !job.isActive) {
                        val cause = job.getCancellationException()
                        cancelCompletedResult(resultState, cause)
                        resumeWith(Result.failure(cause))
                        cancelled = true
                    }
                    if (!cancelled) {
                        val delegate = continuation
                        val delegateContext = delegate.context
                        val oldValue = updateThreadContext(delegateContext, countOrElement)
                        // Thread context elements are installed for the delegate's context. They
                        // are restored here only when no undispatched completion was obtained or
                        // its clearThreadContext() returns true.
                        val undispatchedCompletion = if (oldValue !== NO_THREAD_ELEMENTS) {
                            updateUndispatchedCompletion(delegate, delegateContext, oldValue)
                        } else {
                            null
                        }
                        try {
                            continuation.resumeWith(result)
                        } finally {
                            if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                                restoreThreadContext(delegateContext, oldValue)
                            }
                        }
                    }
                    // Drains events that nested resumes queued while this one ran, until
                    // processUnconfinedEvent reports none are left.
                    while (true) {
                        if (!eventLoop.processUnconfinedEvent()) break
                    }
                } catch (e: Throwable) {
                    handleFatalException(e, null)
                } finally {
                    eventLoop.decrementUseCount(unconfined = true)
                }
            }
        }
    } else {
        // Other continuation types resume directly, with no dispatch and no cancellation check.
        resumeWith(result)
    }
}

internal fun runUnconfinedLoop(continuation: DispatchedContinuation<Unit>): Boolean {
    val eventLoop = ThreadLocalEventLoop.eventLoop
    // With an empty queue, nothing runs and the continuation is neither queued nor executed.
    if (eventLoop.isQueueEmpty) return false
    // Returns true when the continuation was queued on the already active loop with a Unit state,
    // and false when it ran here followed by a drain of the queue.
    return if (eventLoop.isUnconfinedLoopActive) {
        continuation.state = Unit
        continuation.resumeMode = MODE_CANCELLABLE
        eventLoop.dispatchUnconfined(continuation)
        true
    } else {
        eventLoop.incrementUseCount(unconfined = true)
        try {
            continuation.run()
            while (true) {
                if (!eventLoop.processUnconfinedEvent()) break
            }
        } catch (e: Throwable) {
            continuation.handleFatalException(e, null)
        } finally {
            eventLoop.decrementUseCount(unconfined = true)
        }
        false
    }
}
