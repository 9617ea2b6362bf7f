/*
 * Shows a playlist cover made of six small image views filled from the inherited urlList, and
 * falls back to flat theme-colored tiles when the covers fail. loadCover preloads each URL at the
 * same 40dp size that loadUrl requests later. onAllCoversLoaded then fills the views, and
 * onCoversFailed paints the fallback colors. Every fill step skips views that were not found in
 * onFinishInflate.
 */
package com.music.player.module.base.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.request.RequestOptions as CircleCropOptions
import app.core.DimensionUtils
import app.core.DrawableOptions
import app.core.ThemeManager
import com.music.player.module.base.util.ImageLoaderUtils
import music.download.free.muiscplayer.offline.mp3player.R

class PlayListMainCoverView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbsPlayListCoverView(context, attrs, defStyleAttr) {

    private var coverView1: AppCompatImageView? = null
    private var coverView2: AppCompatImageView? = null
    private var coverView3: AppCompatImageView? = null
    private var coverView4: AppCompatImageView? = null
    private var coverView5: AppCompatImageView? = null
    private var coverView6: AppCompatImageView? = null
    /**
     * Both width and height of every image request are overridden to this size.
     */
    private val coverWidth = DimensionUtils.dp(40)

    private var tertiaryBackground: Drawable? = null
    private var quaternaryBackground: Drawable? = null


    init {
        LayoutInflater.from(context).inflate(R.layout.d7, this)

        // 101 为日间模式
        val mode = ThemeManager.getThemeMode(context)
        // The fallback colors are picked once, here in the constructor. Any mode other than 101
        // uses the night colors, and a theme change afterwards does not update this instance.
        tertiaryBackground = if (mode == 101) {
            ColorDrawable(context.resources.getColor(com.android.crashx.R.color.day_background_tertiary))
        } else {
            ColorDrawable(context.resources.getColor(com.android.crashx.R.color.night_background_tertiary))
        }
        quaternaryBackground = if (mode == 101) {
            ColorDrawable(context.resources.getColor(com.android.crashx.R.color.day_background_quaternary))
        } else {
            ColorDrawable(context.resources.getColor(com.android.crashx.R.color.night_background_quaternary))
        }
    }

    private fun loadDrawable(
        view: AppCompatImageView,
        drawable: Drawable?
    ) {
        // A null drawable leaves the view unchanged.
        if (drawable == null) {
            return
        }
        val options =
            CircleCropOptions.overrideOf(coverWidth, coverWidth)
        ImageLoaderUtils.loadInto(context, drawable, options, view)
    }

    private fun loadUrl(
        view: AppCompatImageView,
        url: String,
    ) {
        val transition = DrawableOptions.defaultOptions()
        val options =
            CircleCropOptions.overrideOf(coverWidth, coverWidth)
        ImageLoaderUtils.loadWithTransition(context, url, options, transition, view)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // These lookups run only when onFinishInflate is called, which happens after inflation
        // from XML. Otherwise the fields stay null and the fill methods do nothing.
        coverView1 = findViewById(R.id.i1)
        coverView2 = findViewById(R.id.i2)
        coverView3 = findViewById(R.id.i3)
        coverView4 = findViewById(R.id.i4)
        coverView5 = findViewById(R.id.i5)
        coverView6 = findViewById(R.id.i6)
    }


    /**
     * Needs at least four URLs. Views 1 and 2 take the first two, views 3 and 4 both take the
     * third, and views 5 and 6 both take the fourth.
     */
    override fun onAllCoversLoaded() {
        coverView3?.let { loadUrl(it, urlList[2]) }
        coverView1?.let { loadUrl(it, urlList[0]) }
        coverView4?.let { loadUrl(it, urlList[2]) }
        coverView5?.let { loadUrl(it, urlList[3]) }
        coverView2?.let { loadUrl(it, urlList[1]) }
        coverView6?.let { loadUrl(it, urlList[3]) }

    }

    override fun loadCover(url: String) {
        val options = CircleCropOptions.overrideOf(coverWidth, coverWidth)
        // Uses the same size override as loadUrl, so the preloaded image matches the later
        // request. Completion is reported through the inherited requestListener.
        ImageLoaderUtils.preload(context, url, options, this.requestListener)

    }
    override fun onCoversFailed() {
        // Views 1, 3 and 4 get the tertiary color, and views 2, 5 and 6 get the quaternary color.
        coverView1?.let { loadDrawable(it, tertiaryBackground) }
        coverView2?.let { loadDrawable(it, quaternaryBackground) }
        coverView3?.let { loadDrawable(it, tertiaryBackground) }
        coverView4?.let { loadDrawable(it, tertiaryBackground) }
        coverView5?.let { loadDrawable(it, quaternaryBackground) }
        coverView6?.let { loadDrawable(it, quaternaryBackground) }
    }

}
