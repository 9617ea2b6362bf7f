/*
 * Binds one MediaFolderItem to a list row: the checkbox shows the inverse of isChecked, and the
 * two text views show the title and a line with the count and the path. Tapping the row opens the
 * scan files tab for that folder. Toggling the checkbox flips isChecked and forwards the new state
 * to the ToggleCallback taken from the holder's extra, which bindData reads again on every bind.
 */
package com.music.player.module.other.scan

import android.content.Context
import android.view.View
import android.widget.CompoundButton
import android.widget.CompoundButton.OnCheckedChangeListener
import com.music.player.databinding.ScanFoldersItemBinding
import com.dradaza.v4.gui.mixlist.BaseViewBindingHolder
import app.core.ActivityLauncher2
import app.core.FileSystemPaths
import app.core.MediaFolderItem
import app.core.ToggleCallback
import music.download.free.muiscplayer.offline.mp3player.R

class ScanFileFoldersViewHolder(context: Context, val binding: ScanFoldersItemBinding) : BaseViewBindingHolder<MediaFolderItem?>(context, binding), OnCheckedChangeListener {
    private var listener: ToggleCallback? = null
    private fun onItemClick(view: View) {
        val item = data
        if (item != null) {
            // With no callback the folder is opened with isVideo as false.
            ActivityLauncher2.openScanFilesTab(view.context, item.title,
                    item.file?.canonicalPath, if (listener == null) false else listener!!.isVideo)
        }
    }

    public override fun onCheckedChanged(button: CompoundButton?, select: Boolean) {
        val item = data
        if (item != null) item!!.isChecked = !select
        if (listener != null) listener!!.callback?.invoke(select)
    }

    override fun bindData(t: MediaFolderItem?) {
        listener = extra as? ToggleCallback
        if (t == null) return
        // The listener is removed while the recycled checkbox is set, so binding does not flip the
        // item or fire the callback.
        binding!!.checkBox.setOnCheckedChangeListener(null)
        binding!!.checkBox.setChecked(!t!!.isChecked)
        binding!!.checkBox.setOnCheckedChangeListener(this)
        binding!!.subtitleText.setText(t!!.title)
        // The public external directory prefix is stripped; if nothing is left, as for that
        // directory itself, the subtitle is just the count string.
        val path = t!!.file.canonicalPath.replace(FileSystemPaths.EXTERNAL_PUBLIC_DIRECTORY, "")
        val countString: String = context.resources?.getQuantityString(R.plurals.u, (t!!.count), (t!!.count)) ?: ""
        val subtitle = if (path.isNotBlank()) "$countString - $path" else countString
        binding!!.titleText.setText(subtitle)
    }

    init {
        binding.linearLayout.setOnClickListener(View.OnClickListener { v: View -> onItemClick(v) })
    }
}
