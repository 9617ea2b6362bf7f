package app.core

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Puts a picture (uri, url, file, bitmap or drawable resource) into an image view through Glide. */
object ImageLoader {
    @JvmStatic
    fun load(view: ImageView, model: Any?) {
        Glide.with(view).load(model).into(view)
    }
}
