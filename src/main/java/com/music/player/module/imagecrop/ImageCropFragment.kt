/*
 * Lets the user crop an image whose URI, aspect ratio, horizontal padding and origin tag come from
 * the arguments built by newInstance. The crop view loads the image only after layout, so it knows
 * its own size; a load failure shows a toast and leaves the screen. Tapping the toolbar menu item
 * crops and saves the image, then publishes the bitmap through CropImageLiveData. After that, the
 * origin tag decides between opening the theme editor by deep link and going back.
 */
package com.music.player.module.imagecrop

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.core.SchemeUtils
import app.core.ThemeReporter
import app.core.toDeepLinkRequest
import app.core.withExtras
import app.core.withOnSuccess
import com.music.player.databinding.ImageCropFragmentBinding
import com.music.player.module.base.util.StatusBarUtil
import com.music.player.module.base.util.createMenuTextButton
import com.music.player.module.livedatas.CropImageLiveData
import com.music.v4.gui.base.BaseFragment
import com.alvatix.util.ToastUtil
import music.download.free.muiscplayer.offline.mp3player.R

class ImageCropFragment : BaseFragment() {
    private lateinit var binding: ImageCropFragmentBinding
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are never invoked for
        // this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.n, menu)
        val item = menu.findItem(R.id.title)
        item?.let {
            createMenuTextButton(this, it, R.string.vl)
            it.isEnabled = true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This local binding shadows the field, which is assigned only at the end of this method;
        // onOptionsItemSelected reads the field, so it depends on this method having completed.
        val binding = DataBindingUtil.inflate<ImageCropFragmentBinding>(inflater, R.layout.`in`, container, false)
        (activity as? AppCompatActivity)?.let {
            val toolbar = binding.toolbar
            toolbar.title = it.getString(R.string.er)
            it.setSupportActionBar(toolbar)
            StatusBarUtil.applyToolbarOffset(it, toolbar, 100)
        }
        arguments?.getParcelable<Uri>(COVER_URI_KEY)?.let { parcelable ->
            val aspect = arguments?.getFloat(ASPECT_RATIO_KEY) ?: 1f
            val padding = arguments?.getInt(HORIZONTAL_PADDING_KEY) ?: 0
            binding.cropLayout.overlayView.setAspectRatio(aspect, padding)
            // Width and height are read inside post so they hold measured sizes; read directly in
            // onCreateView they would still be 0.
            binding.cropLayout.cropView.post {
                val cropWidth = binding.cropLayout.cropView.width
                val cropHeight = binding.cropLayout.cropView.height
                binding.cropLayout.cropView
                    .setImageUri(lifecycleScope, cropWidth, cropHeight, parcelable) {
                        // runOnUiThread keeps the toast and back navigation on the main thread,
                        // whatever thread invokes this lambda.
                        activity?.runOnUiThread {
                            ToastUtil.showToast(R.string.j_)
                            activity?.onBackPressed()
                        }
                    }
            }
        }
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getScreen(): String? {
        return null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns false in every case, including after handling the crop item.
        if (item.itemId == R.id.title) {
            (activity as? AppCompatActivity)?.let {
                binding.cropLayout.cropView.cropAndSave(it) {
                    it.onSuccess { bitmap ->
                        CropImageLiveData.value = bitmap
                        // "theme" and "theme_edit" report the same action, and any other origin
                        // reports nothing.
                        if (arguments?.getString(FROM_KEY) == "theme") {
                            ThemeReporter.reportAction("click_crop_photo_next")
                        } else if (arguments?.getString(FROM_KEY) == "theme_edit") {
                            ThemeReporter.reportAction("click_crop_photo_next")
                        }
                        // Only "theme" moves forward to the editor. Other origins, such as
                        // "theme_edit" or "normal", go back, and the previous screen can read the
                        // bitmap from the live data.
                        if (arguments?.getString(FROM_KEY) == "theme") {
                            gotoThemeEdit()
                        } else {
                            this@ImageCropFragment.activity?.onBackPressed()
                        }
                    }
                    it.onFail {
                        ToastUtil.showToast(R.string.j_)
                        this@ImageCropFragment.activity?.onBackPressed()
                    }
                }
            }
        }
        return false
    }

    /**
     * The host activity is finished only in the deep link's success callback, so if navigation
     * fails, the crop screen stays open.
     */
    private fun gotoThemeEdit() {
        val bundle = Bundle()
        bundle.putBoolean("mini_player_key", false)
        val request = "musicplayermp3app://theme/edit".toDeepLinkRequest()
            .withExtras(bundle)
            .withOnSuccess {
                mActivity.finish()
            }.build()
        SchemeUtils.navigate(request, mActivity)
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    companion object {
        private val COVER_URI_KEY = "arg_cover_uri"

        private val ASPECT_RATIO_KEY = "aspect_ratio"

        private val HORIZONTAL_PADDING_KEY = "horizontal_padding"

        private val FROM_KEY = "arg_from"

        fun newInstance(
            coverUri: Uri,
            aspectRation: Float,
            horizontalPadding: Int,
            from: String
        ): ImageCropFragment {
            val fragment = ImageCropFragment()
            val args = Bundle()
            args.putParcelable(COVER_URI_KEY, coverUri)
            args.putFloat(ASPECT_RATIO_KEY, aspectRation)
            args.putInt(HORIZONTAL_PADDING_KEY, horizontalPadding)
            args.putString(FROM_KEY, from)
            fragment.arguments = args
            return fragment
        }

        fun newInstance(coverUri: Uri): ImageCropFragment {
            // Defaults are a 1:1 ratio, no padding and origin "normal", so a successful crop
            // returns to the previous screen.
            return newInstance(coverUri, 1f, 0, "normal")
        }
    }
}
