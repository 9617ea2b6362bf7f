/*
 * Card view holder that starts a HiddenMediaFetcher refresh job on its acs text view whenever a
 * card is selected, and opens the hidden files screen from its hj view. Each selection cancels the
 * previous job before starting a new one, and recycling cancels the current job, so this holder
 * tracks at most one job.
 */
package com.music.player.feature.card.view.viewholder

import android.view.View
import android.widget.TextView
import app.core.ActiveJob
import app.core.ActivityLauncher2
import com.music.player.feature.card.view.list.IMixedListActionListener
import com.music.player.media.HiddenMediaFetcher
import com.music.player.proto.Card
import com.trello.rxlifecycle.components.RxFragment
import music.download.free.muiscplayer.offline.mp3player.R

class NoSongsCardViewHolder(
    fragment: RxFragment,
    itemView: View,
    actionListener: IMixedListActionListener
) : CommonMusicCardViewHolder(fragment, itemView, actionListener) {
    private var job: ActiveJob? = null
    private val emptyView: TextView?

    init {
        emptyView = view.findViewById(R.id.acs)
    }

    override fun onCardViewClick(viewType: Int, view: View) {
        super.onCardViewClick(viewType, view)
        view.findViewById<View>(R.id.hj).setOnClickListener { clickedView ->
            onActionClick(view, clickedView)
        }
    }

    override fun onCardSelected(card: Card?) {
        super.onCardSelected(card)
        job?.cancel()
        // If the acs view is absent, job becomes null and nothing is started.
        job = emptyView?.let { with(HiddenMediaFetcher) { it.refreshHiddenMedias() } }
    }

    override fun onRecycled() {
        super.onRecycled()
        job?.cancel()
    }

    private fun onActionClick(view: View, clickedView: View) {
        ActivityLauncher2.openHiddenFiles(view.context, "")
    }
}
