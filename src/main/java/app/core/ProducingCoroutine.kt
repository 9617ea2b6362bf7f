/*
 * A coroutine that owns a channel and closes it when it ends: with the cause on cancellation, or
 * plainly on completion.
 */
package app.core

import kotlin.coroutines.CoroutineContext

open class ProducingCoroutine<E>(parentContext: CoroutineContext, channel: CoroutineChannel<E>) :
    ChannelBackedCoroutine<E>(parentContext, channel, active = true, initParentJob = true),
    ProducingScope<E> {
    override fun isActive(): Boolean = super.isActive()

    override fun onCancelled(cause: Throwable, handled: Boolean) {
        // If close returns false and handled is false, the cause goes to handleCoroutineException
        // instead.
        val closed = channel.close(cause)
        if (!closed && !handled) {
            handleCoroutineException(context, cause)
        }
    }

    override fun onCompleted(value: Completion) {
        // Normal completion closes the channel.
        channel.close()
    }
}
