package app.core

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.alvatix.player_guide.AdPos
import com.alvatix.player_guide.IPlayerGuideConfig
import com.music.player.player_guide.PlayerGuide

/** Entry points of the player guide used by the guide actions and the guide ads. */
object PlayerGuideManager {
    /** A view intent for a guide link, started from outside an activity. */
    @JvmStatic
    fun buildIntent(context: Context, url: String): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    @JvmStatic
    fun getGuideConfig(adPos: AdPos): IPlayerGuideConfig.GuideConfig? = PlayerGuide.instance.config.getGuideConfig(adPos)

    /** The banner slot of the guide, when the online config has one. */
    @JvmStatic
    fun findAdPos(): AdPos? = AdPos.BANNER_AD.takeIf { getGuideConfig(it) != null }
}
