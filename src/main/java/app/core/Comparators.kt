/*
 * Public top-level functions that forward to the ComparatorHelpers selector comparator and
 * null-first comparison.
 */
package app.core

fun <T> comparatorOf(vararg selectors: (T) -> Comparable<*>?): Comparator<T>
= ComparatorHelpers.compareBySelectors(*selectors)

fun compareNullable(lhs: Comparable<*>?, rhs: Comparable<*>?): Int
= ComparatorHelpers.compareNullFirst(lhs, rhs)
