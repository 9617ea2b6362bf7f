package com.music.v4.gui.mixlist.viewholder

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import app.core.HomeComponentData
import app.core.PlaybackInfo
import app.core.ViewHolderFactory4
import com.music.player.databinding.HomePlaybackBinding
import com.music.v4.gui.mixlist.BaseAdapter

/**
 * The "playback" and "library" sections of the home page: the section title over a grid of its
 * entries (PlaybackViewHolder rows for playback statistics, LibraryViewHolder rows for the
 * library).
 */
class HomePlaybackViewHolder(context: Context, private val binding: HomePlaybackBinding) :
    AbsHomepageComponentViewHolder(context, binding) {

    private val entriesAdapter = BaseAdapter(context, null)

    init {
        binding.recyclerView.layoutManager = GridLayoutManager(context, 3)
        binding.recyclerView.adapter = entriesAdapter
    }

    override fun bindData(data: HomeComponentData?) {
        data ?: return
        binding.setPlaylist(data)
        binding.executePendingBindings()
        val holder = if (data.type == "library") LibraryViewHolder::class.java else PlaybackViewHolder::class.java
        val entries = data.items.orEmpty().filterIsInstance<PlaybackInfo>()
        entriesAdapter.setData(ViewHolderFactory4.createList(holder, entries, source))
    }
}
