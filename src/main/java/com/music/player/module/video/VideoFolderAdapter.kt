package com.music.player.module.video

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.core.FileSystemPaths
import app.core.IntentNavigator
import app.core.MediaFolderItem
import app.core.VideoFolderItem
import com.music.player.log.PlaylistLogger
import com.music.v4.gui.fragment.bottomsheet.FolderBottomSheet
import music.download.free.muiscplayer.offline.mp3player.R

/**
 * The video folders list of VideoBrowserFragment. Rows by VideoFolderItem.viewType: 0 a group
 * header (data is the group key), 1 a folder (data is a MediaFolderItem; a tap opens its videos, the
 * more button its action sheet), 2 the footer space.
 */
class VideoFolderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<VideoFolderItem> = emptyList()

    fun setItems(list: List<VideoFolderItem>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> HeaderHolder(inflater.inflate(R.layout.video_folder_group_title, parent, false))
            1 -> FolderHolder(inflater.inflate(R.layout.video_folder_row, parent, false))
            else -> object : RecyclerView.ViewHolder(View(parent.context).apply {
                // Leaves room below the last folder for the mini player bar.
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (80 * resources.displayMetrics.density).toInt())
            }) {}
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = items[position].data
        when (holder) {
            is HeaderHolder -> holder.title.text = data.toString()
            is FolderHolder -> holder.bind(data as MediaFolderItem)
        }
    }

    private class HeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.video_folder_group_title)
    }

    private class FolderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val title: TextView = itemView.findViewById(R.id.video_folder_title)
        private val info: TextView = itemView.findViewById(R.id.video_folder_info)
        private var folder: MediaFolderItem? = null

        init {
            itemView.setOnClickListener {
                val item = folder ?: return@setOnClickListener
                PlaylistLogger.reportWithExtras("click_playlist", "video_folders", playlistName = item.title, playlistCount = item.count)
                IntentNavigator.openVideoBrowser(itemView.context, "video_folders", item.file?.canonicalPath)
            }
            itemView.findViewById<View>(R.id.video_folder_more).setOnClickListener {
                val item = folder ?: return@setOnClickListener
                val activity = itemView.context as? AppCompatActivity ?: return@setOnClickListener
                FolderBottomSheet(item, activity, false).showSheet()
            }
        }

        fun bind(item: MediaFolderItem) {
            folder = item
            title.text = item.title
            val count = itemView.context.resources.getQuantityString(R.plurals.ao, item.count, item.count)
            val path = item.file?.absolutePath?.replace(FileSystemPaths.EXTERNAL_PUBLIC_DIRECTORY, "").orEmpty()
            info.text = if (path.isEmpty()) count else "$count - $path"
        }
    }
}
