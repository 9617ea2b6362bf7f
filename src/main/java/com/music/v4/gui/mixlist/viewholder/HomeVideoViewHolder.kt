/*
 * Shows the recently played videos section. The title sits above a horizontal list whose adapter
 * is created once per holder and refilled on each bind. Each of the component's items becomes a
 * HomeVideoItemViewHolder row carrying this holder's source.
 */
package com.music.v4.gui.mixlist.viewholder

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.HomeComponentData
import app.core.ViewHolderFactory4
import com.music.player.databinding.HomeVideoBinding
import com.music.v4.gui.mixlist.BaseAdapter

/**
 * The recently played videos section of the home page: its title above a horizontal row of the
 * videos (HomeVideoItemViewHolder).
 */
class HomeVideoViewHolder(context: Context, private val binding: HomeVideoBinding) :
    AbsHomepageComponentViewHolder(context, binding) {

    private val videosAdapter = BaseAdapter(context, null)

    init {
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = videosAdapter
    }

    /**
     * A null component leaves the previous title and videos on screen.
     */
    override fun bindData(data: HomeComponentData?) {
        data ?: return
        binding.title.text = data.title
        videosAdapter.setData(ViewHolderFactory4.createList(HomeVideoItemViewHolder::class.java, data.items, source))
    }
}
