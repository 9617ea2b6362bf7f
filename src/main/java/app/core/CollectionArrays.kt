/*
 * Copies a collection into an array without trusting size: the array starts at size, grows by
 * about half if the iterator yields more elements, and is trimmed if it yields fewer. The second
 * overload fills the caller's array when it is long enough, nulling the slot after the last
 * element. Otherwise it allocates a new array of the same component type.
 */
package app.core

import java.util.Arrays

fun Collection<*>.toArray(): Array<Any?> {
    val size = size
    if (size != 0) {
        val iterator = iterator()
        if (iterator.hasNext()) {
            var result = arrayOfNulls<Any?>(size)
            var index = 0
            while (true) {
                result[index++] = iterator.next()
                if (index >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }
                    // The collection grew while iterating: enlarge by about half
                    var newSize = (index * 3 + 1) ushr 1
                    // ushr keeps the result positive when index*3+1 overflows Int, so 10 grows to
                    // 15; only a wrap that gives no growth clamps to MAX_ARRAY_SIZE, and reaching
                    // that cap throws OutOfMemoryError.
                    if (newSize <= index) {
                        if (index >= MAX_ARRAY_SIZE) {
                            throw OutOfMemoryError()
                        }
                        newSize = MAX_ARRAY_SIZE
                    }
                    result = Arrays.copyOf(result, newSize)
                } else if (!iterator.hasNext()) {
                    // Iteration ended early: size 5 but only 3 elements yields an array of length
                    // 3.
                    return Arrays.copyOf(result, index)
                }
            }
        }
    }
    return EMPTY_ARRAY
}

@Suppress("UNCHECKED_CAST")
fun Collection<*>.toArray(array: Array<Any?>?): Array<Any?> {
    // A null array argument throws NullPointerException here.
    val target = array!!
    val size = size
    if (size != 0) {
        val iterator = iterator()
        if (iterator.hasNext()) {
            var result = if (size <= target.size)
                target
            else
                java.lang.reflect.Array.newInstance(target.javaClass.componentType, size) as Array<Any?>
            var index = 0
            while (true) {
                result[index++] = iterator.next()
                if (index >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }
                    // The collection grew while iterating: enlarge by about half
                    var newSize = (index * 3 + 1) ushr 1
                    if (newSize <= index) {
                        if (index >= MAX_ARRAY_SIZE) {
                            throw OutOfMemoryError()
                        }
                        newSize = MAX_ARRAY_SIZE
                    }
                    result = Arrays.copyOf(result, newSize)
                } else if (!iterator.hasNext()) {
                    if (result === target) {
                        // Nulling the next slot marks where the copied elements end inside the
                        // caller's longer array.
                        target[index] = null
                        return target
                    }
                    return Arrays.copyOf(result, index)
                }
            }
        }
    }
    // Empty collection: the caller's array comes back with its first slot nulled.
    if (target.isNotEmpty()) {
        target[0] = null
    }
    return target
}

private const val MAX_ARRAY_SIZE = Int.MAX_VALUE - 2

private val EMPTY_ARRAY = arrayOfNulls<Any?>(0)
