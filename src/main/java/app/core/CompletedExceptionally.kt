package app.core

import kotlin.coroutines.CoroutineContext

/**
 * Coroutine context element that carries a [cause] throwable.
 */
class CompletedExceptionally(
    @JvmField val cause: Throwable
): CoroutineContext.Element {

    /**
     * The key that defines *this* context element.
     */
    companion object Key: CoroutineContext.Key<CompletedExceptionally>

    /**
     * Key for this context element.
     */
    override val key: CoroutineContext.Key<*> get() = Key

}
