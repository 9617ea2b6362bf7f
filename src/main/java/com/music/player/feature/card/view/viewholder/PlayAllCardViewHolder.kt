/*
 * Audio card holder that adds play, shuffle, more and sort controls to the scan-aware base holder.
 * onCardViewClick looks up the views. After that, onCardSelected enables the more button from the
 * card's group size. It also runs MediaUtils.noneSupportedFormat on the fragment's local audio
 * cards off the main thread, and greys out play and shuffle when that returns true. A running scan
 * hides the controls and a finished scan shows them again. Clicks go through companion functions
 * to the host fragment, which most of these paths require to be a SongsFragment.
 */
package com.music.player.feature.card.view.viewholder

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.core.AppPrefs
import app.core.BottomSheetHelper
import app.core.CardUtils
import app.core.DispatcherSet
import app.core.MediaUtils
import app.core.PlayHelper
import app.core.SortOptionListener
import com.music.player.feature.card.fragment.MixedListFragment
import com.music.player.feature.card.view.list.IMixedListActionListener
import com.music.player.gui.audio.SongsFragment
import com.music.player.module.base.widget.LPImageView
import com.music.player.proto.Card
import com.music.v4.gui.fragment.bottomsheet.SortingBottomSheetFragment
import com.trello.rxlifecycle.components.RxFragment
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import music.download.free.muiscplayer.offline.mp3player.R

class PlayAllCardViewHolder(
    fragment: RxFragment?,
    itemView: View?,
    actionListener: IMixedListActionListener?
) : MediaScanCardViewHolder(fragment, itemView, actionListener, MediaType.AUDIO) {
    private var playAllButton: LPImageView? = null
    private var shuffleButton: LPImageView? = null
    private var moreButton: View? = null
    private var controls: View? = null

    private fun initMoreButton(view: View) {
        val more = view.findViewById<View>(R.id.z1)
        moreButton = more
        more?.setOnClickListener { clickedView ->
            onMoreClick(this, clickedView)
        }
    }

    private fun initPlayButtons(view: View) {
        controls = view.findViewById(R.id.y3)
        playAllButton = view.findViewById(R.id.f6)
        shuffleButton = view.findViewById(R.id.f9)
        playAllButton?.setOnClickListener { clickedView ->
            onPlayClick(this, clickedView)
        }
        shuffleButton?.setOnClickListener { clickedView ->
            onShuffleClick(this, clickedView)
        }
    }

    private fun initSortButton(view: View) {
        val sort = view.findViewById<View>(R.id.a7j)
        updateSortLabel()
        sort?.setOnClickListener { clickedView ->
            onSortClick(this, clickedView)
        }
    }

    private fun setControlsVisible(visible: Boolean) {
        controls?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun showSortDialog() {
        // No dialog is shown when there is no fragment or it has no activity.
        val activity = getFragment()?.activity ?: return
        logSortEntrance("songs")
        BottomSheetHelper.show(
            activity,
            SortingBottomSheetFragment.newInstance(
                "songs",
                AppPrefs.getMusicSortBy(),
                object : SortOptionListener {
                    override fun onSortOption5() {
                        (getFragment() as SongsFragment).sortBy(5)
                        updateSortLabel()
                    }

                    override fun onSortOption3() {
                        (getFragment() as SongsFragment).sortBy(3)
                        updateSortLabel()
                    }

                    override fun onSortOption8() {
                        (getFragment() as SongsFragment).sortBy(8)
                        updateSortLabel()
                    }

                    override fun onSortOption1() {
                        (getFragment() as SongsFragment).sortBy(1)
                        updateSortLabel()
                    }

                    override fun onSortOption3Alt() {
                        (getFragment() as SongsFragment).sortBy(3)
                        updateSortLabel()
                    }
                }
            ),
            "sorting_dialog"
        )
    }

    private fun updatePlayMode() {
        val fragment = getFragment() as? SongsFragment
        if (fragment != null) {
            // The cards are collected on the calling thread; only the format check moves to the IO
            // dispatcher.
            val cards = CardUtils.mediasFromCards(fragment.localAudioCards, true)
            // The result is handled in the fragment's lifecycle scope, so refreshButtons runs
            // after this method returns, and not at all if that scope is cancelled first.
            this.fragment.lifecycleScope.launch {
                val hasHiddenFlag = withContext(DispatcherSet.io()) {
                    MediaUtils.noneSupportedFormat(cards)
                }
                refreshButtons(hasHiddenFlag)
            }
        }
        // Runs at once, without waiting for the launched check, and also when the host is not a
        // SongsFragment.
        setControlsVisible(!isLoading())
    }

    private fun refreshButtons(noneSupported: Boolean) {
        playAllButton?.isEnabled = !noneSupported
        shuffleButton?.isEnabled = !noneSupported
        // Disabled buttons are tinted foreground_tertiary and enabled ones lp_play_btn_bg.
        playAllButton?.setVectorFillColor(
            context.theme,
            if (noneSupported) com.android.crashx.R.attr.foreground_tertiary else com.android.crashx.R.attr.lp_play_btn_bg
        )
        shuffleButton?.setVectorFillColor(
            context.theme,
            if (noneSupported) com.android.crashx.R.attr.foreground_tertiary else com.android.crashx.R.attr.lp_play_btn_bg
        )
    }

    private fun setMoreEnabled(groupSize: Int) {
        // Example: a group of 3 cards enables the button; a missing group counts as 0 and disables
        // it.
        moreButton?.isEnabled = groupSize > 0
        moreButton?.isClickable = groupSize > 0
    }

    override fun onCardViewClick(viewType: Int, view: View) {
        super.onCardViewClick(viewType, view)
        // Order matters: super binds the sort label and icons that updateSortLabel writes to in
        // initSortButton, so calling these first would leave them unset.
        initSortButton(view)
        initMoreButton(view)
        initPlayButtons(view)
    }

    override fun onCardSelected(card: Card) {
        super.onCardSelected(card)
        (getFragment() as? MixedListFragment)?.let {
            setMoreEnabled(it.getCardGroup(card)?.size ?: 0)
        }
        updatePlayMode()
    }

    override fun updateState(count: Int, type: MediaType) {
        super.updateState(count, type)
        // super has just cleared the loading flag, so this shows the controls.
        setControlsVisible(!isLoading())
    }

    override fun showProgress() {
        super.showProgress()
        // Hides the controls for as long as a scan runs.
        setControlsVisible(false)
    }

    /**
     * Does nothing when the host is not a SongsFragment; the play button passes mode 1 and shuffle
     * passes 0.
     */
    private fun playSongCard(mode: Int) {
        (getFragment() as? SongsFragment)?.logAndPlaySongCard(mode)
    }

    companion object {
        private fun onMoreClick(holder: PlayAllCardViewHolder, view: View) {
            // Returns early without an activity; otherwise it needs the host to be a SongsFragment
            // to pass its local audio cards.
            val activity = holder.getFragment()?.activity ?: return
            PlayHelper.showMoreActions(
                activity,
                null,
                (holder.getFragment() as SongsFragment).localAudioCards,
                "more_action_popup",
                null
            )
        }

        private fun onPlayClick(holder: PlayAllCardViewHolder, view: View) {
            holder.playSongCard(1)
        }

        private fun onShuffleClick(holder: PlayAllCardViewHolder, view: View) {
            holder.playSongCard(0)
        }

        private fun onSortClick(holder: PlayAllCardViewHolder, view: View) {
            holder.showSortDialog()
        }
    }
}
