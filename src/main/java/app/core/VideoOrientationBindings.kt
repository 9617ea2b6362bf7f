/*
 * A data-binding adapter that shows an orientation icon matching the player's current orientation
 * state.
 */
package app.core

import android.content.pm.ActivityInfo
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.music.player.module.video.player.VideoPlayerViewModel
import music.download.free.muiscplayer.offline.mp3player.R

@BindingAdapter("bindScreenOrientation")
fun bindScreenOrientation(imageView: ImageView, model: VideoPlayerViewModel) {
    // The value is read once, when binding runs. A null value, or any value other than sensor
    // landscape or sensor portrait, falls through to the default drawable.
    val resource: Int = when (model.orientationState.value) {
        ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE -> {
            R.drawable.pj
        }

        ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT -> {
            R.drawable.t0
        }

        else -> R.drawable.tt
    }
    imageView.setImageResource(resource)
}
