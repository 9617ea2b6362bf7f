/*
 * A circular progress frame on a round 144dp background in the theme's tertiary color. It switches
 * between a progress mode and a status mode. setProgress shows the text container with a number or
 * label and hides the image. setUnlockStatus hides the text and sets the bar to empty or full, and
 * for status -1 it also shows the day/night image. setGradientColors adds two colors to the bar.
 */
package com.music.player.module.base.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.core.DimensionUtils
import app.core.GradientDrawableFactory
import app.core.ThemeAttrUtils
import com.android.crashx.R
import com.music.player.databinding.CircleProgressViewBinding

class UnlockCircleGradientProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    val binding: CircleProgressViewBinding =
        CircleProgressViewBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

    init {
        val backgroundColor =
            ThemeAttrUtils.getThemeColor(context.theme, R.attr.background_tertiary)
        // The same value is used for both sides, so the background drawable is square.
        val width = DimensionUtils.dpToPx(144)
        val background =
            GradientDrawableFactory.create(
                1,
                backgroundColor,
                width,
                width
            )
        setBackground(background)

        // The percent view is hidden at the start, and no method here shows it again.
        binding.percentView.visibility = View.GONE

        // The two drawables are given as a day/night pair, and the theme decides which one
        // appears.
        binding.imageView.setDayNightResources(
            context.theme,
            intArrayOf(
                music.download.free.muiscplayer.offline.mp3player.R.drawable.ru,
                music.download.free.muiscplayer.offline.mp3player.R.drawable.rv
            )
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.unbind()
    }

    /**
     * Null or empty text falls back to the number, so setProgress(42) shows "42".
     */
    fun setProgress(progress: Int, text: String? = null) {
        binding.progressBar.progress = progress
        binding.imageView.visibility = View.GONE
        binding.container.visibility = View.VISIBLE
        binding.textView.text = if (text.isNullOrEmpty()) progress.toString() else text
    }

    fun setUnlockStatus(status: Int) {
        binding.container.visibility = View.GONE
        binding.imageView.visibility = View.GONE
        // Any other status, such as 1, leaves the progress unchanged but still hides both the
        // container and the image.
        when (status) {
            0 -> {
                binding.progressBar.progress = 0
            }

            2 -> {
                binding.progressBar.progress = 100
            }

            -1 -> {
                binding.progressBar.progress = 0
                binding.imageView.visibility = View.VISIBLE
            }
        }
    }

    fun setGradientColors() {
        // These colors are added to the list the bar already holds, so each call adds two more
        // entries.
        binding.progressBar.colors.add(Color.parseColor("#FB8700"))
        binding.progressBar.colors.add(ContextCompat.getColor(context, R.color.night_main_secondary))
    }
}
