/*
 * Lets the user build a custom theme background: bitmaps from the view model's cropImageLiveData
 * are shown in a ThemeLayerView, and two seek bars set its opacity and blur. The window-insets
 * listener works out the aspect ratio that the reselect-photo click passes to the crop screen.
 * Saving runs the view model's save on the IO dispatcher with the layer's parameters, then
 * finishes the activity. Back press asks for confirmation through a bottom-sheet dialog instead of
 * leaving at once.
 */
package com.music.v4.gui.fragment

import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.core.BottomSheetHelper
import app.core.DimensionUtils
import app.core.AppDispatchers
import app.core.DisplayUtil
import app.core.IntentNavigator
import app.core.ThemeReporter
import com.music.player.databinding.FragmentLpThemeEditBinding
import com.music.player.gui.dialogs.QuitEditThemeDialog
import com.music.player.module.base.util.StatusBarUtil
import com.music.player.module.base.util.createMenuTextButton
import com.music.player.module.base.util.pickFromGallery
import com.music.player.module.base.widget.ThemeLayerView
import com.music.v4.gui.base.BaseFragment
import com.music.v4.gui.model.ThemeModel
import com.music.v4.gui.viewmodels.ThemeEditViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import music.download.free.muiscplayer.offline.mp3player.R

class CustomThemeEditFragment : BaseFragment() {
    private lateinit var binding: FragmentLpThemeEditBinding
    private val viewModelLazy: ThemeEditViewModel by viewModels()
    /**
     * Crop ratio passed to the crop screen; stays at 0.47 until an insets pass replaces it, and
     * stays there for good on API levels below 21, where no listener is set.
     */
    private var layoutScale: Float = 0.47f
    /**
     * These flags make each drag action report only on its first drag during this fragment
     * instance's life.
     */
    private var opacityTouched = false
    private var blurTouched = false

    private fun onWindowInsetsApplied(view: View, windowInsetsCompat: WindowInsetsCompat): WindowInsetsCompat {
        // Example: a 1080 px wide, 2340 px tall screen with a 126 px bottom inset gives 1080 /
        // 2214 ≈ 0.488.
        val offset = windowInsetsCompat.systemWindowInsetBottom

        // width relative to the screen height above the bottom inset, used as the crop ratio
        layoutScale = DisplayUtil.getScreenWidth(mActivity) / (DisplayUtil.getScreenHeight(mActivity) - offset.toFloat())

        // The insets are returned unchanged, so this listener only reads them and does not consume
        // them.
        return windowInsetsCompat
    }

    private fun onReselectPhotoClick(view: View) {
        ThemeReporter.reportAction("click_reselect_photo")
        (activity as? AppCompatActivity)?.let {
            // The crop screen opens only when the callback delivers a non-null intent, so a null
            // result does nothing.
            it.pickFromGallery { intent ->
                intent?.let {
                    val width = DimensionUtils.dpToPx(42)
                    // crop图片
                    IntentNavigator.openImageCropWithParams(mActivity,
                        it.data, layoutScale, width, "theme_edit"
                    )
                }
            }
        }
    }

    /**
     * A null bitmap is ignored. For a new one, both sliders are reset first, and because a SeekBar
     * calls onProgressChanged when its value changes in code, the layer gets the default opacity
     * and blur 0 as well.
     */
    private fun applyBitmapToLayer(layer: ThemeLayerView, bitmap: Bitmap?) {
        bitmap?.let {
            binding.alphaSeekBar.progress = ThemeModel.defaultOpacity
            binding.seekBar.progress = 0
            layer.setBackgroundBitmap(it)
        }
    }

    override fun getScreen(): String? {
        return null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)
    }

    /**
     * Returning true consumes the back press; the activity finishes only if the user confirms in
     * the dialog.
     */
    override fun onBackPressed(): Boolean {
        mActivity?.let {
            QuitEditThemeDialog.newInstance().apply {
                setOnConfirmCallback { it.finish() }
            }.also { dialog -> BottomSheetHelper.show(it, dialog, "quit_theme") }
        }
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.n, menu)
        // This menu item becomes a text button, and onOptionsItemSelected treats it as the save
        // action.
        menu.findItem(R.id.title)?.let {
            createMenuTextButton(this, it, R.string.a23)
            it.isEnabled = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.gh, container, false
        )
        (activity as? AppCompatActivity)?.let { activity ->
            binding.toolbar.apply {
                title = activity.getString(R.string.a05)
            }.let { toolbar ->
                activity.setSupportActionBar(toolbar)
                StatusBarUtil.setup(activity, toolbar, 100)
            }
        }

        // 先处理显示效果
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The crop ratio depends on this listener, so its value is only current after the
            // constraint layout has received insets.
            ViewCompat.setOnApplyWindowInsetsListener(binding.constraintLayout) { view, windowInsetsCompat ->
                onWindowInsetsApplied(
                    view, windowInsetsCompat
                )
            }
        }

        binding.clickListener = View.OnClickListener { view ->
            onReselectPhotoClick(view)
        }

        // The range 0 to 255 matches an 8-bit alpha value; every change is sent straight to the
        // layer's opacity.
        binding.alphaSeekBar.apply {
            max = 255
            progress = ThemeModel.defaultOpacity
        }.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?, progress: Int, fromUser: Boolean
            ) {
                binding.themeLayerView.opacity = progress
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                if (!opacityTouched) {
                    opacityTouched = true
                    ThemeReporter.reportAction("drag_opacity_adjustment")
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })

        // 模糊
        binding.seekBar.apply {
            // Blur radius runs from 0 to 30, and each change goes to setBlurRadius.
            max = 30
        }.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?, progress: Int, fromUser: Boolean
            ) {
                binding.themeLayerView.setBlurRadius(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                if (!blurTouched) {
                    blurTouched = true
                    ThemeReporter.reportAction("drag_blur_adjustment")
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })

        // 显示图片获取成功
        observeLayerBitmap(binding.themeLayerView)
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.title) {
            // save
            ThemeReporter.reportAction("click_save")
            // Nothing happens if the fragment is no longer attached to an activity.
            activity?.let { activity ->
                lifecycleScope.launch {
                    withContext(AppDispatchers.io()) {
                        // If the layer has no custom parameters, nothing is saved, yet the
                        // activity still finishes after this block.
                        binding.themeLayerView.customParameters?.let {
                            viewModelLazy.saveCustomTheme(activity, it)
                        }

                    }
                    // exit point
                    activity.finish()
                }
            }


        }
        // The method returns false even when the save item was handled.
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    private fun observeLayerBitmap(layer: ThemeLayerView) {
        // The observer is tied to the view lifecycle, so it stops when the view is destroyed and
        // does not touch a stale binding.
        viewModelLazy.cropImageLiveData.observe(viewLifecycleOwner, { bitmap ->
            applyBitmapToLayer(layer, bitmap)
        })
    }

}
