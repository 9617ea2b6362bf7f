/*
 * Upload page on AbsDriveOperationFragment. Its UploadViewModel is created from the MediaWrapper
 * in the fragment arguments, which may be null. It adds two observers after the base setup: one
 * scrolls the list to the selected index. The other logs an exposure event and shows a plural
 * confirmation dialog when the checked count is positive.
 */
package com.music.player.drive

import androidx.annotation.StringRes
import androidx.fragment.app.createViewModelLazy
import app.core.ViewUtils2
import com.music.player.drive.viewmodel.UploadViewModel
import com.music.player.log.CustomLogger
import com.music.player.media.MediaWrapper
import music.download.free.muiscplayer.offline.mp3player.R

class MultipleUploadFragment : AbsDriveOperationFragment<UploadViewModel>() {
    override val pageId: String get() = "/cloud_drive/upload/"

    @StringRes
    override val titleResId: Int = R.string.a8v

    @StringRes
    override val tipsResId: Int = R.string.gs

    private val viewModelLazy = createViewModelLazy(
        UploadViewModel::class,
        { viewModelStore },
        factoryProducer = {
            UploadViewModel.provideFactory(
                arguments?.getParcelable<MediaWrapper>("arg_media_info")
            )
        }
    )

    override val viewModel: UploadViewModel
        get() = viewModelLazy.value

    override fun setupViews() {
        super.setupViews()
        // Both observers are bound to the view lifecycle, so they stop when the view is destroyed.
        viewModel.selectedIndex.observe(viewLifecycleOwner) {
            onSelectedCountChanged(it)
        }
        viewModel.checkedCount.observe(viewLifecycleOwner) {
            onRepeatCountChanged(it)
        }

    }

    private fun onSelectedCountChanged(integer: Int?) {
        // Null indexes are ignored.
        integer?.let {
            ViewUtils2.scrollToPositionSafe(binding.recyclerView, it)
        }
    }

    private fun onRepeatCountChanged(count: Int) {
        // Only positive counts continue; for example, 2 logs one exposure and passes 2 as the
        // plural quantity.
        if (count <= 0) return
        CustomLogger.reportExposure("upload_repeat_file_popup")
        showConfirmDialog(
            R.plurals.an,
            R.string.a8v,
            count
        )
    }


}
