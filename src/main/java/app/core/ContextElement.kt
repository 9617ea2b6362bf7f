/*
 * Coroutine context element carrying a mutable enabled flag that starts false and is looked up in
 * a context through its companion Key.
 */
package app.core

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.JvmField

class ContextElement : AbstractCoroutineContextElement(ContextElement) {
    companion object Key : CoroutineContext.Key<ContextElement>
    @JvmField
    var enabled: Boolean = false
}
