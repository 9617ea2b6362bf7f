/*
 * Creates a NonCancellableChild marker, optionally attached to a parent Job2.
 */
package app.core

object ScopeFactory {

    fun create(parent: Job2? = null): CoroutineMarker = NonCancellableChild(parent)
}
