/*
 * A themeable TextView that adds a fixed extra line height to its text and can show an image after
 * it. setText wraps non-empty text in a SpannableStringBuilder carrying ExtraLineSpacingSpan.
 * During setTextWithDrawableEnd only, it also adds an ImageSpan over the trailing marker.
 * applyTheme re-resolves the text colour (one attribute, or an activated/non-activated pair),
 * tints compound drawables and updates the ripple through RippleHelper. The constructor reads
 * spacing, tint and colour attributes from XML and can theme the view at once.
 */
package com.music.player.module.base.widget

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Paint
import android.graphics.PorterDuff
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.text.style.LineHeightSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.appcompat.widget.AppCompatTextView
import app.core.DimensionUtils
import app.core.RippleHelper
import app.core.ThemeAttrUtils
import app.core.ThemeAware
import app.core.roundFloat
import com.music.player.R.styleable

open class LPTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(
    context, attrs, defStyleAttr
), ThemeAware {

    private val extraSpacingSpan: ExtraLineSpacingSpan
    private val defaultExtraSpacing = DimensionUtils.dpToPx(0)
    /**
     * While the superclass constructor runs, property initializers have not yet run, so this is
     * still false and any setText from there takes the plain path before the span exists.
     */
    var useExtraLineSpacing = true
    private val endMarker = "end"
    private var endImageSpan: ImageSpan? = null
    private val themeHelper = RippleHelper(this, context)
    /**
     * Index 0 matches the activated state, index 1 everything else; these pair with
     * attrColorList[0] and [1].
     */
    private val stateColorSets: Array<IntArray> = arrayOf(
        intArrayOf(android.R.attr.state_activated),
        intArrayOf(-android.R.attr.state_activated)
    )
    private var colorAttr = 0
    private var drawableTint = 0
    private var hasCustomColors = false
    /**
     * Attribute ids for activated and non-activated text; applied only when there are exactly two.
     */
    private var attrColorList: IntArray? = null

    fun getState(): Array<IntArray> {
        return stateColorSets
    }

    init {
        val ta = context.theme.obtainStyledAttributes(attrs, styleable.LPTextView, 0, 0)
        val extraSpacing =
            ta.getDimensionPixelSize(1, defaultExtraSpacing)
        // Index 2 defaults to true, so extra spacing is on unless XML turns it off.
        useExtraLineSpacing = ta.getBoolean(2, true)
        if (attrs != null) {
            val drawableColorRes = ThemeAttrUtils.getColorAttrResId(attrs, "drawable_vector_color")
            // A drawable_vector_color attribute id wins and is resolved against the context theme
            // now. Otherwise index 0 of LPTextView is read as a plain colour. A result of 0 means
            // no tint later.
            drawableTint = if (drawableColorRes == 0) ta.getColor(
                0, 0
            ) else ThemeAttrUtils.getThemeColor(context.theme, drawableColorRes)
        }
        ta.recycle()
        if (attrs != null) {
            colorAttr = ThemeAttrUtils.getTextColorAttr(attrs)
            themeHelper.initAttrs(attrs)

            val themeDefAttrs = context.obtainStyledAttributes(attrs, styleable.LPThemeDef, 0, 0)
            val applyTheme = themeDefAttrs.getBoolean(2, false)
            themeDefAttrs.recycle()
            if (applyTheme) {
                applyTheme(context.theme)
            }
        }
        extraSpacingSpan = ExtraLineSpacingSpan(extraSpacing)
    }

    private fun applyAttrColorList(theme: Resources.Theme) {
        if (attrColorList == null) return
        // Any other length leaves the text colour unchanged.
        if (attrColorList!!.size != 2) return
        val stateColors = intArrayOf(
            ThemeAttrUtils.getThemeColor(theme, attrColorList!![0]),
            ThemeAttrUtils.getThemeColor(theme, attrColorList!![1])
        )
        setTextColor(ColorStateList(getState(), stateColors))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val currentLayout = layout
        val hasIncludePadding = includeFontPadding
        // A laid-out single line with font padding off gets font padding switched on before
        // measuring; nothing here switches it back off.
        if (currentLayout != null && useExtraLineSpacing && currentLayout.lineCount == 1 && !hasIncludePadding) {
            setIncludeFontPadding(true)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Recorded so later applyTheme calls reuse this attribute, unless setAttrColorList has already
     * set hasCustomColors, which then takes precedence.
     */
    fun setAttrColor(theme: Resources.Theme, @AttrRes attr: Int) {
        colorAttr = attr
        ThemeAttrUtils.applyTextColorAttr(this, theme, attr)
    }

    /**
     * Moves the view for good to the two-state colour list; the array is kept by reference and
     * applied at once.
     */
    fun setAttrColorList(theme: Resources.Theme, attrColorList: IntArray) {
        hasCustomColors = true
        this.attrColorList = attrColorList
        applyAttrColorList(theme)
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        // Null, empty or spacing-disabled text goes through with no spans.
        if (text == null || text.isEmpty() || !useExtraLineSpacing) {
            super.setText(text, type)
        } else {
            // A SpannableStringBuilder argument is reused and gains the spans itself; any other
            // text is copied.
            val spannableBuilder = when (text) {
                is SpannableStringBuilder -> text
                else -> SpannableStringBuilder(text)
            }

            // Below, the image span replaces the last three characters. It is only set while
            // setTextWithDrawableEnd is setting its text.
            spannableBuilder.setSpan(
                extraSpacingSpan, 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // 末尾标记文字替换为图片
            endImageSpan?.let { span ->
                spannableBuilder.setSpan(
                    span,
                    spannableBuilder.length - endMarker.length,
                    spannableBuilder.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // The builder is passed with a NORMAL buffer type, whatever type the caller asked for.
            try {
                super.setText(spannableBuilder, TextView.BufferType.NORMAL)
            } catch (ex: Exception) {

            }

        }
    }

    /**
     * Example: "Song" is set as "Songend", and the image is drawn over indices 4 to 7 in place of
     * the marker; clearing endImageSpan afterwards keeps later plain setText calls free of it.
     */
    fun setTextWithDrawableEnd(text: String,imageSpan: ImageSpan) {
        val appendedText = "$text$endMarker"
        endImageSpan = imageSpan

        setText(appendedText)
        endImageSpan = null
    }

    override fun applyTheme(theme: Resources.Theme) {
        // Once set, the two-colour list takes priority over the single attribute.
        if (hasCustomColors) {
            applyAttrColorList(theme)
        } else {
            ThemeAttrUtils.applyTextColorAttr(this, theme, colorAttr)
        }
        // Each non-null compound drawable is tinted in SRC_IN mode, keeping its alpha shape but
        // taking the tint colour.
        if (drawableTint != 0) {
            val drawables = compoundDrawablesRelative
            drawables.forEach {
                it?.let { drawable ->
                    it.clearColorFilter()
                    drawable.setColorFilter(drawableTint, PorterDuff.Mode.SRC_IN)

                }
            }
        }
        themeHelper.applyTheme(theme)
    }

    /**
     * Forces every line it covers to one height, fixed when the first line is measured.
     */
    class ExtraLineSpacingSpan constructor(private val extraSpacing: Int) :
        LineHeightSpan {
        /**
         * 0 until the first call with a positive font height; kept for the span's lifetime, and
         * the same span is reused by every setText on this view.
         */
        private var totalHeight = 0
        override fun chooseHeight(
            text: CharSequence?,
            start: Int,
            end: Int,
            spanstartv: Int,
            v: Int,
            fm: Paint.FontMetricsInt?
        ) {
            // Returns without change when the metrics are missing or the height from ascent to
            // descent is not positive.
            val originHeight =
                ((fm?.descent ?: 0) - (fm?.ascent ?: 0)).takeIf { it > 0 } ?: return

            // 目标行高取首次计算的行高加额外间距
            if (totalHeight == 0) {
                totalHeight = (extraSpacing + originHeight)
            }
            // Example: ascent -40, descent 10 and extraSpacing 10 give originHeight 50,
            // totalHeight 60 and scale 1.2. Descent becomes 12 and ascent 12 - 60 = -48, so the
            // line is 60 tall, with 2 added below and 8 above.
            val scale = 1f * totalHeight / originHeight
            if (fm != null) {
                fm.descent = roundFloat(fm.descent * scale)
                fm.ascent = fm.descent - totalHeight
            }
        }
    }

    override fun getView(): View {
        return this
    }

    /**
     * Drops a pending end image so the next setText adds no ImageSpan.
     */
    fun clearEndImageSpan() {
        endImageSpan = null
    }

}
