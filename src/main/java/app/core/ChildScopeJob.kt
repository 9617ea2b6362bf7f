package app.core

internal open class ChildScopeJob(parent: Job?) : JobBase(active = true) , CoroutineMarker {
	init {
		initParent(parent)
	}

	override val isLeafNode: Boolean
		get() = allChildNodes

	/**
	 * Computed once, after initParent runs in the init block, so later parent changes are not
	 * seen.
	 */
	private val allChildNodes: Boolean = checkAllChildNodes()

	override val isScopeOwner: Boolean
		get() = true

	// Walks up the parents while each is linked through a ChildHandleNode, until a leaf node is reached
	private fun checkAllChildNodes() : Boolean {
		// With no parent, or a parent handle of another kind, the result is false.
		val parentNode = parentHandle as? ChildHandleNode ?: return false
		var job = parentNode.job

		while (!job.isLeafNode) {
			val node = job.parentHandle as? ChildHandleNode ?: return false
			job = node.job
		}
		return true
	}
}
