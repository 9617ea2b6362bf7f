/*
 * Runs block on the calling thread between starting and closing a BlockingCoroutine built from the
 * given context. The coroutine is closed even if block throws, and an interrupt becomes a
 * CancellationException with the interrupt as its cause.
 */
package app.core

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

internal fun <T> runBlocking(context: CoroutineContext, block: () -> T): T {
    try {
        val newContext = newCoroutineContext(context)
        val coroutine = BlockingCoroutine(newContext)
        coroutine.start()
        try {
            return block()
        } finally {
            coroutine.close()
        }
    } catch (e: InterruptedException) {
        throw CancellationException("Blocking call was interrupted due to parent cancellation").initCause(e)
    }
}
