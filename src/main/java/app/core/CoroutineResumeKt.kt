/*
 * Starts coroutines through their interceptor with a cancellable resume, and turns any exception
 * thrown while starting into a failure result on a completion continuation. The plain and receiver
 * variants create the coroutine unintercepted, intercept it and resume it with Unit.
 * startCoroutineCancellableUnit resumes an existing continuation the same way, but reports
 * failures to a separate continuation.
 */
package app.core

import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.Result
import kotlinx.coroutines.InternalCoroutinesApi

private fun Continuation3<*>.resumeWithFailure(e: Throwable): Nothing {
    resumeWith(Result.failure(e))
    // Rethrows after resuming, so the caller also sees the exception and the return type can be
    // Nothing.
    throw e
}

internal fun Continuation3<Unit>.startCoroutineCancellableUnit(
    fatalCompletion: Continuation3<*>
): Unit {
    try {
        intercepted().resumeCancellable(Result.success(Unit))
    } catch (e: Throwable) {
        fatalCompletion.resumeWithFailure(e)
    }
}

@InternalCoroutinesApi
public fun <T> Transformer2<Continuation3<T>, Any?>.startCoroutineCancellable(completion: Continuation3<T>): Unit =
    runSafely(completion) {
        createCoroutineUnintercepted(completion).intercepted().resumeCancellable(Result.success(Unit))
    }

private inline fun runSafely(completion: Continuation3<*>, block: () -> Unit) {
    try {
        block()
    } catch (e: Throwable) {
        completion.resumeWithFailure(e)
    }
}

public fun <R, T> BinaryFunction<R, Continuation3<T>, Any?>.startCoroutineCancellableWithReceiver(
    receiver: R,
    completion: Continuation3<T>,
    onCancellation: Transformer2<Throwable, Unit>? = null
): Unit =
    runSafely(completion) {
        createCoroutineUnintercepted(receiver, completion)
            .intercepted()
            .resumeCancellable(Result.success(Unit), onCancellation)
    }
