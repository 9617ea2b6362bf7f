/*
 * Internal one-line wrappers for coroutine helpers. They cover marker creation, context and job
 * cancellation, attaching disposables, active checks, job lookup and cancelling a future, and
 * forward each call to CoroutinesInternal or FutureBinder so callers can use top-level or
 * extension syntax. These wrappers add no logic of their own.
 */
package app.core

import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import kotlin.coroutines.CoroutineContext

/**
 * A null parent, the default, is passed to createMarker unchanged.
 */
internal fun CoroutineMarker(parent: Job? = null): CoroutineMarker = app.core.CoroutinesInternal.createMarker(parent)

internal fun cancelContext(context:CoroutineContext,cause: CancellationException? = null) = app.core.CoroutinesInternal.cancelContext(context,cause)

/**
 * Binds the future to the continuation through FutureBinder.cancelOnCompletion; any cancellation
 * behaviour comes from that call.
 */
internal fun cancelFutureOnCompletion(continuation: CancellableContinuation<*>, future: Future<*>) =
    app.core.FutureBinder.cancelOnCompletion(continuation,future)

internal fun Job.attachDisposable(disposable: DisposableHandle) : DisposableHandle =
    app.core.CoroutinesInternal.attach(this,disposable)

internal fun CoroutineContext.ensureActive()  = app.core.CoroutinesInternal.ensureActive(this)

internal fun Job.cancelJob()   = app.core.CoroutinesInternal.cancelJob(this)

internal fun CoroutineContext.jobOf(): Job = app.core.CoroutinesInternal.jobOf(this)
