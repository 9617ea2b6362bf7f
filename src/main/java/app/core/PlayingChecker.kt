package app.core

import android.content.Context
import android.media.AudioManager

/** Whether some audio is playing on the device right now. */
object PlayingChecker {
    @JvmStatic
    fun isAudioPlaying(context: Context): Boolean =
        (context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager)?.isMusicActive == true
}
