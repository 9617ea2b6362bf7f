/*
 * Base for video rows that swaps the row background on focus change and routes MediaWrapper data
 * to bindMedia, which subclasses override; other data is ignored.
 */
package com.music.player.module.video.recyclerview

import android.view.View

import app.core.DimensionUtils
import app.core.VideoItemViewHolder
import com.music.player.media.MediaWrapper
import com.music.player.module.base.widget.quickadapter.BaseQuickViewHolder

open class BaseVideoItemViewHolder(itemView: View) : BaseQuickViewHolder<Any>(itemView), View.OnFocusChangeListener, VideoItemViewHolder {

    /**
     * Registers this holder as the row's focus listener, so onFocusChange runs as focus moves onto
     * and off the row.
     */
    init {
        attachFocusListener()
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            itemView.setBackgroundColor(DimensionUtils.focusedBackgroundColor())
        } else {
            itemView.setBackgroundColor(DimensionUtils.defaultBackgroundColor())
        }
    }

    private fun attachFocusListener() {
        itemView.onFocusChangeListener = this
    }

    override fun bindData(data: Any?) {
        when (data) {
            is MediaWrapper -> bindMedia(data)
        }
    }

    open fun bindMedia(data: MediaWrapper) {}
}
