/*
 * Coroutine whose completion is awaited by parking one thread. joinBlocking runs queued event-loop
 * work on that thread and parks between events, while afterCompletion unparks it when another
 * thread finishes the coroutine.
 */
package app.core

import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.CoroutineContext

internal class BlockingCoroutine<T>(
        parentContext: CoroutineContext,
        private val blockedThread: Thread,
        private val eventLoop: EventLoopDispatcher?
): AbstractCoroutine<T>(parentContext, true, true) {
    override val isScopedCoroutine: Boolean get() = true


    override fun afterCompletion(state: Any?) {
        if (Thread.currentThread() != blockedThread) {
            timeSource()
            LockSupport.unpark(blockedThread)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun joinBlocking(): T {
        var parkNanos: Long
        // the time source is consulted on entry, before each park and on exit
        timeSource()
        try {
            eventLoop?.incrementUseCount()
            try {
                while (true) {
                    @Suppress("DEPRECATION")
                    if (Thread.interrupted()) throw InterruptedException().also { cancelCoroutine(it) }
                    // With no event loop the park has no deadline and relies on the unpark in
                    // afterCompletion; otherwise processNextEvent's result bounds the park time.
                    parkNanos = eventLoop?.processNextEvent()?:Long.MAX_VALUE
                    if (isCompleted) break
                    timeSource()
                    LockSupport.parkNanos(this, parkNanos)
                }
            } finally {
                eventLoop?.decrementUseCount()
            }
        } finally {
            timeSource()
        }
        // The final state is unwrapped, and exceptional completion rethrows its cause instead of
        // returning a value.
        val state = CompletionStates.unwrapCompletion(this.state)
        if (state is CompletedExceptionally2) throw state.cause
        return state as T
    }

}
