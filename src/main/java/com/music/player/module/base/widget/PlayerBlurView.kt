package com.music.player.module.base.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.music.player.media.MediaWrapper
import com.music.player.media.MediaWrapperUtils
import com.music.player.module.base.util.ImageLoaderUtils

/**
 * Shows the cover of a media blurred, as the player background "blur" style does: the cover is
 * scaled down, blurred and stretched back over a square view.
 */
class PlayerBlurView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        scaleType = ScaleType.CENTER_CROP
    }

    fun setResource(context: Context, media: MediaWrapper) {
        val cover = with(MediaWrapperUtils) { media.getCover() }
        ImageLoaderUtils.loadBlurredCover(cover, this, null, 1f, BLUR_RADIUS, SCALE)
    }

    private companion object {
        const val BLUR_RADIUS = 25
        const val SCALE = 0.25f
    }
}
