/*
 * Renders one artist in a search result list and routes its two tap targets. Binding highlights
 * the query in the artist name, shows the song count and picks a random placeholder cover, which
 * it stores on the item so a later row tap passes that same cover to the artist playlist. A tap on
 * the row opens the artist's playlist and then saves the query to search history. A tap on the
 * R.id.t7 child opens a bottom sheet instead. Both paths tag the action with positionSource, which
 * is built from the inherited source.
 */
package com.music.v4.gui.mixlist.viewholder

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.core.AppPrefs
import app.core.ArtistGroup
import app.core.IntentNavigator
import app.core.MediaUtils
import app.core.ViewUtils.highlightKeyword
import com.music.player.media.MediaWrapper
import com.music.player.media.MediaWrapperUtils
import com.music.player.module.base.util.ImageLoaderUtils
import com.music.player.module.base.widget.RoundAvatarView
import com.music.v4.gui.fragment.bottomsheet.ArtistBottomSheet
import com.dradaza.v4.gui.mixlist.BaseViewHolder
import java.util.Random
import music.download.free.muiscplayer.offline.mp3player.R

class SearchArtistViewHolder(
    context: Context,
    itemView: View,
) : BaseViewHolder<ArtistGroup>(context, itemView) {

    private var titleView: TextView? = itemView.findViewById(androidx.media.R.id.title)
    private var songCountView: TextView? = itemView.findViewById(R.id.a8i)
    private var avatarView: RoundAvatarView? = itemView.findViewById(R.id.dm)
    /**
     * Placeholder covers; one is picked at random on each bind.
     */
    val coverList = arrayListOf(
        R.drawable.df,
        R.drawable.dg,
        R.drawable.dh,
        R.drawable.di,
        R.drawable.dj,
        R.drawable.dk,
        R.drawable.dl,
    )

    /**
     * Null when source is null; for example, source "search" gives "search_artists".
     */
    val positionSource: String?
        get() = source?.let { it + "_artists" }

    init {

        // data is read when the click happens, so a recycled holder acts on the item it currently
        // shows.
        itemView.findViewById<View>(R.id.t7).setOnClickListener {
            showArtistSheet(data)
        }
        // The playlist opens before the history check, so a blank query still opens the playlist.
        // A media list that is not an ArrayList is passed as null, and -1 is passed when no cover
        // was set.
        itemView.setOnClickListener {
            @Suppress("UNCHECKED_CAST")
            IntentNavigator.openPlaylistByArtist(
                context,
                data?.mediaList as? ArrayList<MediaWrapper>,
                positionSource,
                data?.coverResId ?: -1,
                "/audio/artists/playlist"
            )
            // extra is expected to hold the query string; any other value counts as empty and is
            // not saved.
            val query = (extra as? String).orEmpty()
            if (query.isBlank()) return@setOnClickListener
            AppPrefs.addSearchHistory(query)
        }
    }

    private fun showArtistSheet(item: ArtistGroup?) {
        // The sheet is only shown when the context is an AppCompatActivity that is not finishing;
        // otherwise the tap does nothing.
        val activity = context as? AppCompatActivity ?: return
        if (activity.isFinishing) return
        item?.let {
            ArtistBottomSheet(it, positionSource, activity).showSheet()
        }
    }

    override fun bindData(item: ArtistGroup?) {
        if (item == null) return
        val query = extra as? String

        titleView?.let {
            it.highlightKeyword(query.orEmpty(), item.name)
        }
        // A null media list counts as zero songs.
        songCountView?.text = MediaUtils.formatPluralCount(context, item.mediaList?.size?:0)
        MediaWrapperUtils.compareArtist(
            item.name,
            arrayOf(context.getString(R.string.a87), context.getString(R.string.a85))
        )
        // Clearing the text and image first keeps a recycled view from showing the previous artist
        // while the new cover loads.
        avatarView?.clearText()
        avatarView?.setImageDrawable(null)
        // A new pick is made on every bind, so the cover can change when a row is rebound. Writing
        // it to coverResId keeps the row tap in step with the cover that is shown.
        val randomRes = coverList[Random().nextInt(coverList.size)]
        item.coverResId = randomRes
        ImageLoaderUtils.loadCircle(context, item.coverUrl, randomRes, avatarView, null)
    }

}
