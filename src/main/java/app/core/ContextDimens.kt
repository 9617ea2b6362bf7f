package app.core

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue

/** dp to whole pixels at this context's density (truncated, as DisplayUtils.dpToPx does). */
fun Context.dpToPx(dp: Float): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics).toInt()

fun Context.dpToPx(dp: Int): Int = dpToPx(dp.toFloat())

/** Mirrors the horizontal offsets, for right-to-left layouts. */
fun Rect.flipHorizontal() {
    val oldLeft = left
    left = right
    right = oldLeft
}
