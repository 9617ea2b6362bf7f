/*
 * A player page that shows the current media's cover and exposes the cover view as the
 * "player_Cover" transition element. Audio items get a clickable overlay and a rounded cover,
 * while other items get their artwork loaded directly. Tapping the overlay logs a report, then
 * replays the provider's current list, filtered down to audio items, starting at the tapped item.
 */
package app.core

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import com.music.player.caller.playback.PlaybackProvider
import com.music.player.eventbus.CurrentPlayListUpdateEvent
import com.music.player.log.MediaPlayLogger
import com.music.player.media.MediaWrapper
import com.music.player.module.base.util.playMediaList
import music.download.free.muiscplayer.offline.mp3player.R

class VideoCoverCard(context: Context) : BasePage(context) {
    private var coverImage: ImageView? = null

    private var overlay: View? = null

    override val layout: Int get() {
        return R.layout.jd
    }

    override fun getTransitionInfo(): Map<String, View>? {
        return coverImage?.let {
            "player_Cover" to it
        }?.let { mapOf(it) }
    }

    override fun onViewCreated(view: View) {
        coverImage = view.findViewById(R.id.a7c)
        overlay = view.findViewById(R.id.af3)
    }

    /**
     * Does nothing until the view exists. The visible flag switches the cover between VISIBLE and
     * INVISIBLE, so it keeps its layout space either way.
     */
    override fun bindMedia(media: MediaWrapper, visible: Boolean) {
        val view = this.view ?: return
        overlay?.isVisible = media.isAudioType
        if (media.isAudioType) {
            overlay?.setOnClickListener {
                playVideoList(media)
            }
            CoverLoader.loadRounded(coverImage, media, R.drawable.ur, 8f, null)
        } else {
            ArtworkLoader.loadInto(
                view.context,
                media,
                coverImage,
                3,
                R.drawable.ur,
                null
            )
        }
        coverImage?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    private fun playVideoList(mediaToPlay: MediaWrapper) {
        // Returns without logging or playing when the provider has no current list.
        val listToPlay = PlaybackProvider.getMediaList() ?: return

        MediaPlayLogger.reportSimple(
            "back_to_video",
            "play_detail",
            mediaToPlay
        )

        val playList = listToPlay.filter { it.isAudioType }
        // The tapped item gets flag 2, and every item in the filtered list has flag 4 removed.
        val newPlayList = playList.map { item ->
            if (item == mediaToPlay) {
                item.addFlags(2)
                item
            } else {
                item
            }.apply { this.removeFlags(4) }
        }

        // This is a position in the filtered list, not the original one. With [video, audioA,
        // audioB] and audioB tapped, it is 1.
        val startIndex = newPlayList.indexOf(mediaToPlay)
        val updateEvent =
            CurrentPlayListUpdateEvent().apply {
                playlistCount = newPlayList.size
                source = "play_detail"
            }

        playMediaList(
            newPlayList,
            startIndex,
            false,
            1,
            updateEvent
        )
    }

}
