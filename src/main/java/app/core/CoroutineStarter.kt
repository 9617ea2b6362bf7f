/*
 * Builds and starts coroutines for a scope. async and launch pick a lazy or an already active
 * coroutine by start mode. runCoroutineScope runs a block in the caller's context merged with
 * extra elements, choosing how to start it from what changed in that context. Each path starts the
 * coroutine before returning it or its result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext

internal object CoroutineStarter {

    fun <T> async(
        scope: AppCoroutineScope,
        context: CoroutineContext,
        start: CoroutineStart,
        block: suspend AppCoroutineScope.() -> T
    ): ReceiveSource<T> {
        val newContext = CoroutineSupport.newCoroutineContext(scope, context)

        // Lazy start gets a coroutine given the block to run later; other modes create it already
        // active.
        val coroutine =
            if (start.isLazy) LazyDeferredCoroutine(newContext, block)
            else DeferredCoroutine<T>(newContext, active = true)

        coroutine.start(start, coroutine, block)
        return coroutine
    }

    fun launch(
        scope: AppCoroutineScope,
        context: CoroutineContext,
        start: CoroutineStart,
        block: suspend AppCoroutineScope.() -> Unit
    ): ActiveJob {
        val newContext = CoroutineSupport.newCoroutineContext(scope, context)

        val coroutine =
            if (start.isLazy) StartedCoroutine(newContext, block)
            else LaunchCoroutine(newContext, active = true)

        coroutine.start(start, coroutine, block)
        return coroutine
    }

    suspend fun <T> runCoroutineScope(
        context: CoroutineContext,
        block: suspend AppCoroutineScope.() -> T
    ): T = suspendCoroutineUninterceptedOrReturn { uCont ->
        val oldContext = uCont.context
        val newContext = oldContext + context
        // Throws at once if the merged context's job is already cancelled, before any block code
        // runs.
        newContext.ensureActive()

        val coroutine: Coroutine<T>
        val result = when {
            // An unchanged context runs the block directly in the caller's frame.
            newContext === oldContext -> {
                coroutine = ScopedCoroutine(newContext, uCont)
                CoroutineRunner.startUninterceptedOrReturn(coroutine, coroutine, block)
            }

            // With the same interceptor and other elements changed, the block still runs on this
            // thread without dispatch. Thread context elements are swapped in and restored
            // afterwards, even if the block throws.
            newContext[CoroutineInterceptor.Key] == oldContext[CoroutineInterceptor.Key] -> {
                coroutine = UndispatchedCoroutine(newContext, uCont)
                // There are changes in the context, so this thread needs to be updated
                updateThreadContext(newContext, null).let { oldValue ->
                    try {
                        CoroutineRunner.startUninterceptedOrReturn(coroutine, coroutine, block)
                    } finally {
                        restoreThreadContext(newContext, oldValue)
                    }
                }
            }

            else -> {
                // the dispatcher in the right of + has changed, so dispatch to that.
                coroutine = ResumableCoroutine(newContext, uCont)
                block.startCoroutineCancellable(coroutine, coroutine)
                coroutine.getResult()
            }
        }

        // When the block suspended, the caller's continuation is reported to the suspension probe
        // before the marker is returned.
        if (result === COROUTINE_SUSPENDED) {
            CoroutineSuspender.probeCoroutineSuspended(uCont)
        }

        result
    }
}
