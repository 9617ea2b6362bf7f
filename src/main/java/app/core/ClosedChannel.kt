/*
 * Closed-channel marker that acts as its own sender: trySend and prepareOperation call otherOp's
 * member when one is passed and return the resume token, while send, execute and completeOperation
 * do nothing.
 */
package app.core

import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.coroutines.channels.ClosedSendChannelException

class ClosedChannel<in E : Any>(@JvmField val closeCause: Throwable?) : OperationDescriptor(), ChannelSender<E> {
    override fun trySend(element: E, otherOp: kotlinx.coroutines.internal.ua3.ua4?): Symbol {
        otherOp?.`¥`()
        return ResumeTokens.TOKEN
    }

    override fun send(element: E) {}
    override val offered: ClosedChannel<E> get() = this
    override fun takeAffectedNode() = this
    override fun prepareOperation(otherOp: kotlinx.coroutines.internal.ua3.ua4?): Symbol {
        otherOp?.`¥`()
        return ResumeTokens.TOKEN
    }
    override fun execute() {}
    override fun completeOperation(closed: ClosedChannel<*>) {}
    /**
     * Without a closeCause, each read builds a fresh closed-channel exception of the matching kind
     * for receivers or senders.
     */
    val receiveException: Throwable get() = closeCause ?: ClosedReceiveChannelException("Channel was closed")
    val sendException: Throwable get() = closeCause ?: ClosedSendChannelException("Channel was closed")
    override fun toString(): String = "Closed@${hexAddress(this)}[$closeCause]"
}
