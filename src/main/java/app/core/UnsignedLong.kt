package app.core

import kotlin.PublishedApi
import kotlin.SinceKotlin
import kotlin.jvm.JvmInline

/**
 * Holds raw Long bits read as unsigned, so negative data values order after every non-negative
 * one.
 */
@JvmInline
@SinceKotlin("1.5")
value class UnsignedLong @PublishedApi internal constructor(@PublishedApi internal val `data`: Long) : Comparable<UnsignedLong> {
    /** Compares this value with the specified value for order. Returns zero if this value is equal to the specified other value, a negative number if it's less than other, or a positive number if it's greater than other. */
    override operator fun compareTo(other: UnsignedLong): Int = compareULong(this.data, other.data)

    override fun toString(): String = ulongToString(data)

    companion object { }
}
