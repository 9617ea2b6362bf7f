package app.core

import android.content.Context
import android.content.Intent
import android.webkit.URLUtil
import com.alvatix.player_guide.AdPos
import com.alvatix.player_guide.IPlayerGuideConfig
import com.music.player.player_guide.PlayerGuide

/** Entry points of the player guide used by the guide actions and the guide ads. */
object PlayerGuideManager {
    /**
     * The intent a guide link stands for: null for a web page (the caller opens those in the web
     * view), else the parsed intent: or app link, limited like the launch intents (no component,
     * no selector, no URI permission grants). Null when the link cannot be parsed.
     */
    @JvmStatic
    fun buildIntent(context: Context, url: String): Intent? {
        if (url.isEmpty() || URLUtil.isNetworkUrl(url)) return null
        return try {
            Intent.parseUri(url, Intent.URI_INTENT_SCHEME).apply {
                component = null
                selector = null
                flags = flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                    Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or Intent.FLAG_GRANT_PREFIX_URI_PERMISSION).inv()
            }
        } catch (e: java.net.URISyntaxException) {
            null
        }
    }

    @JvmStatic
    fun getGuideConfig(adPos: AdPos): IPlayerGuideConfig.GuideConfig? = PlayerGuide.instance.config.getGuideConfig(adPos)

    /** The banner slot of the guide, when the online config has one. */
    @JvmStatic
    fun findAdPos(): AdPos? = AdPos.BANNER_AD.takeIf { getGuideConfig(it) != null }
}
