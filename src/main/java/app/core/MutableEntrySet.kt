/*
 * Exposes a MapBuilder's entries as a mutable set view. Reads, removals and clear go straight to
 * the backing builder, and adding entries throws UnsupportedOperationException. The file-level
 * Suppress lets this code reach MapBuilder members that are internal to the standard library.
 * removeAll and retainAll call checkIsMutable first, so a map that is no longer mutable rejects
 * them before the inherited loop runs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlin.collections.builders.MapBuilder

internal class MutableEntrySet<K, V>(private val backing: MapBuilder<K, V>) : AbstractMutableEntrySet<Map.Entry<K, V>, K, V>() {
    override val size: Int get() = backing.size

    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun iterator(): MutableIterator<Map.Entry<K, V>> = backing.entriesIterator()

    override fun containsEntry(element: Map.Entry<K, V>): Boolean = backing.containsEntry(element)

    override fun add(element: Map.Entry<K, V>): Boolean = throw UnsupportedOperationException()

    override fun removeEntry(element: Map.Entry<K, V>): Boolean = backing.removeEntry(element)

    override fun containsAll(elements: Collection<Map.Entry<K, V>>): Boolean = backing.containsAllEntries(elements)

    override fun addAll(elements: Collection<Map.Entry<K, V>>): Boolean = throw UnsupportedOperationException()

    override fun removeAll(elements: Collection<Map.Entry<K, V>>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<Map.Entry<K, V>>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }

    override fun clear() {
        backing.clear()
    }
}
