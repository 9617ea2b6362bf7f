/*
 * Job listener that, on any invoke, resumes the child continuation via tryResumeWithCause with its
 * owning job.
 */
package app.core

import kotlin.jvm.JvmField

class ChildContinuation(
    @JvmField val child: CancellableContinuationImpl<*>
) : JobNode() {
    override fun onCancellation(cause: Throwable?) {
        child.completeResume(child.tryResumeWithCause(job))
    }

    override fun invoke(cause: Throwable?) {
        onCancellation(cause)
    }
}
