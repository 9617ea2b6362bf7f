/*
 * Declares a contract for sending elements of type E, which is contravariant.
 */
package app.core

interface ChannelSender<in E> {
    fun pendingOp(): Any
    fun send(element: E)
    fun trySend(element: E, otherOp: kotlinx.coroutines.internal.ua3.ua4?): Symbol?
}
