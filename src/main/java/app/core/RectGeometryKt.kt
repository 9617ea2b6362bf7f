package app.core

import android.graphics.RectF
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sqrt

fun FloatArray.toRectF(): RectF {
    val rectF = RectF(
        Float.POSITIVE_INFINITY,
        Float.POSITIVE_INFINITY,
        Float.NEGATIVE_INFINITY,
        Float.NEGATIVE_INFINITY
    )
    // Walks the array as (x, y) pairs, rounded to one decimal place
    var i = 1
    // A trailing unpaired value in an odd-sized array is skipped.
    while (i < size) {
        val x = (this[i - 1] * 10).roundToInt() / 10f
        val y = (this[i] * 10).roundToInt() / 10f
        rectF.left = if (x < rectF.left) x else rectF.left
        rectF.top = if (y < rectF.top) y else rectF.top
        rectF.right = if (x > rectF.right) x else rectF.right
        rectF.bottom = if (y > rectF.bottom) y else rectF.bottom
        i += 2
    }
    // With no pairs the rect stays inverted; sort swaps it to span negative to positive infinity.
    return rectF.apply { sort() }
}


/**
 * Corners clockwise on screen from top-left, eight floats in all.
 */
val RectF.points: FloatArray
    get() {
        return floatArrayOf(
            left,
            top,
            right,
            top,  // Top Right
            right,
            bottom,  // Bottom Right
            left,
            bottom // Bottom Left
        )
    }

// Lengths of the first two edges of a corner point array
val FloatArray.edgeLengths: FloatArray
    get() = floatArrayOf(
        sqrt((this[0] - this[2]).toDouble().pow(2.0) + (this[1] - this[3]).toDouble().pow(2.0))
            .toFloat(),
        sqrt((this[2] - this[4]).toDouble().pow(2.0) + (this[3] - this[5]).toDouble().pow(2.0))
            .toFloat(),
    )

/**
 * Returned as a two-element array in the same (x, y) layout as points.
 */
val RectF.centerPoint: FloatArray
    get() = floatArrayOf(
        centerX(),
        centerY()
    )
