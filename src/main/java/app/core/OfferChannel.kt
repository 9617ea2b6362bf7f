/*
 * A channel that is both a Sink and an Emitter, exposing its size as a source, an offer that
 * reports success and a reset.
 */
package app.core

import kotlinx.coroutines.ExperimentalCoroutinesApi

internal interface OfferChannel<T : Any> : Sink<T>, Emitter<T> {
    val sizeFlow: TypedSource<Int>

    fun offer(t: T): Boolean

    @ExperimentalCoroutinesApi
    fun reset()
}
