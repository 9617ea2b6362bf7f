/*
 * Screen for editing a playlist's name and cover, backed by PlaylistInfoViewModel. onCreate reads
 * the passed CustomPlaylistInfo into playlistName and coverUri. onCreateView binds these into the
 * layout and seeds the view model with setInfo, after which the view model's cropped-image
 * LiveData drives cover updates. Saving runs from a menu action: savePlaylist runs on a background
 * dispatcher, and its result decides which toast appears. Tapping the cover opens a bottom sheet
 * whose two actions start the camera or the album picker.
 */
package com.music.player.module.playlist

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.core.ActivityLauncher2
import app.core.AppDispatchers
import app.core.BottomSheetHelper
import app.core.ImageLoader
import com.music.player.data.CustomPlaylistInfo
import com.music.player.databinding.PlaylistInfoEditFragmentBinding
import com.music.player.log.PlaylistLogger
import com.music.player.media.MediaLibraryManager
import com.music.player.media.MediaWrapperUtils
import com.music.player.module.base.util.createImageFile
import com.music.player.module.base.util.startForResult
import com.music.player.module.base.widget.LPImageView
import com.music.player.module.imagecrop.CoverPickFragment
import com.music.player.module.viewmodels.PlaylistInfoViewModel
import com.music.player.provider.GenericFileProvider
import com.music.v4.gui.fragment.media.BaseMediaEditFragment
import com.alvatix.util.ToastUtil
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import music.download.free.muiscplayer.offline.mp3player.R

class PlayListEditFragment : BaseMediaEditFragment() {

    /**
     * viewModels() scopes the view model to this fragment.
     */
    private val viewModel by viewModels<PlaylistInfoViewModel>()
    private var playlistName: String? = null
    /**
     * Stays null when the stored cover string is null or empty, which sends bindCover to its
     * fallbacks.
     */
    private var coverUri: Uri? = null
    private var coverPickFragment: CoverPickFragment? = null

    override fun isStatusBarAttached(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments (newInstance given null), both fields stay null and the editor starts
        // with an empty name.
        arguments?.getParcelable<CustomPlaylistInfo>(ARG_PLAYLIST_INFO)?.also { playlistInfo ->
            playlistName = playlistInfo.name
            // isEmpty covers both null and "", so Uri.parse never receives an empty cover.
            if (!TextUtils.isEmpty(playlistInfo.cover)) {
                coverUri = Uri.parse(playlistInfo.cover)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = DataBindingUtil.inflate<PlaylistInfoEditFragmentBinding>(
            inflater, R.layout.md, container, false
        )
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        binding.editText.setText(playlistName)
        // Puts the cursor at the end of the name; a null name gives position 0.
        binding.editText.setSelection(playlistName?.length ?: 0)
        bindCover(binding.cover)
        // bindCover sets the first image, and the observer replaces it whenever the view model
        // publishes a cropped bitmap.
        observeCover(binding.cover)
        binding.clickListener = View.OnClickListener { showCoverPickDialog(it) }
        // Gives the view model the starting name and cover; hasUnsavedChanges delegates to
        // viewModel.hasChanges.
        viewModel.setInfo(playlistName, coverUri)
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            androidx.media.R.id.title -> {
                activity?.also {
                    // lifecycleScope ties the save coroutine to the fragment's lifecycle, so it is
                    // cancelled if the fragment is destroyed.
                    lifecycleScope.launch {
                        val result = withContext(AppDispatchers.background()) { viewModel.savePlaylist(it) }
                        // Only these two results are acted on; any other result leaves the screen
                        // unchanged.
                        when (result) {
                            PlaylistInfoViewModel.createdResult() -> {
                                ToastUtil.showToast(R.string.zo)
                            }
                            PlaylistInfoViewModel.updatedResult() -> {
                                PlaylistLogger.reportWithExtras(
                                    "save_edit_playlist_succeed",
                                    getActionSource(),
                                    playlistId = viewModel.nameLiveData.value
                                )
                                ToastUtil.showToast(R.string.a5p)
                                // After an update, the hosting activity is finished; the created
                                // branch only shows a toast.
                                this@PlayListEditFragment.activity?.finish()
                            }
                        }
                    }
                }
            }
        }
        // Returns false for every item, including the save item handled above.
        return false
    }

    override fun hasUnsavedChanges(): Boolean {
        return viewModel.hasChanges()
    }

    /**
     * Chooses the stored cover first, then a cover found in the playlist's media, then the default
     * drawable.
     */
    private fun bindCover(cover: LPImageView) {
        if (coverUri != null) {
            ImageLoader.load(cover, coverUri!!)
        }
        if (coverUri == null) {
            // A null from getFallbackCover makes the elvis load the default image; a non-null
            // value is loaded and returned by also, so the default is skipped.
            getFallbackCover()?.also {
                ImageLoader.load(cover, it)
            } ?: setDefaultCover(cover)
        }
    }

    private fun setDefaultCover(cover: LPImageView) {
        ImageLoader.load(cover, R.drawable.us)
    }

    private fun observeCover(cover: LPImageView) {
        // Null bitmaps are skipped, so the previous image stays.
        viewModel.cropImageLiveData.observe(viewLifecycleOwner) { bitmap ->
            bitmap?.also {
                ImageLoader.load(cover, it)
            }
        }
    }

    private fun getFallbackCover(): Any? {
        // The lookup uses the name captured in onCreate, not the text currently in the edit field,
        // and yields null when no playlist matches.
        return MediaLibraryManager.getInstance().findPlaylist(playlistName)?.let {
            MediaWrapperUtils.findCover(it.media)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun showCoverPickDialog(view: View) {
        PlaylistLogger.reportWithExtras("click_change_playlist_cover", getActionSource())
        // A new sheet is built on each tap. Its confirm action opens the camera and its cancel
        // action opens the gallery.
        val coverPickFragment = CoverPickFragment()
        coverPickFragment.setConfirmAction {
            PlaylistLogger.reportWithExtras("take_your_photo", getActionSource())
            launchCamera()
        }
        coverPickFragment.setCancelAction {
            PlaylistLogger.reportWithExtras("choose_gallery", getActionSource())
            launchAlbumPicker()
        }
        this.coverPickFragment = coverPickFragment
        BottomSheetHelper.show(mActivity, coverPickFragment, "cover_pick")
    }

    companion object {

        private const val ARG_PLAYLIST_INFO = "arg_playlist_info"

        /**
         * With null info no arguments bundle is set, so onCreate leaves both fields null.
         */
        fun newInstance(playlistInfo: CustomPlaylistInfo?): PlayListEditFragment {
            return PlayListEditFragment().also { playListEditFragment ->
                playlistInfo?.also {
                    Bundle().also { bundle ->
                        bundle.putParcelable(ARG_PLAYLIST_INFO, it)
                        playListEditFragment.arguments = bundle
                    }
                }
            }
        }
    }

    private fun launchCamera() {
        // With EXTRA_OUTPUT set, the camera app writes the captured image to the given uri.
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        val imageFile: File? = activity?.let { mActivity ->
            createImageFile(mActivity)
        }
        // Nothing launches when there is no activity or createImageFile returns null.
        if (imageFile != null) {
            // The file provider turns the local file into a content uri that the camera app can
            // write to.
            val uri = GenericFileProvider.getUriForFileCompat(requireActivity(), imageFile)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)

            (activity as? AppCompatActivity)?.let {
                // Runs only when the host is an AppCompatActivity. It uses request code 100, and
                // on success it opens the crop screen with a file uri for the captured image.
                it.startForResult(100, intent, onSuccess = {
                    ActivityLauncher2.openImageCrop(mActivity, Uri.fromFile(imageFile))
                })
            }
        }
    }

}
