/*
 * Completion state with no handler list that only records whether it is active.
 */
package app.core

private class EmptyState(override val isActive: Boolean) : CompletionState {
    override val list: HandlerList? get() = null
    override fun toString(): String = "Empty{${if (isActive) "Active" else "New"}}"
}
