/*
 * Declares a receive source that can also hand out a read-only view of itself.
 */
package app.core

import kotlinx.coroutines.ExperimentalCoroutinesApi
import app.core.s2

@ExperimentalCoroutinesApi
public interface ExperimentalChannelView<E> : s2, ReceiveSource2<E> {
    public fun asReadOnly(): ReceiveSource2<E>
}
