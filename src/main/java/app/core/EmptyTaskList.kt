/*
 * A completion state that is never active and exposes the task list it was given.
 */
package app.core

class EmptyTaskList(override val tasks: TaskList) : CompletionState {
    override val isActive: Boolean
        get() = false

    override fun toString(): String {
        return super.toString()
    }
}
