package app.core

import kotlin.coroutines.CoroutineContext

/**
 * A context key for a particular thread local variable.
 */
@PublishedApi
internal data class ThreadLocalKey(private val threadLocal: ThreadLocal<*>) : CoroutineContext.Key<ThreadLocalElement<*>>
