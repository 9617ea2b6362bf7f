/*
 * Base for a completion node that is always active and has no node list. The job must be assigned
 * before dispose or toString, or the lateinit access throws.
 */
package app.core

abstract class JobNode : CancelHandlerBase2(), DisposableHandle, CompletionState {
    lateinit var job: JobList

    override fun dispose() {
        job.remove(this)
    }

    override val isActive: Boolean
        get() = true


    override val list: NodeList?
        get() = null

    override fun toString(): String {
        return classSimpleName(this) + "@" + hexAddress(this) + "[job@" + hexAddress(
            this.job
        ) + "]"
    }
}
