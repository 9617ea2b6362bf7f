/*
 * An Emitter that ignores its value and throws error, which must be set first.
 */
package app.core

class ErrorEmitter : Emitter<Any?> {
    lateinit var error: Throwable

    override suspend fun emit(value: Any?) {
        throw error
    }

}
