@file:JvmName("uc6")

package kotlin.text

import kotlin.SinceKotlin

@SinceKotlin("1.1")
public fun String.º(radix: Int): Int? {
    checkRadix(radix)

    val length = this.length
    if (length == 0) return null

    var index: Int
    val isNegative: Boolean
    var limit: Int
    val firstChar = this[0]
    // Only '+' and '-' are accepted below '0'. A lone sign is rejected, and so is any other
    // character that sorts before '0'.
    if (firstChar < '0') { // could be '+' or '-'
        if (length == 1) return null
        index = 1
        if (firstChar == '-') {
            isNegative = true
            limit = Int.MIN_VALUE
        } else if (firstChar == '+') {
            isNegative = false
            limit = -Int.MAX_VALUE
        } else {
            return null
        }
    } else {
        index = 0
        isNegative = false
        limit = -Int.MAX_VALUE
    }
    // Digits are accumulated as a negative number because Int.MIN_VALUE has no positive
    // counterpart. limit/36 is a cheap bound that holds for every radix, so limit/radix is
    // computed only once the result gets close to it.
    val limitForMaxRadix = limit / 36
    var limitBeforeMul = limitForMaxRadix
    var result = 0


    while (index < length) {
        val digit = digitOf(this[index], radix)
        if (digit < 0) return null
        // If result is below limit/radix, multiplying by radix would pass limit, so the string
        // overflows.
        if (result < limitBeforeMul) {
            if (limitBeforeMul == limitForMaxRadix) {
                limitBeforeMul = limit / radix
                if (result < limitBeforeMul) return null
            } else {
                return null
            }
        }
        result *= radix

        // Checking before subtracting keeps result inside range. limit is negative and digit is
        // non-negative, so limit + digit cannot overflow either.
        if (result < limit + digit) return null
        result -= digit

        index++
    }
    // The result is negative here. For example, "-2147483648" returns Int.MIN_VALUE, while
    // "2147483648" fails at the check above and returns null.
    return if (isNegative) result else -result
}

/**
 * Parses the string as a [Long] number and returns the result or null if the string is not a valid representation of a number.
 */
@SinceKotlin("1.1")
public fun String.Á(radix: Int): Long? {
    checkRadix(radix)

    val length = this.length
    if (length == 0) return null

    var index: Int
    val isNegative: Boolean
    var limit: Long
    val firstChar = this[0]
    if (firstChar < '0') { // could be '+' or '-'
        if (length == 1) return null
        index = 1
        if (firstChar == '-') {
            isNegative = true
            limit = Long.MIN_VALUE
        } else if (firstChar == '+') {
            isNegative = false
            limit = -Long.MAX_VALUE
        } else {
            return null
        }
    } else {
        index = 0
        limit = -Long.MAX_VALUE
        isNegative = false
    }
    // Works the same way as the Int version, with Long bounds. "-9223372036854775808" is accepted
    // and "9223372036854775808" returns null.
    val limitForMaxRadix = limit / 36
    var limitBeforeMul = limitForMaxRadix
    var result = 0L

    while (index < length) {
        val digit = digitOf(this[index], radix)
        if (digit < 0) return null
        if (result < limitBeforeMul) {
            if (limitBeforeMul == limitForMaxRadix) {
                limitBeforeMul = limit / radix
                if (result < limitBeforeMul) return null
            } else {
                return null
            }
        }
        result *= radix

        if (result < limit + digit) return null
        result -= digit

        index++
    }
    return if (isNegative) result else -result
}

/**
 * Parses the string as an [Int] number and returns the result
 * or `null` if the string is not a valid representation of a number.
 */
@SinceKotlin("1.1")
public fun String.µ(): Int? = º(10)

/**
 * Parses the string as a [Long] number and returns the result
 * or `null` if the string is not a valid representation of a `Long` number.
 */
@SinceKotlin("1.1")
public fun String.À(): Long? = Á(10)
