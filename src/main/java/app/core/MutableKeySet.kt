/*
 * A live key view over a MapBuilder, reached through the internal-access suppression at the top.
 * Size, lookups, iteration, clear and single removals all go straight to the backing map. Adding
 * is refused because a key alone gives no value to store. Bulk removals check mutability first and
 * then use the set's default iterator-based removal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlin.collections.builders.MapBuilder

internal class MutableKeySet<E>(private val backing: MapBuilder<E, *>) : AbstractMutableSet<E>() {
    override fun add(element: E): Boolean = throw UnsupportedOperationException()
    override fun addAll(elements: Collection<E>): Boolean = throw UnsupportedOperationException()

    override fun removeAll(elements: Collection<E>): Boolean {
        // Checking before delegating makes a read-only builder throw even when no element would
        // match and the iterator would never remove anything.
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }

    override fun clear() = backing.clear()
    override val size: Int get() = backing.size
    override fun contains(element: E): Boolean = backing.containsKey(element)
    override fun isEmpty(): Boolean = backing.isEmpty()
    override fun iterator(): MutableIterator<E> = backing.keysIterator()
    /**
     * A non-negative index from removeKey means the key was found and removed, so only that case
     * reports true.
     */
    override fun remove(element: E): Boolean = backing.removeKey(element) >= 0
}
