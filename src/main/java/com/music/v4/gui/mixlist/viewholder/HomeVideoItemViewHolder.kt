/*
 * Binds a recently played video's title, cover and watch progress. The tap handler reads the
 * holder's data at tap time, so it follows rebinding, and it passes the media's parent folder path
 * to the video opener.
 */
package com.music.v4.gui.mixlist.viewholder

import android.content.Context
import android.view.View
import app.core.CoverLoader
import app.core.openVideoOperation
import com.dradaza.v4.gui.mixlist.BaseViewBindingHolder
import com.music.player.databinding.HomeVideoItemBinding
import com.music.player.media.MediaWrapper
import music.download.free.muiscplayer.offline.mp3player.R

/**
 * A recently played video in the home section: its frame, its title and how far it was watched.
 * A tap plays it.
 */
class HomeVideoItemViewHolder(context: Context, private val binding: HomeVideoItemBinding) :
    BaseViewBindingHolder<MediaWrapper>(context, binding) {

    init {
        binding.root.setOnClickListener {
            // Taps before any bind do nothing.
            val media = data ?: return@setOnClickListener
            context.openVideoOperation(media, media.parentFilePath, source)
        }
    }

    override fun bindData(data: MediaWrapper?) {
        data ?: return
        binding.title.text = data.title
        val duration = data.duration
        binding.progressBar.max = 100
        // Progress is a percentage of duration, clamped to 0..100: a position of 30000 in a
        // duration of 120000 gives 25. A zero or negative duration gives 0 without dividing.
        binding.progressBar.progress =
            if (duration > 0) (data.progressPositionValue * 100 / duration).toInt().coerceIn(0, 100) else 0
        // An unwatched video, at progress 0, hides the bar entirely.
        binding.progressBar.visibility = if (binding.progressBar.progress > 0) View.VISIBLE else View.GONE
        CoverLoader.load(binding.imageView, data, R.drawable.ng, 0f, null)
    }
}
