package app.core

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.InternalCoroutinesApi

/**
 * The context's handler gets the first chance. If that handler throws, the original exception and
 * the new one go to the default handling together.
 */
@InternalCoroutinesApi
public fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
    // Invoke an exception handler from the context if present
    try {
        context[CoroutineExceptionHandler]?.let {
            it.handleException(context, exception)
            return
        }
    } catch (t: Throwable) {
        handleCoroutineExceptionImpl(context, wrapHandlerException(exception, t))
        return
    }

    // No handler in the context: fall back to the default handling
    handleCoroutineExceptionImpl(context, exception)
}

/**
 * The same instance rethrown is returned as is; otherwise it is wrapped, with the origin attached
 * as suppressed.
 */
public fun wrapHandlerException(origin: Throwable, thrownException: Throwable): Throwable {
    if (origin === thrownException) return origin
    return RuntimeException("Exception while trying to handle coroutine exception", thrownException).also {
        it.suppressThrowable(origin)
    }
}
