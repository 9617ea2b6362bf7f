/*
 * Minimal scope that holds the given coroutine context and shows it in toString.
 */
package app.core

import kotlin.coroutines.CoroutineContext

internal class ContextScope constructor(context: CoroutineContext) : CoroutineScope {
	override val coroutineContext: CoroutineContext = context
	override fun toString(): String = "CoroutineScope(coroutineContext=$coroutineContext)"
}
