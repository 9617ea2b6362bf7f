/*
 * A channel base that reports its buffer as both always empty and always full, so it never holds
 * elements and each send has to meet a receiver; the final overrides keep subclasses from changing
 * that.
 */
package app.core

import kotlinx.coroutines.channels.AbstractChannel

open class ElementChannel<E>(onUndeliveredElement: SuccessCallback<E>?) : AbstractChannel<E>(onUndeliveredElement) {
    final override val isBufferAlwaysEmpty: Boolean
        get() = true
    final override val isBufferEmpty: Boolean
        get() = true
    final override val isBufferAlwaysFull: Boolean
        get() = true
    final override val isBufferFull: Boolean
        get() = true
}
