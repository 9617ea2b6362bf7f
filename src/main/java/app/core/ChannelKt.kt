/*
 * Picks a channel implementation from a requested capacity and overflow policy. The special
 * capacity values select rendezvous, conflated, unlimited or default-sized buffers, and any other
 * value gives an array buffer of that size.
 */
package app.core

import kotlinx.coroutines.channels.BufferOverflow

public fun <E> Channel(
    capacity: Int = 0,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
    onUndeliveredElement: Function1<E, Unit>? = null
): Channel<E> =
    when (capacity) {
        0 -> { // no buffer
            // Zero capacity stays unbuffered only when senders suspend. With a dropping policy it
            // becomes a one-slot array channel, so Channel(0, DROP_LATEST) holds one element.
            if (onBufferOverflow == BufferOverflow.SUSPEND)
                RendezvousChannel(onUndeliveredElement)
            else
                ArrayChannel(1, onBufferOverflow, onUndeliveredElement)
        }
        -1 -> { // conflated
            require(onBufferOverflow == BufferOverflow.SUSPEND) {
                "CONFLATED capacity cannot be used with non-default onBufferOverflow"
            }
            ConflatedChannel(onUndeliveredElement)
        }
        Int.MAX_VALUE -> UnlimitedChannel(onUndeliveredElement) // onBufferOverflow is not used here
        -2 -> ArrayChannel( // default buffer size when suspending
            if (onBufferOverflow == BufferOverflow.SUSPEND) Channel.defaultBuffer else 1,
            onBufferOverflow, onUndeliveredElement
        )
        else -> {
            // A one-slot buffer that drops the oldest element is served by the conflated
            // implementation, so Channel(1, DROP_OLDEST) returns a ConflatedChannel.
            if (capacity == 1 && onBufferOverflow == BufferOverflow.DROP_OLDEST)
                ConflatedChannel(onUndeliveredElement)
            else
                ArrayChannel(capacity, onBufferOverflow, onUndeliveredElement)
        }
    }
