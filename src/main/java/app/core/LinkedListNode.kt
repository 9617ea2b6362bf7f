/*
 * Base for nodes of a concurrent doubly linked list whose neighbour fields are volatile and
 * updated through field updaters. The next property hides a closed marker, so a closed tail reads
 * as null. setNextIfNull appends a successor with a compare-and-set, and correctPrevLinks joins a
 * node's nearest live neighbours, skipping removed ones.
 */
package app.core

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * 双向链表节点基类，节点可以被标记为已删除并从链表中摘除
 */
abstract class LinkedListNode<N : LinkedListNode<N>>(
    prev: N?
) {
    @Volatile private var _prev: Any? = prev

    /**
     * 原始的下一个节点引用，可能为null或关闭标记
     */
    private val nextRaw: Any?
        get() = this._next


    @Volatile private var _next: Any? = null  // 下一个节节点引用

    /**
     * 双向链表中当前节点的上一个节点
     */
    val prev: N?
        get() {
            return _prev as N?
        }

    /**
     * 双向链表中当前节点的下一个节点。
     * 如果遇到关闭标记则返回null
     */
    val next: N?
        get() {
            val nextNode = nextRaw
            return if (nextNode === ClosedMarker.closed) null else {
                nextNode as N?
            }
        }
    abstract val isRemoved: Boolean // 是否已删除

    val isTail: Boolean    // 是否在队尾
        get() = next == null

    // 去掉当前节点的前向引用
    fun clearPrev() {
        // An ordered write that other threads may see later than they would see a volatile write.
        Companion.prevUpdater.lazySet(this, null)
    }

    private fun findPrevLive(): N? {
        var current = prev
        while (current != null && current.isRemoved) {
            val rawPrev = current._prev
            current = rawPrev as N?
        }
        return current
    }

    private fun findNext(): N? {
        // Needs a following node at every step; reaching the end throws NullPointerException.
        var current = next!!
        while (current.isRemoved) {
            current = current.next!!
        }
        return current
    }

    // 将前后最近的未删除节点互相链接，直到两者都未被删除为止
    fun correctPrevLinks() {
        while (true) {
            val preRemovedNode = findPrevLive()
            val nextNode = this.findNext()!!
            nextNode._prev = preRemovedNode
            if (preRemovedNode != null) {
                preRemovedNode._next = nextNode
            }

            // The loop runs again when either neighbour was removed after being found, since the
            // links just written may then point at a removed node.
            if (nextNode.isRemoved) continue
            if (preRemovedNode?.isRemoved != true) {
                break
            } else {
                continue
            }
        }
    }

    /**
     * 设置next字段的引用
     * @return 该引用是否之前为null
     */
    fun setNextIfNull(ref: N): Boolean {
        // Fails once _next holds anything, including the closed marker, so at most one successor
        // is ever attached.
        return nextUpdater.compareAndSet(this, null, ref)
    }

    private companion object {
        /**
         * The updaters find the fields by name through reflection, so renaming _next or _prev
         * breaks them.
         */
        private val nextUpdater =
            AtomicReferenceFieldUpdater.newUpdater(LinkedListNode::class.java, Any::class.java, "_next")
        private val prevUpdater: AtomicReferenceFieldUpdater<LinkedListNode<*>, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(LinkedListNode::class.java, Any::class.java, "_prev")
    }
}
