/*
 * Steps through the ints from start to end by step, counting down when step is not positive, and
 * stops right after yielding end.
 */
package app.core

import java.util.NoSuchElementException

internal class IntRangeIterator(start: Int, private val end: Int, private val step: Int) : IntIterator() {
    private var hasNext: Boolean
    private var next: Int

    init {
        val goingUp = if (step > 0) start <= end else start >= end
        hasNext = goingUp
        // An empty range starts with hasNext false; for start 1, end 5, step 2 the values are 1, 3
        // and 5.
        next = if (goingUp) start else end
    }

    override fun nextInt(): Int {
        val value = next
        if (value == end) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value
    }

    override fun hasNext(): Boolean = hasNext
}
