/*
 * Implements a lock-free queue as a chain of QueueSegment objects, starting with a segment of
 * capacity 8. The current segment sits in _cur and is swapped only by compare-and-set. Each
 * operation retries on the current segment. When addLast gets code 1 or removal gets CLOSED, the
 * queue advances to cur.next(). A failed swap means another thread already advanced, so the loop
 * just rereads _cur.
 */
package app.core

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

public open class LockFreeQueue<E : Any>(singleConsumer: Boolean) {
    private companion object {
        private val updater = AtomicReferenceFieldUpdater
            .newUpdater(LockFreeQueue::class.java, Any::class.java, "_cur")
    }

    @Volatile
    private var _cur: Any = QueueSegment<E>(8, singleConsumer)

    public fun close() {
        while (true) {
            val cur = _cur as QueueSegment<E>
            if (cur.close()) return
            updater.compareAndSet(this, cur, cur.next())
        }
    }

    /**
     * Reads the current segment only.
     */
    public val size: Int get() = (_cur as QueueSegment<E>).size

    @Suppress("UNCHECKED_CAST")
    public fun addLast(element: E): Boolean {
        while (true) { // lock-free loop on cur
            val cur = _cur as QueueSegment<E>
            when (cur.addLast(element)) {
                0 -> return true
                // Code 2 ends the attempt with false instead of advancing.
                2 -> return false
                1 -> updater.compareAndSet(this, cur, cur.next()) // move to next
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    public fun removeFirstOrNull(): E? {
        while (true) {
            val cur = _cur as QueueSegment<E>
            val result = cur.removeFirstOrNull()
            if (result !== QueueSegment.CLOSED) return result as E?
            updater.compareAndSet(this, cur, cur.next())
        }
    }
}
