/*
 * Offers helpers for building and checking coroutine scopes. createScope makes sure a scope always
 * carries a Job, createDefaultScope gives a supervised scope on the main thread, and isScopeActive
 * reads that Job's state.
 */
package app.core

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope

object CoroutineScopesKt {
suspend fun <R> scopedCoroutine(
    block: suspend CoroutineScope.() -> R
): R {
    // coroutineScope suspends until block and every child it starts finish, and a failing child
    // cancels the rest before the error is rethrown.
    return coroutineScope {
        block()
    }
}

fun createScope(context: CoroutineContext): CoroutineScope {
    // A context without a Job would give a scope that cannot be cancelled as a whole, so a fresh
    // Job is added only when none is present.
    val realContext = if (context[Job] != null)
        context
    else {
        context + Job()

    }
    return CoroutineScope(realContext)
}


fun createDefaultScope(): CoroutineScope {
    // SupervisorJob keeps one failing child from cancelling its siblings or the scope, and
    // Dispatchers.Main runs the work on the main thread.
    val realContext = SupervisorJob() + Dispatchers.Main
    return CoroutineScope(realContext)
}


/**
 * A scope with no Job in its context is treated as active.
 */
fun CoroutineScope.isScopeActive() = coroutineContext[Job]?.isActive ?: true
}
