/*
 * A lyrics view that builds drawable lines from LyricsInfo through LyricsLayoutHelper with a
 * LyricsStyle tied to this view, and draws only the first few lines from the selected index down.
 * Counting stops once more than maxDrawCount lines are counted. The line at index maxDrawCount is
 * drawn only while the first item's offset is zero or negative, clipped to a height in proportion
 * to that offset.
 */
package com.music.player.feature.lyrics

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import app.core.DrawableLyricsLine
import app.core.LyricsLayoutHelper
import app.core.LyricsStyle
import com.music.player.feature.lyrics.model.LyricsInfo
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class LpLyricsPlayerView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AbsLyricsView<DrawableLyricsLine>(context, attrs, defStyleAttr) {

  override val bottomOffset: Float
    get() = height.toFloat()

  /**
   * Ends the pass when the base rule says so or when the count passes maxDrawCount, whichever
   * comes first.
   */
  protected override fun isBeyondBottom(topOffset: Float, count: Int): Boolean {
    return super.isBeyondBottom(topOffset, count) || count > maxDrawCount
  }

  protected override fun toFirstVisibleItem(selectIndex: Int): Int {
    return max(0, selectIndex)
  }

  private val layoutHelper = LyricsStyle(this, 8F, true)

  override fun parseLines(lyricsInfo: LyricsInfo?): List<DrawableLyricsLine> {
    return lyricsInfo?.let { LyricsLayoutHelper.buildLines(it, layoutHelper) } ?: emptyList()
  }

  var maxDrawCount = 2

  override fun drawLine(canvas: Canvas, pos: Int, line: DrawableLyricsLine) {
    if (pos == maxDrawCount) {
      if (firstItemOffset <= 0) {
        clipCanvasToFirstLine(canvas, line)
        line.draw(canvas, false)
      }
    } else {
      line.draw(canvas, false)
    }
  }

  private fun clipCanvasToFirstLine(canvas: Canvas, drawingLine: DrawableLyricsLine) {
    val firstLine = mLineList.getOrNull(firstVisibleItem)
    val firstLineHeight = firstLine?.height ?: 0
    val drawingLineHeight = drawingLine.height
    // A missing or zero-height first line returns without clipping, which avoids dividing by zero,
    // so the line is drawn whole.
    if (firstLineHeight == 0) {
      return
    }
    // Scales the first line's scrolled distance to this line's height: offset -20, drawing height
    // 60 and first height 40 give 30 px, and min caps the result at 60.
    val clipHeight = abs(firstItemOffset * drawingLineHeight / firstLineHeight).toInt()
    canvas.clipRect(0, 0, canvas.width, min(clipHeight, drawingLineHeight))
  }
}
