/*
 * Job handler that resumes its continuation with Unit, whatever the cause.
 */
package app.core

private class ResumeOnCancel(private val continuation: Continuation3<Unit>) : JobNode() {
    override fun invoke(cause: Throwable?) {
        continuation.resumeWith(Result.success(Unit))
    }
}
