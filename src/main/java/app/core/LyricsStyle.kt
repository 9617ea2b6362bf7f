/*
 * Derives the sizes, colours and paints used to draw lyric lines for one lyrics view, and builds
 * wrapped text layouts for a single line. Ordinary lines use an 18 dp bold paint in the secondary
 * colour, and the active line uses a 24 dp sans-serif bold paint in the primary colour; both get
 * the same optional drop shadow. buildLayout wraps a line to the view's current width with 6 px of
 * extra line spacing on both the builder and the legacy constructor paths.
 */
package app.core

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextDirectionHeuristics
import android.text.TextPaint

import androidx.core.content.ContextCompat

import com.android.crashx.R
import com.music.player.feature.lyrics.AbsLyricsView

class LyricsStyle(
    val lyricsView: AbsLyricsView<*>,
    dp: Float = 10f,
    needShadow: Boolean = false
) {

    private val context: Context = lyricsView.context
    val textSize: Float = DisplayUtils.dpToPx(context, 18f).toFloat()
    val activeTextSize: Float = DisplayUtils.dpToPx(context, 24f).toFloat()
    /**
     * The dp argument only sets the padding, 10 dp by default; text sizes are fixed.
     */
    val padding: Int = DisplayUtils.dpToPx(context, dp)
    val secondaryColor: Int = ContextCompat.getColor(lyricsView.context, R.color.night_foreground_secondary)
    val centerColor: Int = ContextCompat.getColor(lyricsView.context, R.color.lyrics_center)
    private val shadowColor: Int = ContextCompat.getColor(lyricsView.context, R.color.text_shadows_color)
    val textPaint: TextPaint = run {
        TextPaint().apply {
            if (needShadow) {
                // The shadow has a 4 px blur radius and is offset 2 px right and 2 px down.
                setShadowLayer(4f, 2f, 2f, shadowColor)
            }
            color = secondaryColor
            isAntiAlias = true
            textSize = this@LyricsStyle.textSize
            textAlign = Paint.Align.LEFT
            isFakeBoldText = true
        }
    }
    val activeTextPaint: TextPaint = run {
        TextPaint().apply {
            if (needShadow) {
                setShadowLayer(4f, 2f, 2f, shadowColor)
            }
            color = ContextCompat.getColor(context, R.color.night_foreground_primary)
            isAntiAlias = true
            textSize = this@LyricsStyle.activeTextSize
            textAlign = Paint.Align.LEFT
            isFakeBoldText = true
            typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
        }
    }

    /**
     * Extra size of the active line over an ordinary one, for example 48 px minus 36 px gives 12
     * px at a display density of 2.
     */
    val textSizeDelta: Float get() = activeTextSize - textSize

    fun buildLayout(textPaint: TextPaint, lineInfo: LyricsLine): StaticLayout? {
        val line = lineInfo.text
        // Callers must handle null, returned for blank text or a negative view width.
        if (line.isBlank()) return null
        if(lyricsView.width < 0) return null;
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val builder = StaticLayout.Builder.obtain(line, 0, line.length, textPaint, lyricsView.width)
                .setLineSpacing(6f, 1f)
                .setIncludePad(false)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            // On M and later, RTL locales force right-to-left direction; the pre-M constructor
            // uses its default direction heuristic.
            if (DeviceUtils.isRtl(lyricsView.context)) {
                builder.setTextDirection(TextDirectionHeuristics.RTL)
            }
            builder.build()
        } else {
            StaticLayout(
                line,
                textPaint,
                lyricsView.width,
                Layout.Alignment.ALIGN_NORMAL,
                1f,
                6f, false
            )
        }
    }

}
