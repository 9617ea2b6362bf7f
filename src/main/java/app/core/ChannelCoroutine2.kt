/*
 * Runs a coroutine that is itself a channel: every channel operation is forwarded to the wrapped
 * channel, and cancelling the coroutine also cancels that channel.
 */
package app.core

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.JobCancellationException

open class ChannelCoroutine2<E>(
    parentContext: CoroutineContext,
    /** 通道操作都委托给它 */
    protected val channel: Channel<E>,
    initParentJob: Boolean,
    active: Boolean
) : AbstractCoroutine<Unit>(parentContext, initParentJob, active), Channel<E> by channel {

    fun asReadOnly(): Channel<E> = this

    final override fun cancel(cause: CancellationException?) {
        // A repeated cancel returns at once. A null cause is replaced by a job cancellation
        // exception that names this coroutine.
        if (isCancelled) return
        cancelImpl( cause ?: JobCancellationException(JobCancellation.cancellationMessage(this), null, this) )
    }

    override fun cancelImpl(cause: Throwable) {
        val exception = JobCancellation.toCancellationException(this, cause)
        // The channel is cancelled with the same converted exception before the coroutine's job is
        // cancelled.
        channel.cancel(exception)
        cancelCoroutine(exception)
    }
}
