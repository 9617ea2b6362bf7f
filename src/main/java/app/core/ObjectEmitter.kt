/*
 * Emitter that accepts any value, null included, and does nothing with it.
 */
package app.core

class ObjectEmitter: Emitter<Any?>{

    override suspend fun emit(value: Any?) {

    }
}
