/*
 * Binds one daily-playlist row: the constructor finds three child views and sets a click handler
 * that hides the round badge, then opens the daily playlist with the song count and report
 * metadata. bindData gathers the cover URLs of the model's songs, sets the badge visibility, then
 * gives the covers to the cover view and puts a plural count string in the text view. The click
 * handler reads `data` when the click happens, not at construction, so it uses whatever item was
 * bound last.
 */
package com.music.player.module.playlist.daily

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.core.DailyPlaylistConfig
import app.core.IntentNavigator
import app.core.shouldShowHints
import com.music.player.module.base.widget.PlayListMainCoverView
import com.music.player.module.base.widget.shape.RoundView
import com.music.v4.gui.mixlist.viewholder.PlaylistItem
import com.music.v4.gui.model.DailyPlayListModel
import com.dradaza.v4.gui.mixlist.BaseViewHolder
import music.download.free.muiscplayer.offline.mp3player.R

class DailyPlaylistMainViewHolder(context: Context, itemView: View) :
    BaseViewHolder<PlaylistItem>(context, itemView) {

    private var coverView: PlayListMainCoverView? = null
    private var countView: AppCompatTextView? = null
    private var roundView: RoundView? = null

    init {
        coverView = itemView.findViewById(R.id.i8)
        countView = itemView.findViewById(R.id.ii)
        roundView = itemView.findViewById(R.id.ags)
        itemView.setOnClickListener {
            // The badge is hidden before navigating, so it is gone when the user returns to the
            // list.
            setRoundViewVisible(false)
            // Counts every song, including songs with no cover URL; it is 0 when the model or its
            // song list is null.
            val songCount = data?.dailyPlayListModel?.songs?.size ?: 0
            val reportMeta = data?.dailyPlayListModel?.reportMeta
            IntentNavigator.openDailyPlaylist(context, songCount, reportMeta)
        }
    }

    /**
     * 根据 model 刷新 RoundView 的显示状态
     */
    private fun refreshVisibility(model: DailyPlayListModel) {
        setRoundViewVisible(model.shouldShowHints())
    }

    private fun setRoundViewVisible(visible: Boolean) {
        roundView?.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    override fun bindData(item: PlaylistItem?) {
        item ?: return
        val model = item.dailyPlayListModel ?: return
        // Null when the song list is null; songs with a null coverUrl are skipped, e.g. 5 songs
        // with 2 null covers give 3 URLs.
        val coverUrls = model.songs?.let { songs ->
            val covers = ArrayList<String>()
            for (song in songs) {
                val coverUrl = song.coverUrl ?: continue
                covers.add(coverUrl)
            }
            covers
        }

        // refreshVisibility on the next line overrides this, so the final visibility is always
        // whatever shouldShowHints returns.
        if (DailyPlaylistConfig().isAutoUpdateAndHintsEnabled) {
            roundView?.visibility = View.VISIBLE
        }
        refreshVisibility(model)

        // With no song list, the cover view and count text keep whatever an earlier bind put
        // there.
        if (coverUrls != null) {
            coverView?.loadCovers(coverUrls)

            // The cover count picks the plural form and also fills the format argument, e.g. 3
            // covers give quantity 3 and the number 3.
            val quantityString = context.resources.getQuantityString(
                R.plurals.i,
                coverUrls.size,
                coverUrls.size
            )
            countView?.text = quantityString
        }
    }
}
