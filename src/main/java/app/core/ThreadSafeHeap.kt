/*
 * Array-backed binary min-heap whose nodes record their own index and owning heap, so a node can
 * be removed from the middle. removeNode, removeFirstOrNull and peekSynchronized lock on the heap,
 * while addNode, removeAtImpl and peek do not, so callers of those need that lock. Every swap
 * rewrites both nodes' indexes to match their slots.
 */
package app.core

import kotlinx.coroutines.InternalCoroutinesApi

@InternalCoroutinesApi
internal open class ThreadSafeHeap<T> where T : ChildNode, T : Comparable<T> {

    private var nodes: Array<T?>? = null

    @Volatile
    var size: Int = 0
        private set

    val isEmpty: Boolean get() = size == 0

    @PublishedApi
    internal fun peek(): T? = nodes?.get(0)

    // Removes [node] if it is still attached.
    fun removeNode(node: T): Boolean = synchronized(this) {
        if (node.node == null) return false
        removeAtImpl(node.index)
        return true
    }

    fun removeFirstOrNull(): T? = synchronized(this) { if (size > 0) removeAtImpl(0) else null }

    val peekSynchronized: T? get() = synchronized(this) { peek() }

    @PublishedApi
    internal fun addNode(node: T) {
        node.heap = this
        val array = realloc()
        val i = size
        size = i + 1
        array[i] = node
        node.index = i
        siftUpFrom(i)
    }

    @PublishedApi
    internal fun removeAtImpl(index: Int): T {
        val array = nodes!!
        size--
        if (index < size) {
            // The last node fills the hole and sifts up or down. For [1,5,3,7], removing index 1
            // moves 7 there and 5 to the end; 7 is not below its parent 1 and has no children, so
            // it stays.
            swap(index, size)
            val p = (index - 1) / 2
            if (index > 0 && array[index]!! < array[p]!!) {
                swap(index, p)
                siftUpFrom(p)
            } else {
                siftDownFrom(index)
            }
        }
        val result = array[size]!!
        result.heap = null
        result.index = -1
        array[size] = null // clear ref
        return result
    }

    private fun siftUpFrom(i: Int) {
        if (i <= 0) return
        val midArray = nodes!!
        var i = i
        while (i > 0) {
            val p = (i - 1) / 2
            // Stops at the first parent that is not larger. Adding 2 to [1,5,3] places it at 3,
            // swaps it with 5, then stops under 1.
            if (midArray[p]!! <= midArray[i]!!) return
            swap(i, p)
            i = p
        }
    }

    private fun siftDownFrom(i: Int) {
        val midArray = nodes!!
        var i = i
        while (true) {
            var j = 2 * i + 1
            if (j >= size) return
            if (j + 1 < size && midArray[j + 1]!! < midArray[j]!!) j++
            if (midArray[i]!! <= midArray[j]!!) return
            swap(i, j)
            i = j
        }
    }

    private fun swap(i: Int, j: Int) {
        val array = nodes!!
        val ni = array[j]!!
        val nj = array[i]!!
        array[i] = ni
        array[j] = nj
        ni.index = i
        nj.index = j
    }

    private fun realloc(): Array<T?> {
        val array = nodes
        return when {
            // The first add allocates 4 slots; a full array doubles, so a size of 4 grows to 8.
            array == null -> (arrayOfNulls<ChildNode>(4) as Array<T?>).also { nodes = it }
            size < array.size -> array
            else -> array.copyOf(2 * size).also { nodes = it }
        }
    }
}
