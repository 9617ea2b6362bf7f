/*
 * Builds a channel on AbstractChannel that keeps no buffer of its own: an offer either meets a
 * waiting receiver or is handed over through sendBuffered, retrying until it succeeds or finds the
 * channel closed. When the channel is cancelled, each pending send left in the queue is either
 * given to onUndeliveredElement or completed with the closed token. Any errors from that handler
 * are gathered and thrown once at the end.
 */
package app.core

import kotlinx.coroutines.channels.AbstractChannel
import kotlinx.coroutines.internal.UndeliveredElementException
import kotlinx.coroutines.internal.callUndeliveredElementCatchingException

open class ClosableChannel<E>(
    onUndeliveredElement: ((E) -> Unit)?
) : AbstractChannel<E>(onUndeliveredElement) {
    override fun offerInternal(element: E): Any {
        while (true) {
            val send = super.offerInternal(element)
            when (send) {
                ChannelSentinels.OFFER_SUCCESS -> return ChannelSentinels.OFFER_SUCCESS
                ChannelSentinels.OFFER_FAILED -> {
                    // A null from sendBuffered means the element went through and a ClosedChannel
                    // ends the offer; any other result goes round the loop again.
                    val receive = sendBuffered(element) ?: return ChannelSentinels.OFFER_SUCCESS
                    if (receive is ClosedChannel<*>) return receive
                }
                else -> {
                    if (send is ClosedChannel<*>) return send
                    error("Invalid offerInternal result $send")
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCancelIdempotentList(list: Any, closed: ClosedChannel<*>) {
        // Handler errors are chained into this one exception rather than stopping the walk, so
        // every pending send is handled before anything is thrown.
        var undeliveredElementException: UndeliveredElementException? = null
        if (list !is ArrayList<*>) {
            val send = list as ChannelSend
            if (send is kotlinx.coroutines.channels.ua2.ua2_2<*>) {
                undeliveredElementException = onUndeliveredElement?.callUndeliveredElementCatchingException(send.Ì as E, undeliveredElementException)
            } else {
                send.completeOperation(closed)
            }
        } else {
            // Pending sends are visited from the last one to the first one
            for (i in list.size - 1 downTo 0) {
                val send = list[i] as ChannelSend
                if (send is kotlinx.coroutines.channels.ua2.ua2_2<*>) {
                    undeliveredElementException = onUndeliveredElement?.callUndeliveredElementCatchingException(send.Ì as E, undeliveredElementException)
                } else {
                    send.completeOperation(closed)
                }
            }
        }
        if (undeliveredElementException != null) throw undeliveredElementException
    }

    final override val isBufferAlwaysEmpty: Boolean get() = true
    final override val isBufferEmpty: Boolean get() = true
    final override val isBufferAlwaysFull: Boolean get() = false
    final override val isBufferFull: Boolean get() = false
}
