/*
 * Base for nodes that apply themselves to a value and compare by priority rank, where the lower
 * rank wins.
 */
package app.core

abstract class PrioritizedNode {
    abstract fun applyTo(affected: Any?): Any?

    abstract val priorityValue: PriorityValue<*>?

    fun isHigherPriorityThan(that: PrioritizedNode): Boolean {
        // If either node has no priority value, neither counts as higher.
        val a = priorityValue ?: return false
        val b = that.priorityValue ?: return false
        return a.rank < b.rank
    }

    override fun toString(): String {
        return classSimpleName(this) + "@" + hexAddress(this)
    }
}
