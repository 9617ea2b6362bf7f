/*
 * Picks one rewarded-ad loader for an ad position from its config and forwards loading, showing,
 * cancelling, resetting and listener calls to it. Loading is skipped unless the position passes
 * the config check and AdMob is initialized.
 */
package app.core

import android.app.Activity
import com.music.player.ads.config.AdsConfigManager
import com.music.player.ads.config.LMFRewardAdConfig

open class RewardAdManager(private val activity: Activity, private val adPos: String) : LoadController {
    /**
     * Construction fails if the position's config is not an LMFRewardAdConfig.
     */
    private val adConfig: LMFRewardAdConfig =
        AdsConfigManager.getInstance().getAdConfigByAdPos(adPos) as LMFRewardAdConfig
    private val loader: LoadController = createWrapper(adConfig)

    private fun createWrapper(config: LMFRewardAdConfig): LoadController {
        // adType 6 selects AdmobRewardedWrapper; any other value selects AdmobRewardWrapper.
        return if (config.adType == 6) {
            AdmobRewardedWrapper(activity, adPos, config.placementId)
        } else {
            AdmobRewardWrapper(activity, adPos, config.placementId)
        }
    }

    override fun load() {
        if (!canShowAd() || !AdMobUtil.isInitialized()) {
            AppLog.logDebug("LMFRewardAdManager", "trigger need not show")
            return
        }
        loader.load()
    }

    fun getWrapper(): LoadController {
        return loader
    }

    fun getAd(): LoadController = getWrapper()

    /**
     * Pausing does the same as reset.
     */
    fun pause() = reset()

    private fun canShowAd(): Boolean {
        return AdsConfigManager.getInstance().isAdValidNoChecks(activity.applicationContext, adPos)
    }

    override fun cancel() {
        loader.cancel()
    }

    override fun show() {
        loader.show()
    }

    override fun reset() {
        loader.reset()
    }

    override fun setListener(listener: MainThreadListener?) {
        loader.setListener(listener)
    }

    companion object {
    }
}
