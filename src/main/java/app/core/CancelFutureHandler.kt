/*
 * Cancels the wrapped future only when given a non-null cause, without interrupting a running
 * task; invoke forwards to cancel.
 */
package app.core

import java.util.concurrent.Future

internal class CancelFutureHandler(
        private val future: Future<*>
) : CancelHandler() {
    override fun invoke(cause: Throwable?) { cancel(cause) }
    override fun cancel(cause: Throwable?) {
        if (cause != null) future.cancel(false)
    }
    override fun toString() = "CancelFutureOnCancel[$future]"
}
