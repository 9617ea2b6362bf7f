/*
 * Declares two ways to register a block that yields R: on values from a FlowSource, or with a time
 * limit in milliseconds.
 */
package app.core

import kotlinx.coroutines.ExperimentalCoroutinesApi

public interface TimeoutFlowScope<R> {

    public fun <Q> FlowSource<out Q>.combineWith(
        block: suspend (Q) -> R
    )

    @ExperimentalCoroutinesApi
    public fun runWithTimeout(
        timeMillis: Long,
        block: suspend () -> R
    )
}
