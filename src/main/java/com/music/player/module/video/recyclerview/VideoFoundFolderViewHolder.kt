/*
 * Builds a MediaItemHolder over the row with a bundle that marks the item as video, records
 * whether it is a folder and names the position source, then updates its label once at
 * construction.
 */
package com.music.player.module.video.recyclerview

import android.os.Bundle
import android.view.View

import app.core.MediaItemHolder
import com.music.player.module.base.widget.quickadapter.BaseQuickViewHolder

class VideoFoundFolderViewHolder(itemView: View, isFolder: Boolean = false): BaseQuickViewHolder<Any>(itemView) {
    init {
        val bundle = Bundle().apply {
            putBoolean("key_is_folder", isFolder)
            putBoolean("key_is_video", true)
            putString("key_position_source", if(isFolder) "video_folders" else "videos")
        }
        MediaItemHolder(itemView, bundle).apply {
            updateLabel()
        }
    }

}
