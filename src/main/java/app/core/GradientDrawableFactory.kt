package app.core

import android.graphics.drawable.GradientDrawable

/** Solid shapes of a fixed size, for thumbs and round backgrounds. */
object GradientDrawableFactory {

    /** [shape] is a GradientDrawable shape (RECTANGLE, OVAL...), filled with [color]. */
    @JvmStatic
    fun create(shape: Int, color: Int, width: Int, height: Int): GradientDrawable =
        GradientDrawable().apply {
            this.shape = shape
            setColor(color)
            setSize(width, height)
        }
}
