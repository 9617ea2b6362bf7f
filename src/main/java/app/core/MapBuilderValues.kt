// MapBuilder and its members are internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlin.collections.builders.MapBuilder

/**
 * Mutable values view of a [MapBuilder]; adding values is not supported.
 */
class MapBuilderValues<V>(
    private val backing: MapBuilder<*, V>
): BaseMutableCollection<V>() {
    /**
     * A value cannot be inserted without a key, so both add methods throw.
     */
    override fun add(element: V): Boolean = throw UnsupportedOperationException()
    override fun addAll(elements: Collection<V>): Boolean = throw UnsupportedOperationException()
    override fun clear(){ backing.clear() }
    override fun contains(element: V): Boolean = backing.containsValue(element)
    override fun isEmpty(): Boolean = backing.isEmpty()
    /**
     * The iterator comes from the backing map, so removing through it changes the map.
     */
    override fun iterator(): MutableIterator<V> = backing.valuesIterator()
    override fun removeAll(elements: Collection<V>): Boolean {
        // Mutability is checked first, so a read-only map fails before any element is examined.
        backing.checkIsMutable()
        return super.removeAll(elements)
    }
    override fun remove(element: V): Boolean = backing.removeValue(element)
    override fun retainAll(elements: Collection<V>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }
    /**
     * Counts entries, so repeated values are counted once per entry.
     */
    override val size: Int get() = backing.size
}
