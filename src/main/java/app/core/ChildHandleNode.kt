/*
 * Links a child job to its parent: the parent's cancellation is forwarded to the child, and the
 * child's cancellation is reported to the parent.
 */
package app.core

import kotlin.jvm.JvmField

@Suppress("DEPRECATION_ERROR")
class ChildHandleNode(
    @JvmField val childJob: ChildJob
) : JobNode(), ChildHandle {
    override val parent: ActiveJob get() = job

    override fun childCancelled(cause: Throwable): Boolean = job.childCancelled(cause)
    override fun onCancellation(cause: Throwable?) {
        childJob.parentCancelled(job)
    }
    override fun invoke(cause: Throwable?) = onCancellation(cause)
}
