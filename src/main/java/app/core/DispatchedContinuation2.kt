/*
 * Wraps a continuation so that resuming it runs inside thread-context handling, and adds
 * EmptyContextElement to the context when it is absent. saveContext stores a context and value
 * pair. resumeWithResult first hands any stored pair to ThreadContextKt.`¢` and clears it, then
 * resumes the delegate. releaseIfSet clears the pair and reports whether one was there, which
 * decides the restore call in the finally block.
 */
package app.core

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.internal.ThreadContextKt

class DispatchedContinuation2<in T>(
    context: CoroutineContext,
    uCont: Continuation3<in T>
) : ScopedCoroutine<T>(
    context.let { if (it[EmptyContextElement] == null) it.plus(EmptyContextElement) else it },
    uCont
) {
    // Set only by saveContext and cleared together with savedValue; null means no pair is stored.
    private var savedContext: CoroutineContext? = null
    private var savedValue: Any? = null

    override fun resumeWithResult(state: Any?) {
        val context = savedContext
        if (context != null) {
            ThreadContextKt.`¢`(context, savedValue)
            savedContext = null
            savedValue = null
        }
        val result = recoverState(state, delegate)
        val continuationContext = delegate.context
        val oldValue = ThreadContextKt.`¤`(continuationContext, null)
        // When the returned value is the same object as ThreadContextKt.`¢`, no update runs and
        // newValue stays null.
        val newValue = if (oldValue !== ThreadContextKt.`¢`) {
            CoroutineSupport.updateThreadContext(delegate, continuationContext, oldValue)
        } else null
        try {
            delegate.resumeWith(result)
        } finally {
            // Runs even if resumeWith throws; the old value is put back unless newValue exists and
            // its releaseIfSet returns false.
            if (newValue == null || newValue.releaseIfSet()) {
                ThreadContextKt.`¢`(continuationContext, oldValue)
            }
        }
    }

    // Returns true and clears the pair only if one was stored, so a second call in a row returns
    // false.
    fun releaseIfSet(): Boolean {
        if (savedContext == null) {
            return false
        }
        savedContext = null
        savedValue = null
        return true
    }

    fun saveContext(context: CoroutineContext, oldValue: Any?) {
        savedContext = context
        savedValue = oldValue
    }
}
