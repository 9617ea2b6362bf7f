/*
 * Stacks a crop image view under an overlay and links them: a change in the crop bounds makes the
 * overlay refit its rect, and that rect is then passed back to the image view as its crop rect.
 */
package com.music.player.module.base.widget.crop

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.music.player.databinding.CropLayoutBinding

class CropLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    val cropView: CropImageView get() = binding.viewCrop
    val overlayView: OverlayView get() = binding.viewOverlay
    /**
     * The binding attaches to this layout on inflation, and it is ready before the init block
     * wires the callbacks.
     */
    private val binding: CropLayoutBinding =
        CropLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.viewCrop.cropBoundsChangeCallback = {
            binding.viewOverlay.updateOverlayRect()
        }

        binding.viewOverlay.overlayRectChangeCallback = {
            binding.viewCrop.setCropRect(it)
        }
    }

}
