/*
 * Fills the playlists-for-you section: bindData turns each entry of the component into a card row
 * through ViewHolderFactory4 and hands the whole list to a nested horizontal BaseAdapter.
 * HomePlaylistWrapper entries pick their card by their type, and song-collection items become
 * playlist-item cards that carry their index.
 */
package com.music.v4.gui.mixlist.viewholder

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.HomeComponentData
import app.core.HomePlaylistWrapper
import app.core.ListItem
import app.core.PlaylistItem2
import app.core.SongCollectionRepository
import app.core.ViewHolderFactory4
import com.music.player.databinding.HomePlaylistBinding
import com.music.v4.gui.mixlist.BaseAdapter

/**
 * The home page's "playlists for you" section: its title above a horizontal row with one card per
 * entry (daily playlist, personal radio, song collections).
 */
class HomePlaylistViewHolder(context: Context, private val binding: HomePlaylistBinding) :
    AbsHomepageComponentViewHolder(context, binding) {

    /**
     * One nested adapter per holder, reused across binds; setData replaces its rows each time.
     */
    private val playlistsAdapter = BaseAdapter(context, null)

    init {
        binding.trendingRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.trendingRecyclerView.adapter = playlistsAdapter
    }

    override fun bindData(data: HomeComponentData?) {
        // A null component leaves the previous rows in place.
        data ?: return
        binding.playlist = data
        // The index is the entry's position in data.items, counting entries of other kinds that
        // get no card: for items [other, collection] the collection carries index 1.
        val rows = mutableListOf<ListItem>()
        // A song collection's extra is its index, which its card opens the collection by.
        data.items.orEmpty().forEachIndexed { index, entry ->
            when (entry) {
                is HomePlaylistWrapper -> rows += when (entry.type) {
                    // Type 3 passes the wrapper itself; every other type is converted to a
                    // PlaylistItem2.
                    3 -> ViewHolderFactory4.create(HomePriFmPlaylistViewHolder::class.java, entry, source)
                    1 -> ViewHolderFactory4.create(HomeDailyPlaylistViewHolder::class.java, entry.toPlaylistItem(), source)
                    else -> ViewHolderFactory4.create(HomePlaylistItemViewHolder::class.java, entry.toPlaylistItem(), source, index)
                }
                is SongCollectionRepository.Item -> rows += ViewHolderFactory4.create(
                    HomePlaylistItemViewHolder::class.java,
                    PlaylistItem2(entry.title, entry.coverUrl, entry.medias),
                    source,
                    index
                )
            }
        }
        playlistsAdapter.setData(rows)
        // Run after the rows are set, so the section's bound fields show in this frame.
        binding.executePendingBindings()
    }

    /**
     * Copies only the title, cover URL and media list.
     */
    private fun HomePlaylistWrapper.toPlaylistItem() = PlaylistItem2(title, coverUrl, medias)
}
