/*
 * Declares a Continuation3 that can be cancelled and resumed in two steps: the tryResume methods
 * return a nullable Any, and completeResume takes a non-null token. Cancellation handlers of type
 * Transformer2<Throwable?, Unit> can be registered with invokeOnCancellation or passed to resume
 * and tryResumeWithCancellation.
 */
package app.core

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi

public interface CancellableContinuation<in T> : Continuation3<T> {
    override val isActive: Boolean
    @InternalCoroutinesApi
    fun completeResume(token: Any)

    @InternalCoroutinesApi
    fun tryResume(value: T, idempotent: Any? = null): Any?
    @InternalCoroutinesApi
    fun tryResumeWithCancellation(value: T, idempotent: Any?, onCancellation: Transformer2<Throwable?, Unit>?): Any?
    @InternalCoroutinesApi
    fun tryResumeWithException(exception: Throwable): Any?
    fun invokeOnCancellation(handler: Transformer2<Throwable?, Unit>)

    @ExperimentalCoroutinesApi
    fun resume(value: T, onCancellation: Transformer2<Throwable?, Unit>?)
    fun cancel(cause: Throwable?): Boolean
    @ExperimentalCoroutinesApi
    fun CoroutineDispatcher.resumeUndispatched(value: T)
}
