/*
 * Holds two named marker symbols and converts between nanoseconds and milliseconds, capping
 * instead of overflowing.
 */
package app.core

object ConcurrencyUtils {
    val REMOVED_TASK = Symbol("REMOVED_TASK")

    val CLOSED_EMPTY = Symbol("CLOSED_EMPTY")

    /**
     * Converts nanoseconds to milliseconds.
     */
    fun nanosToMillis(timeNanos: Long): Long = timeNanos / 1_000_000

    /**
     * Converts milliseconds to nanoseconds.
     */
    fun millisToNanos(timeMillis: Long): Long =
        if (timeMillis > 0) {
            // Caps at Long.MAX_VALUE; zero or negative input gives 0, and 3 ms gives 3_000_000 ns.
            if (timeMillis >= Long.MAX_VALUE / 1_000_000) Long.MAX_VALUE
            else timeMillis * 1_000_000
        } else 0
}
