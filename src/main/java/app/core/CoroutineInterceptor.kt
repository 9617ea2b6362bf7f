/*
 * Context element that wraps and releases continuations, and answers lookup and removal either by
 * its own Key or by a polymorphic key whose base matches.
 */
package app.core

import kotlin.SinceKotlin
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

@SinceKotlin("1.3")
public interface CoroutineInterceptor : CoroutineContext.Element {
    public companion object Key : CoroutineContext.Key<CoroutineInterceptor>
    public fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T>
    public fun releaseInterceptedContinuation(continuation: Continuation<*>)

    @Suppress("UNCHECKED_CAST")
    public override operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        /**
         * A polymorphic key matches only if isSubKey accepts this element's key; tryCast then
         * decides the result, which may still be null.
         */
        if (key is AbstractCoroutineContextKey<E, *>) {
            return if (key.isSubKey(this.key)) key.tryCast(this as CoroutineContext.Element) as E? else null
        }
        return if (Key === key) this as E else null
    }

    public override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        if (key is AbstractCoroutineContextKey<*, *>) {
            // Removal mirrors get: an empty context comes back only when both checks pass,
            // otherwise this element stays.
            return if (key.isSubKey(this.key) && key.tryCast(this) != null) EmptyCoroutineContext else this
        }
        return if (Key === key) EmptyCoroutineContext else this
    }
}
