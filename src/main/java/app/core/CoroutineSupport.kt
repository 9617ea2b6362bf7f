package app.core

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi

/**
 * Unset, empty or "on" enables the scheduler. Any value other than "off" throws
 * IllegalStateException on first access.
 */
private val useCoroutinesScheduler: Boolean =
    when (val value = SystemProps.getProperty("kotlinx.coroutines.scheduler")) {
        null, "", "on" -> true
        "off" -> false
        else -> throw IllegalStateException("System property 'kotlinx.coroutines.scheduler' has unrecognized value '$value'")
    }

/**
 * Creates context for the new coroutine. It adds the default dispatcher when no other dispatcher or
 * interceptor is specified.
 */
@ExperimentalCoroutinesApi
public fun CoroutineContextHolder.newCoroutineContext(context: CoroutineContext): CoroutineContext {
    val combined = coroutineContext + context
    // The default is added only if combined is not already it and no interceptor was given.
    return if (combined !== DispatcherProvider.default && combined[DispatchInterceptor.Key] == null)
        combined + DispatcherProvider.default else combined
}

/**
 * Walks up the caller frames to the nearest undispatched completion; stops at a dispatched one.
 */
internal fun CallStackFrame.undispatchedCompletion(): UndispatchedCompletion<*>? {
    var frame: CallStackFrame = this
    while (true) {
        // A dispatched frame ends the search, so only frames reached before one can match.
        if (frame is DispatchedCompletion<*>) return null
        frame = frame.callerFrame ?: return null
        if (frame is UndispatchedCompletion<*>) return frame
    }
}

/**
 * Saves the thread context on the undispatched completion when the context is marked as undispatched.
 */
internal fun Resumable<*>.updateUndispatchedCompletion(context: CoroutineContext, oldValue: Any?): UndispatchedCompletion<*>? {
    if (this !is CallStackFrame) return null
    // Only contexts carrying UndispatchedKey save thread context.
    if (context[UndispatchedKey] == null) return null
    val completion = undispatchedCompletion()
    completion?.saveThreadContext(context, oldValue)
    return completion
}

/**
 * Chosen from the property value read once, so later property changes have no effect.
 */
internal fun createDefaultDispatcher(): CoroutineDispatcher =
    if (useCoroutinesScheduler) SchedulerDispatcher else kotlinx.coroutines.ua2.Ê

/**
 * Coroutine names are not tracked, so this is always null.
 */
internal val CoroutineContext.coroutineName: String? get() = null
