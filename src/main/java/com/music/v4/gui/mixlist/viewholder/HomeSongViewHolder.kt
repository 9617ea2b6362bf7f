package com.music.v4.gui.mixlist.viewholder

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.AdapterExtra
import app.core.DeepLinkRouter
import app.core.HomeComponentData
import com.dradaza.scheme.api.Request
import com.music.player.databinding.HomeSongBinding
import com.music.v4.gui.mixlist.BaseAdapter
import com.music.v4.gui.model.PlaylistInfo

/**
 * A song section of the home page (last played, last added, most played, liked): its title, which
 * opens the section's full list, above a horizontal row of its songs (HomeSongItemViewHolder).
 */
class HomeSongViewHolder(context: Context, private val binding: HomeSongBinding) :
    AbsHomepageComponentViewHolder(context, binding) {

    private val songsAdapter = BaseAdapter(context, null)

    init {
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = songsAdapter
        binding.title.setOnClickListener {
            val action = data?.action
            if (!action.isNullOrBlank()) {
                DeepLinkRouter.route(Request.Builder(action).build(), context)
            }
        }
    }

    override fun bindData(data: HomeComponentData?) {
        data ?: return
        binding.title.text = data.title
        val songs = data.items.orEmpty()
        val extra = AdapterExtra(PlaylistInfo(playlistName = data.title, medias = songs))
        songsAdapter.setData(AbsAudioViewHolder.createItems(songs, source, 4, extra))
    }
}
