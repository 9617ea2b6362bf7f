/*
 * Lists folders with a checkbox each, which marks a folder as filtered out of scans. A checked
 * folder's lowercased canonical path goes into a path list held in the companion object and shared
 * by every instance. The whole list is written back to preferences on each toggle. The preference
 * key depends on type: 1 uses "key_scan_filter_folder", any other value uses
 * "key_video_scan_filter". Tapping a row instead of the checkbox opens the scan files tab for that
 * folder.
 */
package com.music.player.module.other.scan

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.core.AppLog
import app.core.AppPrefs
import app.core.FileSystemPaths
import app.core.IntentNavigator
import app.core.MediaFolderItem
import com.music.player.databinding.FolderItemCheckboxBinding
import java.io.IOException
import java.util.Locale
import music.download.free.muiscplayer.offline.mp3player.R

class ScanFilterFolderAdapter protected constructor(type: Int) :
        ListAdapter<MediaFolderItem, ScanFilterFolderAdapter.ViewHolder>(
            com.music.player.module.base.util.DefaultDiffCallback<MediaFolderItem>()
        ) {
    /**
     * The type also picks the plural resource for the file count in bind and the last flag given
     * to openScanFilesTab.
     */
    private var type: Int = type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = FolderItemCheckboxBinding
                .inflate(layoutInflater, parent, false)
        val holder = ViewHolder(binding, type, parent.context)
        // Each new holder reloads the shared list from preferences and replaces what the companion
        // held. Adapters of different types therefore overwrite each other's list, and the last
        // one to create a holder wins.
        filterPaths = AppPrefs.getFilterFolders(
            if (this.type == 1) "key_scan_filter_folder"
            else "key_video_scan_filter"
        )
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    companion object {
        /**
         * The list is shared by every adapter instance of either type and is written only through
         * the paths getter.
         */
        private var filterPaths: MutableList<String>? = ArrayList()
        val paths: MutableList<String>?
            get() = filterPaths
    }

    class ViewHolder(
        private val binding: FolderItemCheckboxBinding,
        private val type: Int,
        private val context: Context
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            val holder = this
            // The listeners are set once per holder. Each one reads binding.item at click time, so
            // a recycled holder acts on the item it currently shows.
            binding.setClickListener { onCheckboxClicked(holder, it) }
            binding.container.setOnClickListener { onItemClicked(holder, it) }
        }

        private fun onCheckboxClicked(holder: ViewHolder, v: View) {
            val item = holder.binding.item ?: return
            try {
                // The branch uses the state from before the flip: an unchecked item adds its path,
                // a checked one removes the first matching entry.
                if (!item.isChecked) {
                    // canonicalPath can throw IOException. In that case the list, the preference
                    // and isChecked all stay unchanged.
                    ScanFilterFolderAdapter.paths?.add(item.file.canonicalPath.lowercase(Locale.ENGLISH))
                } else {
                    ScanFilterFolderAdapter.paths?.remove(item.file.canonicalPath.lowercase(Locale.ENGLISH))
                }
                AppPrefs.setStringListPref(
                    if (holder.type == 1) "key_scan_filter_folder"
                    else "key_video_scan_filter", ScanFilterFolderAdapter.paths
                )
                // The flag is flipped only after the list and preference are written, which keeps
                // the branch above consistent with the stored list.
                item.isChecked = !item.isChecked
                holder.updateTint(item)
                holder.updateIcon(item)
            } catch (ex: IOException) {
                AppLog.logThrowable(ex)
            }

        }

        private fun onItemClicked(holder: ViewHolder, v: View) {
            val item = holder.binding.item ?: return
            IntentNavigator.openScanFilesTab(
                v.context, item.title, item.file?.canonicalPath, holder.type == 0
            )
        }

        private fun updateIcon(item: MediaFolderItem) {
            binding.statusView.setImageDrawable(ContextCompat.getDrawable(
                context, if (item.isChecked) R.drawable.yk else R.drawable.oj))
        }

        private fun updateTint(item: MediaFolderItem) {
            binding.iconView.setVectorFillColor(context.theme,
                if (item.isChecked) com.android.crashx.R.attr.foreground_secondary
                else com.android.crashx.R.attr.foreground_primary)
            binding.iconView.isSelected = item.isChecked
        }

        fun bind(data: MediaFolderItem) {
            binding.item = data
            binding.executePendingBindings()
            binding.summaryView.text = data.title
            // data.count serves as both the plural quantity and the format argument. A null
            // resources object gives an empty string.
            val count = context.resources?.getQuantityString(
                if (type == 1) R.plurals.aj else R.plurals.ao, data.count, data.count
            ) ?: ""
            // replace removes every occurrence of the directory string, not only a leading one.
            // EXTERNAL_PUBLIC_DIRECTORY + "/Music" becomes "/Music".
            val pathname = data.file.absolutePath.replace(FileSystemPaths.EXTERNAL_PUBLIC_DIRECTORY, "")
            val sb = StringBuilder()
            // A count text C and the path "/Music" give "C — /Music". An empty count gives " —
            // /Music", and an empty path leaves the count alone.
            if (count.isNotEmpty()) {
                sb.append(count)
            }
            if (pathname.isNotEmpty()) {
                sb.append(" — ")
                sb.append(pathname)
            }
            binding.titleView.text = sb.toString()
            updateTint(data)
            updateIcon(data)
        }
    }
}
