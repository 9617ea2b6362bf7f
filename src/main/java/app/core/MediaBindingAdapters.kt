package app.core

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.music.player.media.MediaWrapper
import music.download.free.muiscplayer.offline.mp3player.R

/** Binding adapters of the home video row (home_video_item): the video's frame, how far it was watched, its title. */
object MediaBindingAdapters {
    @JvmStatic
    fun bindImage(view: ImageView, media: MediaWrapper?) {
        media ?: return
        CoverLoader.load(view, media, R.drawable.ng, 0f, null)
    }

    /** Percent watched; the bar hides while nothing was watched. */
    @JvmStatic
    fun bindProgress(view: ProgressBar, media: MediaWrapper?) {
        val duration = media?.duration ?: 0L
        view.max = 100
        view.progress = if (media != null && duration > 0) (media.progressPositionValue * 100 / duration).toInt().coerceIn(0, 100) else 0
        view.visibility = if (view.progress > 0) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun bindTitle(view: TextView, media: MediaWrapper?) {
        view.text = media?.title
    }
}
