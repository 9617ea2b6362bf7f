package app.core

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async as servedAsync
import kotlinx.coroutines.launch as servedLaunch

/**
 *
 *
 * Note that this starts a coroutine even if its [context][AppCoroutineScope.coroutineContext]
 * is [cancelled][AppCoroutineScope.isActive]. This is because coroutine needs to become
 * [completed][CoroutineStatus.isComplete] normally so that all the parent jobs that were waiting for it
 * to complete can proceed.
 *
 * @param context additional to [AppCoroutineScope.coroutineContext] context elements.
 * @param start coroutine start option. The default value is [CoroutineStart.DEFAULT].
 * @param block the coroutine code.
 */
fun <T> CoroutineScope.async(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> T
): Deferred<T> = servedAsync(context, start, block)

/**
 *
 * Note that this starts a coroutine even if its [context][AppCoroutineScope.coroutineContext]
 * is [cancelled][AppCoroutineScope.isActive]. This is because coroutine needs to become
 * [completed][CoroutineStatus.isComplete] normally so that all the parent jobs that were waiting for it
 * to complete can proceed.
 *
 * Uncaught exceptions in this coroutine cancel the parent job in the context by default
 * and the corresponding logic that notifies the parent about failure is always enabled and cannot be
 * override.
 *
 * @param context additional to [AppCoroutineScope.coroutineContext] context elements.
 * @param start coroutine start option. The default value is [CoroutineStart.DEFAULT].
 * @param block the coroutine code.
 */
fun CoroutineScope.launch(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job = servedLaunch(context, start, block)

/**
 *
 * The default [CoroutineDispatcher] for this builder is an internal implementation of [EventLoop]
 * that processes continuations in this blocked thread until the completion of this coroutine.
 *
 * When [CoroutineDispatcher] is explicitly specified in the [context], then the new coroutine runs in the context of
 * the specified dispatcher while the current thread is blocked. If the specified dispatcher is an event loop
 * that this blocked thread may process, then this invocation uses that event loop.
 *
 * @param context the context of the new coroutine.
 * @param block the coroutine code.
 */
@Throws(InterruptedException::class)
fun <T> runBlocking(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> T
): T = kotlinx.coroutines.runBlocking(context, block)

/**
 *
 * This function is designed for _parallel decomposition_ of work. When any child coroutine in this scope fails,
 * this scope fails and all the rest of the children are cancelled
 * (a cancellation-cause of the failed child is used to cancel the scope itself).
 *
 * If this scope's [Job] was cancelled from the outside,
 * or if any of the children have failed and the scope's Job was cancelled in reaction,
 * this method will throw an exception.
 *
 */
suspend fun <R> coroutineScope(
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> R
): R = kotlinx.coroutines.withContext(context, block)
