/*
 * Runs block with a ScopeCoroutine, built from the caller's context and continuation, as its
 * receiver; CoroutineRunner.run's return value becomes the immediate result or a suspension.
 */
package app.core

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.experimental.ExperimentalTypeInference

// 创建协程作用域并在其中执行代码块
@OptIn(ExperimentalTypeInference::class)
suspend fun <R> buildScope(@BuilderInference block: suspend CoroutineScope.() -> R): R {
    return suspendCoroutineUninterceptedOrReturn { continuation ->
        val currentContext = continuation.context
        val scope = ScopeCoroutine(currentContext, continuation)
        CoroutineRunner.run(scope, scope, block)
    }
}
