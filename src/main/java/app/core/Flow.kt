/*
 * Declares a suspending collect that pushes values into an Emitter.
 */
package app.core

import kotlinx.coroutines.InternalCoroutinesApi

interface Flow<T> {
    @InternalCoroutinesApi
    suspend fun collect(collector: Emitter<T>)
}
