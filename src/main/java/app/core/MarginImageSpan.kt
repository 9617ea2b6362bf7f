/*
 * Draws an image span centred vertically on the text's glyph box and offset by a margin pair. The
 * horizontal offset is subtracted instead of added when the layout is right-to-left and the region
 * is "AR".
 */
package app.core

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

import kotlin.Pair

class MarginImageSpan(drawable: Drawable, private val context: Context, private val margin: Pair<Int, Int>) : ImageSpan(drawable) {
    private val isRtl = DeviceUtils2.isRtlLayout(context) && RegionHelper.region(context) == "AR"

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val drawable = drawable

        val fontMetricsInt = paint.fontMetricsInt

        // Example: y=40, ascent=-30 and descent=8 give a text centre of (40+40+8-30)/2=29. With
        // bounds top 0 and bottom 20, the drawable centre is 10, so translateY is 19.
        val translateY = ((y + y + fontMetricsInt.descent + fontMetricsInt.ascent) / 2 - (drawable.bounds.bottom + drawable.bounds.top) / 2).toFloat()
        canvas.save()

        if (isRtl) {
            canvas.translate(x - margin.first.toFloat(), translateY + margin.second.toFloat())
        } else {
            canvas.translate(x + margin.first.toFloat(), translateY + margin.second.toFloat())
        }
        drawable.draw(canvas)
        canvas.restore()
    }
}
