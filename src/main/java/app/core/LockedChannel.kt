package app.core

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.channels.AbstractChannel
import kotlinx.coroutines.internal.UndeliveredElementException
import kotlinx.coroutines.internal.callUndeliveredElementCatchingException

/**
 * Holds at most one buffered element, and a new one replaces it. value is read and written only
 * under lock.
 */
open class LockedChannel<E>(
    onUndeliveredElement: ((E) -> Unit)?
) : AbstractChannel<E>(onUndeliveredElement) {

    // Guarded by lock
    // Outstanding value
    private var value: Any? = EMPTY

    final override val isBufferAlwaysEmpty: Boolean get() = false
    final override val isBufferEmpty: Boolean get() = lock.withLock { value === EMPTY }
    final override val isBufferAlwaysFull: Boolean get() = false
    final override val isBufferFull: Boolean get() = false

    private val lock = ReentrantLock()

    /*
     * Replaces the buffered value and returns the exception thrown while
     * handing the replaced value to onUndeliveredElement, if any.
     */
    private fun replaceValue(element: Any?): UndeliveredElementException? {
        val previous = value

        // The replaced element goes to onUndeliveredElement. Its exception is returned, not
        // thrown, so callers can finish changing state first.
        @Suppress("UNCHECKED_CAST")
        val current = if (previous === EMPTY) null else onUndeliveredElement?.callUndeliveredElementCatchingException(previous as E)
        value = element

        return current
    }

    override fun offerInternal(element: E): Any {
        var sender: ChannelSender<E>? = null
        lock.withLock {
            // A closed channel takes nothing, not even into the buffer.
            closedForSend?.let { return it }

            // See if there is a sender
            if (value === EMPTY) {
                // Take queued entries until one accepts the element
                while (true) {
                    // Waiting receivers are tried only while nothing is buffered.
                    val send = takeFirstReceiveOrPeekClosed() ?: break // break when nothing found
                    if (send is ClosedChannel<*>) return send

                    if (send.trySend(element, null) !== null) {
                        sender = send
                        break
                    }
                }
            }

            if (sender === null) {
                // Nothing took the element: buffer it
                val existingElement = replaceValue(element)
                // This is thrown after value already holds the new element.
                if (existingElement !== null) {
                    throw existingElement
                }
                return OFFER_SUCCESS
            }
        }

        // Delivery runs outside the lock, so resuming the receiver never happens while the lock is
        // held.
        sender!!.send(element)
        return sender!!.getSendResult()
    }

    override fun enqueueReceive(receive: AbstractSender<in E>): Boolean =
        lock.withLock {
            super.enqueueReceive(receive)
        }

    override fun onCancelIdempotent(wasClosed: Boolean) {
        // clear the buffered value first
        val undeliveredElementException = lock.withLock {
            // The buffered value is cleared under lock. Any handler exception is thrown only after
            // super has finished cancelling.
            return@withLock replaceValue(EMPTY)
        }

        super.onCancelIdempotent(wasClosed)
        undeliveredElementException?.let { throw it } // throw UndeliveredElementException at the end if there was one
    }

    override fun pollInternal(): Any? {
        lock.withLock {
            val result = value
            when {
                // An empty buffer reports the close token if closed, else POLL_FAILED.
                result === EMPTY -> return (closedForSend ?: POLL_FAILED)
                else -> {
                    value = EMPTY // fake poll of the element from buffer
                    return result
                }
            }
        }
    }

    override fun pollSelectInternal(select: SelectInstance<*>): Any? {
        lock.withLock {
            val result = value

            when {
                result === EMPTY -> return (closedForSend ?: POLL_FAILED)
                // trySelect runs before the take, so a select already won by another clause leaves
                // the element buffered.
                !select.trySelect() -> return ALREADY_SELECTED
                else -> {
                    value = EMPTY // fake poll of the element from buffer
                    return result
                }
            }
        }
    }

    override val bufferDebugString: String get() = "(value=$value)"

}
