/*
 * Adapts executors to coroutine dispatchers, either by reusing a dispatcher the executor already
 * carries or by wrapping the executor in an ExecutorDispatcher.
 */
package app.core

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher

/**
 * A DispatcherExecutor hands back its own dispatcher, so it is not wrapped a second time.
 */
@JvmName("from")
fun Executor.asCoroutineDispatcher(): CoroutineDispatcher =
    (this as? DispatcherExecutor)?.dispatcher ?: ExecutorDispatcher(this)

/**
 * Converts an instance of [ExecutorService] to an implementation of [CoroutineDispatcher].
 */
@JvmName("from")
fun ExecutorService.asCoroutineDispatcher(): ExecutorCoroutineDispatcher =
    ExecutorDispatcher(this)
