/*
 * Presents an IntArray as a read-only collection of UInt, keeping the given array. Each stored int
 * is read bit for bit as unsigned, so -1 yields 4294967295. Iteration goes through UIntIterator,
 * which walks the array from index 0 and throws NoSuchElementException past the end.
 */
package app.core

import kotlin.ExperimentalUnsignedTypes
import kotlin.SinceKotlin
import kotlin.jvm.JvmInline

@JvmInline
@ExperimentalUnsignedTypes
@SinceKotlin("1.3")
value class UIntArray @PublishedApi internal constructor(
    @PublishedApi
    internal val storage: IntArray
) : Collection<UInt> {
    override val size: Int get() = storage.size

    override fun iterator(): Iterator<UInt> = UIntIterator(storage)

    override fun contains(element: UInt): Boolean {
        return any { it == element }
    }

    override fun containsAll(elements: Collection<UInt>): Boolean {
        // Any element that is not a UInt makes the result false.
        return (elements as Collection<*>).all { it is UInt && contains(it) }
    }

    override fun isEmpty(): Boolean = this.size == 0
}

private class UIntIterator(private val array: IntArray) : UIntIteratorBase() {
    private var position: Int = 0

    override fun hasNext(): Boolean {
        return position < array.size
    }

    override fun nextUInt(): UInt {
        if (position >= array.size) throw NoSuchElementException(position.toString())
        return array[position++].toUInt()
    }
}
