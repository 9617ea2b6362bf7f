package app.core

import android.content.Context
import com.music.player.ads.config.AdsConfigManager
import com.music.player.module.base.util.UserSPUtil

/**
 * After a remote-config fetch: when new values were activated, records the update time and
 * reloads the configs read from them (ad configs and placement rules); otherwise keeps the old ones.
 */
object ConfigInitializer {

    @JvmStatic
    fun refreshConfig(context: Context, success: Boolean) {
        if (!success) return
        UserSPUtil.setFirebaseRemoteLastUpdatedTime(System.currentTimeMillis())
        AdsConfigManager.getInstance().reloadConfigs(context.applicationContext)
        AdPlacementRules.refresh()
    }
}
