package app.core

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.music.player.media.MediaWrapper
import music.download.free.muiscplayer.offline.mp3player.R

/**
 * Player page for songs that have a cover (player background type 3): the artwork with 8dp rounded
 * corners, hidden (space kept) while an ad covers the player.
 */
class AudioPlayerPage(context: Context) : BasePage(context) {
    private var coverImage: ImageView? = null

    override val layout: Int get() = R.layout.page_audio_cover

    override fun onViewCreated(view: View) {
        coverImage = view.findViewById(R.id.a7c)
    }

    override fun getTransitionInfo(): Map<String, View>? =
        coverImage?.let { mapOf("player_Cover" to it) }

    override fun bindMedia(mediaWrapper: MediaWrapper, readySetData: Boolean) {
        val view = this.view ?: return
        ArtworkLoader.loadInto(view.context, mediaWrapper, coverImage, 3, R.drawable.ur, null)
        coverImage?.visibility = if (readySetData) View.VISIBLE else View.INVISIBLE
    }
}
