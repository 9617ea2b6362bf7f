/*
 * Answers the app.core.AdConfigManager queries from the "new_splash" ad config, LicenseChecker and
 * a stored user count.
 */
package app.core

import android.content.Context
import com.music.player.ads.config.AdConfigManager
import com.music.player.ads.config.AdsNewSplashConfig
import com.music.player.module.base.util.UserSPUtil

class SplashAdPolicy : app.core.AdConfigManager {

    override fun isEnabled(): Boolean {
        // The "new_splash" config has to be an AdsNewSplashConfig; any other type, or null, makes
        // the cast throw.
        return (AdConfigManager.getInstance().getAdConfigByAdPos("new_splash") as AdsNewSplashConfig).showCtaContent
    }

    override fun isAvailable(context: Context): Boolean {
        return LicenseChecker.shouldShowAds(context)
    }

    override fun getConfigVersion(): Int {
        return UserSPUtil.getLarkCoinAdWatchCount()
    }
}
