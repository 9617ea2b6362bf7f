/*
 * Shows a MediaFolderItem as a folder row: its title, and a subtitle joining a plural song count
 * with the folder path after the public external directory prefix is removed. A row click logs a
 * "click_playlist" event and opens the folder's audio files by title and canonical path. The more
 * icon opens a FolderBottomSheet, but only when the context is an AppCompatActivity. Both click
 * handlers read data when the click happens, so they act on whatever item the row holds at that
 * moment.
 */
package com.music.v4.gui.mixlist.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.media.R
import app.core.FileSystemPaths
import app.core.IntentNavigator
import app.core.MediaFolderItem
import app.core.MediaUtils
import com.music.player.log.PlaylistLogger
import com.music.v4.gui.fragment.bottomsheet.FolderBottomSheet
import com.dradaza.v4.gui.mixlist.BaseViewHolder

class AudioFolderViewHolder(context: Context, itemView: View) : BaseViewHolder<MediaFolderItem?>(context, itemView) {
    private val titleView: TextView = itemView.findViewById(R.id.title)
    private val tagView: ImageView = itemView.findViewById(music.download.free.muiscplayer.offline.mp3player.R.id.u_)
    private val subtitleView: TextView = itemView.findViewById(music.download.free.muiscplayer.offline.mp3player.R.id.a8i)
    private val moreView: ImageView = itemView.findViewById(music.download.free.muiscplayer.offline.mp3player.R.id.t7)

    init {
        moreView.setOnClickListener {
            data?.let {
                showFolderSheet(it)
            }
        }
        itemView.setOnClickListener {
            PlaylistLogger.reportWithExtras("click_playlist", "audio_folders", playlistName = data?.title, playlistCount = data?.count)
            IntentNavigator.openAudioFiles(context, data?.title, data?.file?.canonicalPath)
        }
    }

    private fun showFolderSheet(folder: MediaFolderItem) {
        val activity = context as? AppCompatActivity ?: return
        val sheet = FolderBottomSheet(folder, activity)
        sheet.showSheet()
    }

    override fun bindData(item: MediaFolderItem?) {
        // A null item leaves the views with the text they already had.
        if (item != null) {
            titleView.text = item.title
            val countStr = MediaUtils.formatPluralCount(context, item.count) ?: ""
            // Every occurrence of the prefix is removed, not only a leading one; a folder equal to
            // the prefix gives an empty path, which is then left out.
            val path = item.file.absolutePath.replace(FileSystemPaths.EXTERNAL_PUBLIC_DIRECTORY, "")
            val infoBuilder = StringBuilder()
            if (countStr.isNotEmpty()) {
                infoBuilder.append(countStr)
            }
            if (path.isNotEmpty()) {
                // The separator is appended even when the count is empty, so the subtitle then
                // begins with " - ".
                infoBuilder.append(" - ").append(path)
            }
            subtitleView.text = infoBuilder
        }
    }
}
