/*
 * Wraps an upstream flow as a channel-backed flow operator whose context, capacity and overflow
 * policy can be changed later. create rebuilds the operator around the same upstream with the new
 * settings, and flowCollect passes every upstream value straight to the collector.
 */
package app.core

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.internal.ChannelFlowOperator

class BufferedChannelFlow<T> constructor(
    flow: Flow<T>,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = -3,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : ChannelFlowOperator<T, T>(flow, context, capacity, onBufferOverflow) {
    override fun create(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): ChannelFlow<T> = BufferedChannelFlow(flow, context, capacity, onBufferOverflow)

    override suspend fun flowCollect(collector: Emitter<T>) = flow.collect(collector)
}
