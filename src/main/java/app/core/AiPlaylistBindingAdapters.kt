/*
 * Data-binding adapter that loads a playlist cover with a placeholder and 8 dp rounded corners.
 */
package app.core

import androidx.databinding.BindingAdapter
import com.bumptech.glide.request.RequestOptions
import com.music.player.media.MediaWrapper
import com.music.player.module.base.util.ImageLoaderUtils
import com.music.player.module.base.widget.LPImageView
import music.download.free.muiscplayer.offline.mp3player.R

@BindingAdapter("bindAIPlaylistCover")
fun bindAIPlaylistCover(view: LPImageView, playlist: PlaylistItem2?) {
    // A null playlist leaves the view untouched.
    playlist ?: return
    var cover = playlist.getCoverUrl()
    // Without a cover URL, the first media item's cover art is used; with no media, null is passed
    // to the loader.
    if (cover.isNullOrEmpty()) {
        val mediaList = playlist.getMediaList()
        cover = if (!mediaList.isNullOrEmpty()) {
            (mediaList[0] as MediaWrapper).coverArtUrl
        } else {
            null
        }
    }

    val bodyOptions =
        RequestOptions.placeholderOf(R.drawable.us)
            .transform(
                ImageLoaderUtils.RoundCornerTransformation(
                    DimensionUtils.convertDpToPx(8)
                )
            )
    ImageLoaderUtils.loadInto(view.context, cover, bodyOptions, view, null)
}
