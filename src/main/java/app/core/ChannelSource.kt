package app.core

import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.channels.ReceiveChannel

/**
 * Every use needs an opt-in to ObsoleteCoroutinesApi.
 */
@ObsoleteCoroutinesApi
interface ChannelSource<E> : ReceiveSource2<E> {

    /**
     * Returns a reference to the underlying [ReceiveChannel] that this object wraps.
     */
    val channel: ReceiveChannel<E>
}
