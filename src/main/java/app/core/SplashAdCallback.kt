/*
 * Logs and tracks each interaction with a loaded splash ad. Before tracking, every callback tags
 * the ad's tracking params with this callback's scene. Showing and closing also report the scene
 * to LaunchSplashAds.
 */
package app.core

import com.music.player.feature.ads.track.AdTrackUtil

open class SplashAdCallback(
    private val ad: LoadedAd,
    private val adPos: String,
    private val adScene: String,
) :
    AdInteractionCallback {
    override fun onAdClicked() {
        AppLog.logInfo(ADSPLASH_INTERACTION_CALLBACK, "onAdClicked, adPos->$adPos, adScene->$adScene")
        updateScene()
        AdTrackUtil.trackClicked(adPos, ad.trackParams)
    }

    override fun onAdShowed() {
        AppLog.logInfo(ADSPLASH_INTERACTION_CALLBACK, "onAdShowed, adPos->$adPos, adScene->$adScene")
        updateScene()
        AdTrackUtil.trackShown(adPos, ad.trackParams)
        LaunchSplashAds.onSplashShown(adScene)
    }

    override fun onAdFailedToShow(errCode: Int?, errMsg: String?) {
        AppLog.logInfo(
            ADSPLASH_INTERACTION_CALLBACK,
            "onAdFailedToShow, adPos->$adPos, adScene->$adScene, errCode->$errCode" + ", errMsg->" + errMsg
        )
        updateScene()
        // A null error code is tracked as 0, and the exception message still carries both the raw
        // code and the message.
        AdTrackUtil.trackFailedToShow(adPos, ad.trackParams, errCode ?: 0, Exception("ad failed to show, errCode->$errCode" + "  errMsg->" + errMsg))
    }

    override fun onAdClosed() {
        AppLog.logInfo(ADSPLASH_INTERACTION_CALLBACK, "onAdClosed, adPos->$adPos, adScene->$adScene")
        updateScene()
        AdTrackUtil.trackClosed(adPos, ad.trackParams)
        LaunchSplashAds.onSplashClosed(adScene)
    }

    /**
     * Mutates the ad's own trackParams map, so any later tracking through the same ad carries this
     * scene.
     */
    private fun updateScene() {
        ad.trackParams["scene"] = adScene
    }

    companion object {
        private const val ADSPLASH_INTERACTION_CALLBACK = "SplashAdInteractionCallback"
    }
}
