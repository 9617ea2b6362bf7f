package app.core

import android.graphics.Canvas
import android.text.StaticLayout
import com.music.player.feature.lyrics.AbsLyricsView

/**
 * One lyrics line laid out for drawing in a lyrics view: the selected line of the view in the
 * active style, the line at the centre in the centre colour while the user touches, the others in
 * the secondary style. [index] is the line's position in the view's list.
 */
class LpLyricsLine(val line: LyricsLine, val index: Int, private val style: LyricsStyle) : VideoMetrics {
    private val layout: StaticLayout? = style.buildLayout(style.textPaint, line)
    private val activeLayout: StaticLayout? = style.buildLayout(style.activeTextPaint, line)

    override val time: Long
        get() = line.time

    /** The taller (active) layout plus padding above and below, so a line keeps its height when selected. */
    override val height: Int = (activeLayout?.height ?: layout?.height ?: 0) + style.padding * 2

    fun draw(canvas: Canvas, touching: Boolean) {
        val view: AbsLyricsView<*> = style.lyricsView
        val selected = index == view.selectIndex
        val drawn = (if (selected) activeLayout else layout) ?: return
        val paint = drawn.paint
        val color = paint.color
        if (!selected && touching && index == view.centerVisibleItem) paint.color = style.centerColor
        canvas.save()
        canvas.translate(0f, style.padding.toFloat())
        drawn.draw(canvas)
        canvas.restore()
        paint.color = color
    }
}

/** The lines the player screen draws under its cover: the same kind of line. */
typealias DrawableLyricsLine = LpLyricsLine
