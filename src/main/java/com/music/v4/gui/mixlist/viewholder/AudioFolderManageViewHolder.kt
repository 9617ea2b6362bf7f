/*
 * Folder-group row that builds one MediaItemHolder over the row at construction, tagged with the
 * "audio_folders" position source and the folder flag; each bind only asks it to refresh its label
 * and does not use the bound group.
 */
package com.music.v4.gui.mixlist.viewholder

import android.content.Context
import android.os.Bundle
import android.view.View
import app.core.FolderGroup
import app.core.MediaItemHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder

class AudioFolderManageViewHolder(context: Context, itemView: View) : BaseViewHolder<FolderGroup?>(context, itemView) {
    private var mediaItemHolder: MediaItemHolder? = null

    init {
        val extra = Bundle()
        extra.putString("key_position_source", "audio_folders")
        extra.putBoolean("key_is_folder", true)
        mediaItemHolder = MediaItemHolder(itemView, extra)
    }

    override fun bindData(folderGroup: FolderGroup?) {
        mediaItemHolder?.updateLabel()
    }

    companion object
}
