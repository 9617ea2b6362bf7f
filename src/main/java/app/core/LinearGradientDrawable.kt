package app.core

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import androidx.core.content.ContextCompat

/**
 * A rectangle painted with a linear gradient: from a ready shader, or from color resources and their
 * stops running from the top of the bounds to the bottom.
 */
class LinearGradientDrawable {
    fun create(shader: Shader): Drawable = ShapeDrawable(RectShape()).apply { paint.shader = shader }

    fun build(context: Context, colorRes: IntArray, positions: FloatArray): Drawable {
        val colors = IntArray(colorRes.size) { ContextCompat.getColor(context, colorRes[it]) }
        return ShapeDrawable(RectShape()).apply {
            shaderFactory = object : ShapeDrawable.ShaderFactory() {
                override fun resize(width: Int, height: Int): Shader =
                    LinearGradient(0f, 0f, 0f, height.toFloat(), colors, positions, Shader.TileMode.CLAMP)
            }
        }
    }
}
