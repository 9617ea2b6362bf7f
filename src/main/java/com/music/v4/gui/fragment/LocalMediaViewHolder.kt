/*
 * Row holder for a MediaWrapper that adds a cover image to the base binding, picking the image
 * loader by whether the media is audio.
 */
package com.music.v4.gui.fragment

import android.view.View
import app.core.ArtworkLoader
import app.core.CoverLoader
import com.music.player.media.MediaWrapper
import com.music.player.module.base.widget.LPImageView
import music.download.free.muiscplayer.offline.mp3player.R

class LocalMediaViewHolder(itemView: View) : AbsViewHolder(itemView) {
    private val songImg: LPImageView = itemView.findViewById(R.id.a7c)

    override fun bind(media: MediaWrapper) {
        super.bind(media)
        // Audio goes through CoverLoader with placeholder ur; any other type uses ArtworkLoader
        // with the row's context and placeholder y4.
        if (media.isAudioType()) {
            CoverLoader.loadCover(songImg, media, R.drawable.ur, 0f, null)
        } else {
            ArtworkLoader.loadInto(
                itemView.context, media, songImg, 1, R.drawable.y4, null
            )
        }
    }
}
