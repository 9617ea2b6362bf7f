/*
 * A context element that selects a state from a coroutine context and is given the old state when
 * it changes.
 */
package app.core

import kotlin.coroutines.CoroutineContext

interface StateElement<S> : CoroutineContext.Element {
    fun selectState(context: CoroutineContext): S
    fun onStateChanged(context: CoroutineContext, oldState: S)
}
