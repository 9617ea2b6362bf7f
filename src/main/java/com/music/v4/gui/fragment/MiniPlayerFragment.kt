package com.music.v4.gui.fragment

import android.view.View
import app.core.ActivityLauncher2
import com.music.player.media.MediaWrapper
import com.music.player.caller.playback.PlaybackProvider
import music.download.free.muiscplayer.offline.mp3player.R

/**
 * The mini player bar of the main screen and the web pages: a pager of the queue's songs, the play
 * button and the progress of PlayerFragment. A tap on a page opens the full audio player. With
 * nothing to play the bar hides itself instead of finishing its host activity.
 */
class MiniPlayerFragment : PlayerFragment() {

    override val layoutId: Int
        get() = R.layout.fragment_player_mini

    override fun createPagerAdapter(): AbsAudioPlayerPagerAdapter {
        return MiniBarPlayerPagerAdapter { openAudioPlayer() }
    }

    override fun finishIfNoMedia() {
        view?.visibility = if (PlaybackProvider.getCurrentMedia() == null) View.GONE else View.VISIBLE
    }

    // Back on its screen with nothing queued (the queue emptied while the bar was away) the bar hides too.
    override fun onRealResume() {
        super.onRealResume()
        finishIfNoMedia()
    }

    override fun updatePlayingMedia(curPlayingMedia: MediaWrapper?) {
        super.updatePlayingMedia(curPlayingMedia)
        finishIfNoMedia()
    }

    private fun openAudioPlayer() {
        val context = activity ?: return
        ActivityLauncher2.startAudioPlayerWithSource(context, "mini_player")
    }
}
