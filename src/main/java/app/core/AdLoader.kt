package app.core

import android.content.Context
import com.music.player.feature.ads.splash.loader.AdRequest2

/** Starts loading the ad a request names (its ad position); the loader reports the result itself. */
interface AdLoader {
    fun load(context: Context, request: AdRequest2)
}
