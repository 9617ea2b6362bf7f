/*
 * Emitter that accepts any value, including null, and discards it.
 */
package app.core

object NoOpCollector : Emitter<Any?> {
    override suspend fun emit(value: Any?) {}
}
