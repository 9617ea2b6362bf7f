package app.core

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi

/**
 * Implementations must schedule resumption themselves; timeout callbacks fall back to DefaultDelay
 * unless overridden.
 */
@InternalCoroutinesApi
interface Delay {
    /**
     * Resumes [continuation] after [timeMillis] milliseconds.
     */
    fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>)

    /**
     * Invokes [block] after [timeMillis] milliseconds; by default delegates to [DefaultDelay].
     */
    fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle =
            DefaultDelay.invokeOnTimeout(timeMillis, block, context)
}
