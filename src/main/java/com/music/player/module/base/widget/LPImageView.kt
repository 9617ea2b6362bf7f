/*
 * Image view that re-themes itself, with filterType choosing how. Mode 0 tints with one theme
 * color, 20 picks one of two colors by activated state, 1 swaps resource ids by theme mode, 2
 * picks between two stored drawables, and 31 loads the day or night resource through
 * ArtworkLoader. Values come from XML in init or from the setters, and applyTheme resolves them;
 * every path ends with RippleHelper applying its own theming. DayNightRequestListener switches the
 * mode after a load succeeds or fails.
 */
package com.music.player.module.base.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.core.ArtworkLoader
import app.core.ImageTarget
import app.core.RecommendView
import app.core.RequestListener
import app.core.RippleHelper
import app.core.ThemeAttrUtils
import app.core.ThemeManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.music.player.R
import kotlin.jvm.JvmOverloads

class LPImageView @JvmOverloads constructor(context: Context, val attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr), RecommendView {

    /**
     * When the view comes from XML, attribute parsing replaces the -1 default with 0 for any
     * missing attribute.
     */
    private var nightResId = -1
    private var dayResId = -1
    var filterType = 0

    private var tintHelper : RippleHelper
    private var vectorFillColor = 0
    private var vectorFillColors : IntArray? = null

    private var nightDrawable: Drawable? = null
    private var dayDrawable: Drawable? = null

    private var extraResId = -1

    init {
        tintHelper = RippleHelper(this, context)
        attrs?.let {
            val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.LPImageView, 0, 0)
            nightResId = typedArray.getResourceId(0, 0)
            dayResId = typedArray.getResourceId(2, 0)
            filterType = typedArray.getInt(1, 0)
            vectorFillColor = ThemeAttrUtils.getAttrResId(it, "vector_fill_color")

            typedArray.recycle()

            tintHelper.initAttrs(attrs)

            val themeDefAttrs = context.theme.obtainStyledAttributes(attrs, R.styleable.LPThemeDef, 0, 0)
            val themeDef = themeDefAttrs.getBoolean(2, false)
            themeDefAttrs.recycle()

            // Mode 1 views and views flagged by LPThemeDef are themed during construction; the
            // others wait for applyTheme.
            if (filterType == 1 || themeDef) {
                applyTheme(context.theme)
            }
        }
    }

    // Picks the first color when activated, the second otherwise
    private fun applyVectorFillColors(theme: Resources.Theme) {
        vectorFillColors?.let {
            // An array of any other length is ignored and leaves the current filter in place.
            if (it.size == 2) {
                val color = if (isActivated) {
                    ThemeAttrUtils.getThemeColor(theme, it[0])
                } else {
                    ThemeAttrUtils.getThemeColor(theme, it[1])
                }

                clearColorFilter()
                setColorFilter(color, PorterDuff.Mode.SRC_IN)
            }
        }
    }

    private fun applyDayNightDrawable() {
        val nightMode = ThemeManager.getDefaultThemeMode(context)

        if (nightMode == 101) {
            setImageDrawable(nightDrawable)
        } else {
            setImageDrawable(dayDrawable)
        }
    }

    private fun applyResource() {
        val themeMode = ThemeManager.getDefaultThemeMode(context)

        // Mode 101 shows the night id and 100 the day id. Mode 102 shows the extra id when one was
        // set and otherwise the day id. Any other mode leaves the image unchanged.
        when (themeMode) {
            100 -> setImageResource(dayResId)
            101 -> setImageResource(nightResId)
            102 -> {
                if (extraResId != -1) {
                    setImageResource(extraResId)
                } else {
                    setImageResource(dayResId)
                }
            }
        }
    }

    override fun setActivated(activated: Boolean) {
        super.setActivated(activated)

        // Only the two-color mode depends on activated state, so only that mode is re-applied
        // here, using the theme ThemeManager reports as current.
        if (filterType == 20) {
            applyVectorFillColors(ThemeManager.getDefaultInstance(context).getCurrentTheme())
        }
    }

    /**
     * Only stores the values; nothing changes on screen until applyTheme runs.
     */
    fun setDayNightSrc(filterType: Int, resource : Pair<Int, Int>) {
        this.filterType = filterType
        this.nightResId = resource.first
        this.dayResId = resource.second
    }

    /**
     * The array needs at least two entries. The last entry becomes the extra id, so a two-entry
     * array makes mode 102 show the day resource.
     */
    fun setDayNightResources(theme: Resources.Theme, resource: IntArray) {
        this.filterType = 1
        this.nightResId = resource[0]
        this.dayResId = resource[1]
        this.extraResId = resource[resource.size - 1]
        applyTheme(theme)
    }

    /**
     * The color shows only while filterType is 0; in other modes it is just stored.
     */
    fun setVectorFillColor(theme: Resources.Theme, id: Int) {
        vectorFillColor = id
        applyTheme(theme)
    }

    /**
     * Switches to mode 20 without applying anything; the colors show on the next setActivated or
     * applyTheme call.
     */
    fun setVectorFillColorList(vectorFillColorList: IntArray) {
        this.filterType = 20
        this.vectorFillColors = vectorFillColorList
    }

    override fun getView(): View = this

    // What is re-applied for a theme depends on filterType
    override fun applyTheme(theme: Resources.Theme) {
        when(filterType) {
            0 -> {
                if (vectorFillColor != 0) {
                    val color = ThemeAttrUtils.getThemeColor(theme, vectorFillColor)
                    clearColorFilter()
                    setColorFilter(color, PorterDuff.Mode.SRC_IN)
                }
            }

            20 -> {
                applyVectorFillColors(theme)
            }

            1 -> {
                applyResource()
            }

            2 -> {
                applyDayNightDrawable()
            }

            31 -> {
                val themeMode = ThemeManager.getDefaultThemeMode(context)

                if (themeMode == 101) {
                    ArtworkLoader.setResource(context, this, nightResId)
                } else {
                    ArtworkLoader.setResource(context, this, dayResId)
                }
            }
        }
        tintHelper.applyTheme(theme)
    }

    companion object {

        /**
         * A failed load sets mode 31, so the next applyTheme shows the day or night fallback. A
         * successful load sets mode 30, which applyTheme has no branch for, so the loaded image
         * stays in place.
         */
        class DayNightRequestListener<R>(private val imageView : LPImageView?, private val dayNightRes : Pair<Int, Int>? = null) : RequestListener<R> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: ImageTarget<R>, isFirstResource: Boolean): Boolean {
                if (dayNightRes != null) {
                    imageView?.setDayNightSrc(31, dayNightRes)
                } else {
                    imageView?.filterType = 31
                }
                return false
            }

            override fun onResourceReady(resource: R & Any, model: Any, target: ImageTarget<R>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                imageView?.filterType = 30

                return false
            }
        }
    }
}
