/*
 * Base event loop tied to one thread: unparkThread wakes that thread with LockSupport.unpark only
 * when called from another thread, after CoroutineDebug.trace, and scheduleResumeAfterDelay passes
 * a delay and a continuation on to kotlinx.coroutines.ua3.Î.Ę.
 */
package app.core

import java.util.concurrent.locks.LockSupport

abstract class ThreadEventLoop : EventLoopDispatcher() {
    protected fun unparkThread() {
        val thread = thread
        if (Thread.currentThread() !== thread) {
            CoroutineDebug.trace()
            LockSupport.unpark(thread)
        }
    }

    protected abstract val thread: Thread

    protected fun scheduleResumeAfterDelay(delay: Long, continuation: kotlinx.coroutines.ua4.ua4_2) {
        kotlinx.coroutines.ua3.Î.Ę(delay, continuation)
    }
}
