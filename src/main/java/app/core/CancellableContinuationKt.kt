/*
 * Creates cancellable continuations and attaches cleanup to their cancellation. A continuation
 * cached on a DispatchedContinuation is reused when it reports itself reusable. The cancellation
 * handlers either dispose a handle or remove a list node.
 */
package app.core

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.LockFreeLinkedListNode

internal fun <T> getOrCreateCancellableContinuation(delegate: Continuation3<T>): CancellableContinuationImpl<T> {
    // If used outside of our dispatcher
    if (delegate !is DispatchedContinuation) return CancellableContinuationImpl(delegate, 1)
    // Reuse existing instance when possible
    return delegate.reusableCancellableContinuation?.takeIf {
        // A cached instance that is not reusable, or none at all, falls through to a new one built
        // with mode 2 instead of the mode 1 used for other delegates.
        it.isReusable()
    } ?: CancellableContinuationImpl(delegate, 2)
}

@InternalCoroutinesApi
internal fun CancellableContinuation<*>.disposeOnCancellation(handle: DisposableHandle) {
    invokeOnCancellation(DisposeOnCancel(handle))
}

internal fun CancellableContinuation<*>.removeOnCancellation(node: LockFreeLinkedListNode) {
    invokeOnCancellation(RemoveOnCancel(node))
}
