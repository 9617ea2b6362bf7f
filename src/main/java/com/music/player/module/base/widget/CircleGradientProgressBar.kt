/*
 * A circular progress widget drawn on an oval background in the theme's tertiary background color.
 * It has two modes that hide each other. setProgress shows the progress container with its bar and
 * number and hides the icon. setStatus shows a status icon and hides the container.
 */
package com.music.player.module.base.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.music.player.databinding.CircleProgressViewBinding
import music.download.free.muiscplayer.offline.mp3player.R
import app.core.DimensionUtils
import app.core.GradientDrawableFactory
import app.core.ThemeAttrUtils

class CircleGradientProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val binding =
        CircleProgressViewBinding.inflate(LayoutInflater.from(context), this, true)

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.unbind()
    }

    init {
        val tintColor = ThemeAttrUtils.getThemeColor(
            getContext().theme, com.android.crashx.R.attr.background_tertiary
        )

        // 140 dp converted to pixels is used for both width and height, which makes the oval a
        // circle.
        val size = DimensionUtils.dpToPx(140)
        background = GradientDrawableFactory.create(
            GradientDrawable.OVAL,
            tintColor,
            size,
            size
        )
    }

    fun setProgress(progress: Int) {
        binding.progressBar.progress = progress
        binding.imageView.setVisibility(View.GONE)
        binding.container.setVisibility(View.VISIBLE)
        // The number is shown bare, with no percent sign.
        binding.textView.setText(progress.toString())
    }

    fun setStatus(status: Int) {
        binding.container.setVisibility(View.GONE)
        binding.imageView.setVisibility(View.VISIBLE)

        // Status 0 resets the bar to 0 and status 2 fills it to 100. Status -1 keeps the bar's
        // value. Any other value, such as 1, keeps the previous icon but still shows it.
        when (status) {
            -1 -> binding.imageView.setImageResource(R.drawable.rj)
            0 -> {
                binding.progressBar.progress = 0
                binding.imageView.setImageResource(R.drawable.rk)
            }
            2 -> {
                binding.progressBar.progress = 100
                binding.imageView.setImageResource(R.drawable.rl)
            }
        }
    }
}
