/*
 * Row for one folder in the hidden-folders list. A tap on the row opens that folder's
 * scanned-files tab, while the checkbox reports selection changes and the adapter position to the
 * MultipleSongState listener. bindData detaches the checkbox listener while it restores the saved
 * selection, so rebinding a recycled row reports no change, and then reattaches it.
 */
package com.music.player.module.other.scan

import android.content.Context
import android.view.View
import android.widget.CompoundButton
import app.core.FileSystemPaths
import app.core.IntentNavigator
import app.core.MediaFolderItem
import com.music.player.databinding.ScanFoldersItemBinding
import com.music.v4.gui.mixlist.viewholder.MultipleSongViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewBindingHolder
import music.download.free.muiscplayer.offline.mp3player.R

class FileFoldersHiddenViewHolder(context: Context, val binding: ScanFoldersItemBinding) :
    BaseViewBindingHolder<MediaFolderItem>(context, binding), CompoundButton.OnCheckedChangeListener {

    init {
        binding.linearLayout.setOnClickListener {
            openFolder(this, it)
        }
    }

    private fun openFolder(holder: FileFoldersHiddenViewHolder, view: View) {
        holder.data?.let {
            // Passes the title, the canonical folder path and false. Nothing happens if no data
            // has been bound yet.
            IntentNavigator.openScanFilesTab(
                view.context,
                it.title,
                it.file?.canonicalPath,
                false
            )
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        binding.checkBox.isChecked = isChecked
        (this.extra as? MultipleSongViewHolder.MultipleSongState)?.stateListener?.onSelectionChanged(
            isChecked, this.adapterPosition
        )
    }

    override fun bindData(data: MediaFolderItem?) {
        data ?: return
        binding.checkBox.setOnCheckedChangeListener(null)
        val multipleSongState = this.extra as? MultipleSongViewHolder.MultipleSongState
        val checked = multipleSongState?.isSelected ?: false
        binding.checkBox.setChecked(checked)
        binding.checkBox.setOnCheckedChangeListener(this)
        binding.subtitleText.text = data.title
        // Song count, followed by the folder path relative to external storage when there is one
        val relativePath = data.file.canonicalPath.replace(
            FileSystemPaths.EXTERNAL_PUBLIC_DIRECTORY,
            ""
        )
        // count selects the plural form and also fills the number. If resources are null, the
        // count text is empty.
        val countText = context.resources?.getQuantityString(
            R.plurals.u, data.count, data.count
        ) ?: ""
        binding.titleText.text = if (relativePath.isNotBlank()) "$countText - $relativePath" else countText
    }
}
