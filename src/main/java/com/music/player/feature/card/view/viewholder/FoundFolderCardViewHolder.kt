/*
 * Card holder for found music folders with a hidden-songs entry. Three views share one click
 * handler, which opens the file scan when the hidden count is zero or less and the hidden files
 * list otherwise. Both screens receive the same source tag. Each card selection cancels any
 * running refresh job and starts a new one on the text view, and recycling cancels it so no
 * refresh outlives the binding.
 */
package com.music.player.feature.card.view.viewholder

import android.view.View
import android.widget.TextView
import app.core.IntentNavigator
import app.core.Job2
import com.music.player.feature.card.view.list.IMixedListActionListener
import com.music.player.media.HiddenMediaFetcher
import com.music.player.proto.Card
import com.trello.rxlifecycle.components.RxFragment
import music.download.free.muiscplayer.offline.mp3player.R

class FoundFolderCardViewHolder(
    fragment: RxFragment,
    itemView: View,
    actionListener: IMixedListActionListener,
) : CommonMusicCardViewHolder(fragment, itemView, actionListener) {

    private val hiddenSongsView = itemView.findViewById<TextView>(R.id.hidden_songs_text)
    private var hiddenSongsJob: Job2? = null

    init {
        hiddenSongsView.setOnClickListener {
            onHiddenSongsClick(it)
        }
        itemView.findViewById<View>(R.id.hidden_songs_entry).setOnClickListener {
            onHiddenSongsClick(it)
        }
        itemView.findViewById<View>(R.id.hidden_songs_action).setOnClickListener {
            onHiddenSongsClick(it)
        }
    }

    private fun onHiddenSongsClick(view: View) {
        // A count of zero or below sends the user to scanning instead of an empty hidden list.
        if (HiddenMediaFetcher.hiddenCount <= 0) {
            IntentNavigator.openScanFiles(view.context, "click_view_hidden_songs", false)
        } else {
            IntentNavigator.openHiddenFiles(view.context, "click_view_hidden_songs")
        }
    }

    override fun onCardSelected(data: Card?) {
        super.onCardSelected(data)
        // Cancelled before the new job starts, so two refreshes never update the same view at
        // once.
        hiddenSongsJob?.cancel()
        hiddenSongsJob = hiddenSongsView?.let { with(HiddenMediaFetcher) { it.refreshHiddenMedias() } }
    }

    override fun onRecycled() {
        super.onRecycled()
        // Stops an in-flight refresh from writing to a holder that will be rebound to another
        // card.
        hiddenSongsJob?.cancel()
    }
}
