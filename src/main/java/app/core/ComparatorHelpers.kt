/*
 * Builds comparators that apply selectors in order and let the first selector whose results differ
 * decide. Null ranks before any non-null value. At least one selector is required, or require
 * throws IllegalArgumentException.
 */
package app.core

/**
 * A helper class used to resolve the lexicographic compare function between passed selectors.
 */
internal open class ComparatorHelpers {
    companion object {
        internal fun <T> compareBySelectors(vararg selectors: (T) -> Comparable<*>?): Comparator<T> {
            require(selectors.isNotEmpty())
            return Comparator { a, b -> compareWithSelectors(a, b, selectors) }
        }

        private fun <T> compareWithSelectors(first: T, second: T, selectors: Array<out (T) -> Comparable<*>?>): Int {
            for (selector in selectors) {
                compareNullFirst(selector(first), selector(second)).takeIf { it != 0 }?.let { return it }
            }
            return 0
        }

        @Suppress("UNCHECKED_CAST")
        internal fun compareNullFirst(lhs: Comparable<*>?, rhs: Comparable<*>?): Int = when {
            // The same reference, including two nulls, counts as equal before the null checks run.
            lhs === rhs -> 0
            lhs == null -> -1
            rhs == null -> 1
            else -> (lhs as Comparable<Any>).compareTo(other = rhs)
        }
    }
}
