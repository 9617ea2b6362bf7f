package app.core

import com.music.player.media.MediaWrapper

/** A tip bar over the video player (LastPlayedBar): shown for a media, it hides itself after a while. */
interface PlayTipsBar {
    /** Shows the tip for [media]; [seekTo] moves the player. */
    fun show(media: MediaWrapper, seekTo: (Long) -> Unit)

    fun hide(animate: Boolean = true)

    /** Plays the media from its start and closes the tip. */
    fun jumpToStart()

    fun scheduleAutoHide()
}
