/*
 * Suspending sink: implementers receive each value handed to emit.
 */
package app.core

interface Emitter <T>{

    suspend fun emit(value:T)


}
