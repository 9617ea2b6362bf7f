package app.core

import android.content.Context
import com.music.player.feature.ads.splash.show.BaseAdShowManager

interface AdShowFactory {
    fun createShowManager(context: Context, adPos: String, adScene: String): BaseAdShowManager
    /**
     * Lets callers check adPos and adScene before calling createShowManager.
     */
    fun canShow(adPos: String, adScene: String): Boolean
}
