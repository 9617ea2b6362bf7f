/*
 * Rounds a float to Int and rejects NaN with IllegalArgumentException, where Math.round would
 * return zero.
 */
package app.core

import kotlin.SinceKotlin

class FloatRounding : Placeholder8()
   {
    companion object {
        @SinceKotlin("1.2")
        @JvmStatic
        fun round(value: Float): Int {
            require(!value.isNaN()) { "Cannot round NaN value." }
            return Math.round(value)
        }
    }
}
