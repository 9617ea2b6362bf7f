/*
 * Public range and coercion extensions for Int, Long, Float and Double, each passing its arguments
 * unchanged to the matching function in RangesBase. Inside package app.core these declarations win
 * over the standard library's default-imported functions of the same names, so callers there reach
 * RangesBase.
 */
package app.core

import kotlin.random.Random

// Public entry points that forward to the range helpers in RangesBase.

public fun Double.coerceAtLeast(minimumValue: Double): Double = RangesBase.coerceAtLeast(this, minimumValue)

public fun Float.coerceAtLeast(minimumValue: Float): Float = RangesBase.coerceAtLeast(this, minimumValue)

public fun Int.coerceAtLeast(minimumValue: Int): Int = RangesBase.coerceAtLeast(this, minimumValue)

public fun Long.coerceAtLeast(minimumValue: Long): Long = RangesBase.coerceAtLeast(this, minimumValue)

public fun Double.coerceAtMost(maximumValue: Double): Double = RangesBase.coerceAtMost(this, maximumValue)

public fun Float.coerceAtMost(maximumValue: Float): Float = RangesBase.coerceAtMost(this, maximumValue)

public fun Int.coerceAtMost(maximumValue: Int): Int = RangesBase.coerceAtMost(this, maximumValue)

public fun Long.coerceAtMost(maximumValue: Long): Long = RangesBase.coerceAtMost(this, maximumValue)

/**
 * Only Int has a coerceIn overload here, and other types resolve elsewhere.
 */
public fun Int.coerceIn(minimumValue: Int, maximumValue: Int): Int =
    RangesBase.coerceIn(this, minimumValue, maximumValue)

public infix fun Int.downTo(to: Int): IntProgression = RangesBase.downTo(this, to)

/**
 * Callers compiling against an API version below 1.3 cannot see this overload.
 */
@SinceKotlin("1.3")
public fun IntRange.random(random: Random): Int = RangesBase.random(this, random)

public fun IntProgression.reversed(): IntProgression = RangesBase.reversed(this)

/**
 * As infix functions, step and downTo chain in the usual form, for example 10 downTo 0 step 2.
 */
public infix fun IntProgression.step(step: Int): IntProgression = RangesBase.step(this, step)

public infix fun Int.until(to: Int): IntRange = RangesBase.until(this, to)
