/*
 * Extensions that swap a Rect's left and right edges and map Boolean to 1/0.
 */
package app.core

import android.graphics.Rect

fun Rect.swapLeftRight() {
    val tempLeft = left
    left = right
    right = tempLeft
}

fun Boolean.toInt(): Int {
    return if (this) 1 else 0
}
