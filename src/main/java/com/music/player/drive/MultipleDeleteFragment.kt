/*
 * Delete page built on AbsDriveOperationFragment. Its DeleteViewModel is created through a factory
 * fed with the drive file id from the fragment arguments. After the base setup, it scrolls the
 * list to whichever index the ViewModel publishes as selected.
 */
package com.music.player.drive

import androidx.annotation.StringRes
import androidx.fragment.app.createViewModelLazy
import app.core.ViewUtils2
import com.music.player.drive.viewmodel.DeleteViewModel
import music.download.free.muiscplayer.offline.mp3player.R

class MultipleDeleteFragment : AbsDriveOperationFragment<DeleteViewModel>() {
    override val pageId: String get() = "/cloud_drive/delete/"

    /**
     * Lazy, so the arguments are read only when viewModel is first accessed, and the instance
     * lives in this fragment's viewModelStore.
     */
    private val viewModelLazy = createViewModelLazy(
        DeleteViewModel::class,
        { viewModelStore },
        factoryProducer = {
            DeleteViewModel.provideFactory(arguments?.getString("arg_drive_file_id"))
        }
    )
    @StringRes
    override val titleResId: Int = R.string.f2
    @StringRes
    override val tipsResId: Int = R.string.gi
    override val viewModel: DeleteViewModel
        get() = viewModelLazy.value

    override fun setupViews() {
        super.setupViews()
        viewModel.selectedIndex.observe(viewLifecycleOwner) {
            onSelectedCountChanged(it)
        }
    }

    private fun onSelectedCountChanged(integer: Int?) {
        // Null indexes are ignored.
        integer?.let {
            ViewUtils2.scrollToPositionSafe(binding.recyclerView, it)
        }
    }
}
