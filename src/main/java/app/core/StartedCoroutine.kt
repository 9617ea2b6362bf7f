/*
 * Wraps a suspend block as a coroutine that is its own receiver scope and completion, created
 * unintercepted and started cancellably only when onStart runs.
 */
package app.core

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

internal class StartedCoroutine(
    parentContext: CoroutineContext,
    block: suspend CoroutineScope.() -> Unit
) : BaseCoroutine(parentContext, false) {
    private val continuation = block.createCoroutineUnintercepted(receiver = this, completion = this)

    override fun onStart() {
        continuation.startCoroutineCancellable(this)
    }
}
