/*
 * Base channel sender that reports every offer as successful and, by default, has no handler for
 * undelivered values.
 */
package app.core

import kotlinx.coroutines.internal.ua3

internal abstract class AbstractSender<E> : ua3(), ChannelSender<E> {

    override fun offerResult(): ChannelSymbol = OFFER_SUCCESS

    open fun onUndelivered(value: E): Function1<Throwable, UnitObject>? = null
    abstract fun completeClose(closed: ClosedChannel<*>)

}
