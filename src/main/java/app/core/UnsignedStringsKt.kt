package app.core

import kotlin.PublishedApi

/**
 * Returns a string representation of the unsigned value [v] in the radix specified by the parameter [base].
 */
public fun ulongToString(v: Long, base: Int): String {
    // Non-negative bits read the same signed or unsigned.
    if (v >= 0) return v.toString(base)
    // Divide the halved (non-negative) value to get an even quotient, then correct it with the remainder
    var quotient = (v ushr 1).toLong() / base shl  1
    var rem = v - quotient * base
    if (rem >= base) {
        quotient += 1
        rem -= base
    }
    return quotient.toString(base) + rem.toString(base)
}


@PublishedApi
internal fun compareUInt(v1: Int, v2: Int): Int = (v1 xor Int.MIN_VALUE).compareTo(v2 xor Int.MIN_VALUE)

@PublishedApi
internal fun compareULong(v1: Long, v2: Long): Int = (v1 xor Long.MIN_VALUE).compareTo(v2 xor Long.MIN_VALUE)

/**
 * Returns a string representation of the unsigned value [v] in decimal radix.
 */
public fun ulongToString(v: Long): String = ulongToString(v, base = 10)
