package app.core

import android.content.Context
import com.music.player.feature.ads.splash.show.BaseAdShowManager

interface AdShowFactory {
    fun create(context: Context, adPos: String, adScene: String): BaseAdShowManager
    /**
     * Lets callers check adPos and adScene before calling create.
     */
    fun canShow(adPos: String, adScene: String): Boolean
}
