package app.core

import android.widget.ImageView
import com.bumptech.glide.Glide
import music.download.free.muiscplayer.offline.mp3player.R

/**
 * Puts a picture (uri, url, file, bitmap or drawable resource) into an image view through Glide; the default cover
 * shows while it loads and when there is none (a playlist of songs without pictures).
 */
object ImageLoader {
    @JvmStatic
    fun load(view: ImageView, model: Any?) {
        Glide.with(view).load(model).placeholder(R.drawable.us).into(view)
    }
}
