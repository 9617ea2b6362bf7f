/*
 * Supplies the data-binding adapter behind the bindPlaylistInfoCover XML attribute, loading a
 * playlist cover into an LPImageView through ImageLoaderUtils.
 */
package app.core

import androidx.databinding.BindingAdapter
import com.bumptech.glide.request.RequestOptions
import com.music.player.module.base.util.ImageLoaderUtils
import com.music.player.module.base.widget.LPImageView
import music.download.free.muiscplayer.offline.mp3player.R

object PlaylistBindingAdapters {
    @JvmStatic
    @BindingAdapter("bindPlaylistInfoCover")
    fun bindPlaylistInfoCover(view: LPImageView, model: Any?) {
        // A null model leaves the view as it is, without even the placeholder.
        if (model == null) return
        // Center-crops first and then rounds the corners by 8 dp converted to pixels, with
        // R.drawable.ur shown while loading.
        ImageLoaderUtils.loadInto(view.context, model,
            RequestOptions.placeholderOf(R.drawable.ur)
                .transform(
                    ImageLoaderUtils.CenterCropTransformation(),
                    com.music.player.module.base.util.ImageLoaderUtils.RoundCornerTransformation(
                        DimensionUtils.convertDpToPx(8)
                    )
                ),
            view,
            null
        )
    }
}
