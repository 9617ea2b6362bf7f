/*
 * Download page on AbsDriveOperationFragment, with a DownloadViewModel built by the default
 * factory. When the ViewModel reports a positive count of checked files, it logs an exposure
 * event. It then asks the base class for a confirmation dialog with a plural message.
 */
package com.music.player.drive

import androidx.annotation.StringRes
import androidx.fragment.app.createViewModelLazy
import com.music.player.drive.viewmodel.DownloadViewModel
import com.music.player.log.CustomLogger
import music.download.free.muiscplayer.offline.mp3player.R

class MultipleDownloadFragment : AbsDriveOperationFragment<DownloadViewModel>() {
    override val pageId: String get() = "/cloud_drive/download/"

    @StringRes
    override val titleResId: Int = R.string.g3
    @StringRes
    override val tipsResId: Int = R.string.gi

    /**
     * With no factory given, the default factory for this fragment's store creates the instance.
     */
    private val viewModelLazy = createViewModelLazy(
        DownloadViewModel::class,
        { viewModelStore },
        factoryProducer = null
    )

    override val viewModel: DownloadViewModel
        get() = viewModelLazy.value

    override fun setupViews() {
        super.setupViews()
        viewModel.checkedCount.observe(viewLifecycleOwner) {
            onRepeatCountChanged(it)
        }

    }

    private fun onRepeatCountChanged(count: Int) {
        // Zero or negative counts show nothing; for example, 3 logs one exposure and passes 3 as
        // the plural quantity.
        if (count <= 0) return
        CustomLogger.reportExposure("download_repeat_file_popup")
        showConfirmDialog(
            R.plurals.o,
            R.string.g3,
            count
        )
    }


}
