package app.core

/**
 * Both ends are inclusive, so 3..3 holds one value; start above endInclusive means empty.
 */
public interface ClosedRange<T : Comparable<T>> {
    /**
     * Minimum value inside the range.
     */
    public val start: T

    /**
     * Maximum value inside the range.
     */
    public val endInclusive: T

    /**
     * Checks whether the specified [value] belongs to the range.
     */
    public operator fun contains(value: T): Boolean = value >= start && value <= endInclusive

    /**
     * Checks whether the range is empty.
     */
    public fun isEmpty(): Boolean = start > endInclusive
}
