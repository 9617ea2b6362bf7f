/*
 * Binds one media item into a list row, with its base name as the message text and its display
 * name as the title; a null item leaves the row unchanged.
 */
package com.music.v4.gui.fragment.media

import android.content.Context

import com.music.player.databinding.ItemMediaOverwriteMatchBinding
import com.music.player.media.MediaWrapper
import com.music.player.media.MediaWrapperUtils
import com.dradaza.v4.gui.mixlist.BaseViewBindingHolder

class MediaOverwriteViewHolder(
    context: Context,
    val binding: ItemMediaOverwriteMatchBinding
) : BaseViewBindingHolder<MediaWrapper>(context, binding) {
    override fun bindData(data: MediaWrapper?) {
        if (data == null) return
        binding.messageText.text = data.baseName
        binding.titleText.text = MediaWrapperUtils.getDisplayName(data)
    }
}
