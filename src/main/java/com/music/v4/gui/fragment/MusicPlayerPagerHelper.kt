/*
 * Hosts the player page inside a container view, swapping between page holders according to the
 * media being played. Construction inflates a player root, links its PlayPosView to a player panel
 * inside a separately inflated detail view, adds the root to the container and registers the
 * holders. showMedia picks a holder, swaps it into the root if it changed, binds the media with
 * the ad flag, refreshes the disclosure click and the debug panel, then syncs readiness. onResume
 * and onPause flip isResumed, push it to PlayPosView and forward to the holder stored as the
 * container's tag. refresh saves the ad flag and reshows whatever PlaybackProvider reports as
 * current.
 */
package com.music.v4.gui.fragment

import android.content.Context
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.core.AppPrefs
import app.core.AudioPlayerPage
import app.core.BasePage
import app.core.NotificationHelper
import app.core.NotificationType
import app.core.PermissionHelper
import app.core.PlaceholderItemView
import app.core.PlayerPanelView
import app.core.PlayerViewProvider
import app.core.VideoCoverCard
import app.core.VisualizerCoverCard
import app.core.openExternalLink
import com.music.player.caller.playback.PlaybackProvider
import com.music.player.feature.ads.adview.helper.player.AudioPlayerAdHelper
import com.music.player.feature.windowmode.PlayPosManager
import com.music.player.feature.windowmode.PlayPosView
import com.music.player.media.MediaWrapper
import com.music.player.media.MediaWrapperUtils
import com.music.player.module.base.widget.BEDeBugView
import com.music.player.module.base.widget.YoutubeDisclosureView
import com.music.player.module.playpage.bg.PlayerBgData
import music.download.free.muiscplayer.offline.mp3player.R

class MusicPlayerPagerHelper(private val context: Context, val rootView: View) {
    private val container: FrameLayout = rootView.findViewById(R.id.a1a)
    private val playPosView: PlayPosView

    /**
     * Inflated with no parent so init can add it to the container with explicit layout params;
     * detailView is never attached here and only serves the view provider.
     */
    private val playerRoot: ViewGroup = View.inflate(rootView.context, R.layout.pi, null) as ViewGroup
    private val debugView: BEDeBugView = playerRoot.findViewById(R.id.it)
    private val detailView: View = View.inflate(rootView.context, R.layout.mi, null)
    private var isResumed = false
    private var hasAds = true
    /**
     * Integer-keyed holders; keys 0 to 3 are filled by initViewHolders, and playerBgData.type is
     * looked up in the same array.
     */
    private val viewHolders = SparseArray<BasePage>()

    init {
        playPosView = playerRoot.findViewById(R.id.a1g)

        playPosView.setupViewProvider(object : PlayerViewProvider(detailView) {
            override fun getPlayerView(): PlayerPanelView {
                return detailView.findViewById<View>(R.id.a1p) as PlayerPanelView
            }
        })
        // The player fills the container in both directions.
        container.addView(playerRoot, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Holders are registered only after the player root is in place, because selectViewHolder
        // inflates them into it.
        initViewHolders()
    }

    // The active holder is kept as the container's tag.
    private fun selectViewHolder(media: MediaWrapper, playerBgData: PlayerBgData): BasePage {
        // Order matters: media that is both local and audio gets key 1. Otherwise, with a type of
        // 2 the visualizer card is chosen, while a type with no entry gets a new AudioPlayerPage
        // that is not stored in the array.
        val holder = when {
            media.isLocalUri -> viewHolders.get(1)
            media.isAudioType -> viewHolders.get(0)
            else -> viewHolders.get(playerBgData.type) ?: AudioPlayerPage(context)
        }
        val currentHolder = container.tag as? BasePage
        // Only a change of holder detaches the old one and inflates the new one into playerRoot;
        // showing more media on the same holder just rebinds it.
        if (currentHolder != holder) {
            currentHolder?.onDetached()
            holder.inflateInto(playerRoot)
            holder.onAttached()
        }
        container.tag = holder
        return holder
    }

    private fun initViewHolders() {
        viewHolders.put(0, VideoCoverCard(context))
        viewHolders.put(3, AudioPlayerPage(context))
        viewHolders.put(2, VisualizerCoverCard(context))
        viewHolders.put(1, PlaceholderItemView(context))
    }

    private fun syncReadyStatus() {
        // PlayPosView and the shared PlayPosManager are touched only when readiness differs from
        // isResumed, so repeated calls cause no extra refresh.
        if (playPosView.isReady() != isResumed) {
            playPosView.setReadyStatus(isResumed)
            PlayPosManager.getInstance().refresh()
        }
    }

    fun showMedia(media: MediaWrapper, playerBgData: PlayerBgData) {
        // The listener is rebuilt on each call so it captures this media; without a URI it is
        // cleared so an earlier link cannot be opened.
        if (!media.localUriString.isNullOrEmpty()) {
            detailView.findViewById<YoutubeDisclosureView>(R.id.ahl).setOnClickListener {
                openExternalLink(rootView.context, media.localUriString) {
                    // After the link opens, playback is paused with a notification only when
                    // overlay permission is missing and something is playing.
                    if (!PermissionHelper.hasOverlayPermission(rootView.context) && PlaybackProvider.isPlaying()) {
                        NotificationHelper.show(false, NotificationType.DEFAULT)
                        PlaybackProvider.pause()
                    }
                }
            }
        } else {
            detailView.findViewById<YoutubeDisclosureView>(R.id.ahl).setOnClickListener(null)
        }
        // The ad flag is read at bind time, so a later refresh is needed for a changed hasAds to
        // take effect.
        selectViewHolder(media, playerBgData).bindMedia(media, shouldShowAds())

        if (AppPrefs.getPreferences().getBoolean("be_debug_info", false)) {
            debugView.showModel(MediaWrapperUtils.toSong(media))
        } else {
            debugView.hide()
        }

        syncReadyStatus()
    }

    fun onResume() {
        isResumed = true
        syncReadyStatus()
        (container.tag as? BasePage)?.onResume()
    }

    fun onPause() {
        isResumed = false
        syncReadyStatus()
        // The holder is marked inactive before it receives onPause.
        setHolderActive(false)
        (container.tag as? BasePage)?.onPause()
    }

    fun refresh(hasAds: Boolean, playerBgData: PlayerBgData) {
        this.hasAds = hasAds
        val current = PlaybackProvider.getCurrentMedia()
        // With no current media nothing is rebound, but the new hasAds value is still kept for the
        // next showMedia.
        if (current == null) {
            return
        }
        showMedia(current, playerBgData)
    }

    private fun shouldShowAds(): Boolean {
        // A cover ad that is showing forces true even when hasAds was set false.
        return AudioPlayerAdHelper.isAdShowingDisplayCover() || hasAds
    }

    fun setHolderActive(active: Boolean) {
        (container.tag as? BasePage)?.onActiveChanged(active)
    }

    fun getTransitionInfo(): Map<String, View>? {
        return (container.tag as? BasePage)?.getTransitionInfo()
    }
}
