/*
 * Shows a ScanningMediaFolderItem through view binding. The title comes from the folder, and the
 * subtitle is a fixed string while scanning and the formatted count otherwise. The action image is
 * selected when the folder is flagged. A row click opens the scan-files tab for the folder's title
 * and canonical path, passing false.
 */
package com.music.v4.gui.mixlist.viewholder

import android.content.Context
import app.core.IntentNavigator
import app.core.MediaUtils
import app.core.ScanningMediaFolderItem
import com.music.player.databinding.FolderItemHiddenFoldersBinding
import com.dradaza.v4.gui.mixlist.BaseViewBindingHolder
import music.download.free.muiscplayer.offline.mp3player.R

class AudioHiddenFolderViewHolder(
    context: Context,
    private val binding: FolderItemHiddenFoldersBinding
) : BaseViewBindingHolder<ScanningMediaFolderItem?>(context, binding) {

    init {
        itemView.setOnClickListener { v ->
            data?.let {
                // The clicked view's own context is used here, not the holder's.
                IntentNavigator.openScanFilesTab(v.context, it.folderItem.title, it.folderItem.file?.canonicalPath, false)
            }
        }
    }

    override fun bindData(item: ScanningMediaFolderItem?) {
        item?.let {
            binding.titleText.text = it.folderItem.title
            if (it.isScanning) {
                binding.subtitleText.setText(R.string.a2e)
            } else {
                // A null count string becomes empty, which leaves the subtitle blank.
                val countStr = MediaUtils.formatPluralCount(context, it.folderItem.count) ?: ""
                val infoBuilder = StringBuilder()
                if (countStr.isNotEmpty()) {
                    infoBuilder.append(countStr)
                }
                binding.subtitleText.text = infoBuilder
            }
            binding.actionImage.isSelected = it.folderItem.isFlagged
        }
    }
}
