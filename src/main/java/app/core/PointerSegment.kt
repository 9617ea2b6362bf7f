package app.core

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

abstract class PointerSegment<S : PointerSegment<S>>(
        val segmentId: Long,
        prev: S?,
        pointers: Int
) : LinkedListNode<S>(prev) {

    /**
     * Number of cleaned slots is the 16 least significant bits,
     * number of pointers is the 16 most significant bits.
     */
    @Volatile
    private var cleanedAndPointers: Int = pointers shl 16

    /**
     * Number of slots in segment.
     */
    abstract val slotCount: Int

    /**
     * True when every slot is cleaned and no pointers are left, unless this is the tail segment.
     */
    override val removed: Boolean get() = cleanedAndPointers == slotCount && !isTail

    /**
     * Tries to increment the number of pointers to this segment.
     * Fails if this segment is already [removed].
     */
    fun tryIncPointers(): Boolean {
        while (true) {
            val current = cleanedAndPointers
            if (current == slotCount && !isTail) return false
            // The compare-and-set retries whenever another thread changed the value between the
            // read and the update.
            if (updater.compareAndSet(this, current, current + POINTER_INCREMENT)) return true
        }
    }

    /**
     * Decrements the number of pointers to this segment
     * and returns whether the segment became [removed].
     */
    fun tryDecPointers(): Boolean = updater.addAndGet(this, -POINTER_INCREMENT) == slotCount && !isTail

    /**
     * Invoked on cell cleanup, increments [cleanedAndPointers] and removes the segment
     * once no pointers are left and the number of cleaned slots is equal to [slotCount],
     * unless this is the tail segment.
     */
    fun markSlotCleaned() {
        // Adds one to the low 16 bits. Comparing the whole value with slotCount therefore also
        // requires zero pointers.
        val cleaned = updater.incrementAndGet(this)
        if (cleaned == slotCount && !isTail) correctPrevLinks()
    }

    private companion object {
        /**
         * One pointer is 65536, which is the lowest bit of the upper 16 bits.
         */
        private const val POINTER_INCREMENT = 1 shl 16

        private val updater: AtomicIntegerFieldUpdater<PointerSegment<*>> =
                AtomicIntegerFieldUpdater.newUpdater(PointerSegment::class.java, "cleanedAndPointers")
    }
}
