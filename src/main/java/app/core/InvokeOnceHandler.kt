/*
 * Wraps a completion callback so that it runs at most once. Both invoke and onCompleted go through
 * an atomic compare-and-set on _invoked.
 */
package app.core

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

internal class InvokeOnceHandler(private val handler: (Throwable?) -> Unit) :
        HandlerBase<Job?>() {
    @Volatile
    private var _invoked: Int = 0
    override fun invoke(cause: Throwable?)
    {
        onCompleted(cause)
    }

    override fun onCompleted(cause: Throwable?) {
        // Only the caller that changes 0 to 1 runs the handler. Repeated or concurrent callers see
        // 1 and skip it.
        if (InvokeOnceHandler.Companion.invokedUpdater.compareAndSet(this, 0, 1)) {
            handler.invoke(cause)
        }
    }

    companion object {
        private val invokedUpdater =
            AtomicIntegerFieldUpdater.newUpdater(InvokeOnceHandler::class.java, "_invoked")
    }
}
