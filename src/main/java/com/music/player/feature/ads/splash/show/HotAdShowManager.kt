/*
 * Decides whether a cached splash ad may be shown when the app comes back from the background, and
 * shows it over a splash overlay if so. showAd stores the launch info and runs the checks in
 * order; each check throws AdException, and a caught one goes straight to finish. Once all checks
 * pass, tryShowInternal shows the overlay, waits the configured minimum time on the main thread,
 * then takes an ad from the cache and shows it. Every shown or failed attempt ends in finish,
 * which hides the overlay, locks UnlockState, reports the result and, after a hot start, asks
 * AdCenter to load another splash ad.
 */
package com.music.player.feature.ads.splash.show

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import app.core.ActivityTracker2
import app.core.AppLog
import app.core.AppStartState
import app.core.PriceQueue
import app.core.ConfigManager
import app.core.LaunchInfo
import app.core.LoadedAd
import app.core.SplashAdCallback
import app.core.SplashAdConfig2
import app.core.SplashOverlay
import app.core.UnlockState
import com.music.player.ads.base.protocol.AdException
import com.music.player.ads.config.AdConfigManager
import com.music.player.ads.config.AdValidResult
import com.music.player.feature.ads.splash.AdCenter
import com.music.player.feature.ads.splash.loader.AdRequest2
import com.music.player.feature.ads.track.AdTrackUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HotAdShowManager(
    cacheManager: PriceQueue<LoadedAd>,
    context: Context,
    adPos: String,
    adScene: String
) : BaseAdShowManager(cacheManager, context, adPos, adScene) {

    companion object {
        private const val TAG = "HotAdShowManager"
    }

    /**
     * Set by checkHotStart, the first check, so it stays false if that check fails and finish then
     * skips the reload.
     */
    private var hotStart = false
    private var activityHolder: LaunchInfo? = null
    /**
     * Read from the fixed "launch_splash" position, not from adPos.
     */
    private val config: SplashAdConfig2 by lazy {
        AdConfigManager.getInstance().getAdConfigByAdPos("launch_splash") as SplashAdConfig2
    }
    private val uiController: SplashOverlay by lazy { SplashOverlay() }
    /**
     * Backs the lifecycle property: CREATED on construction, STARTED when the show begins,
     * DESTROYED in finish.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)

    init {
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    private fun checkHotStart() {
        // A missing holder is treated as not a cold start.
        hotStart = isHotStartScene(activityHolder?.coldStart ?: false)
        if (!hotStart) {
            throw AdException("scene is not hot-start")
        }
    }

    private fun checkActivity() {
        val activity = activityHolder?.activity ?: throw  AdException("activity is null")

        if (activity.isFinishing || activity.isDestroyed) {
            throw AdException("activity is Finishing or destroyed")
        }

        // A null list allows every activity; entries are matched against the simple class name.
        val allowedActivities = config.hotStart?.showActivities
        if (allowedActivities != null && !allowedActivities.contains(activity.javaClass.simpleName)) {
            throw AdException("hot_start is not allowed on activity: ${activity.javaClass.simpleName}")
        }
    }

    private fun checkBackgroundDuration() {
        val duration = ActivityTracker2.getLastForegroundDuration()
        // The limit is in seconds and the duration in milliseconds: with the default of 120, a
        // 90000 ms background stay fails because it is below 120000.
        val minBackgroundSeconds = config.hotStart?.backgroundStaySecond ?: 120
        if (duration < minBackgroundSeconds * 1000) {
            throw AdException("background stay duration less than $minBackgroundSeconds")
        }
    }

    private fun checkCacheAvailable() {
        if (!cacheManager.isAvailable()) {
            throw AdException("cache not available")
        }
    }

    private fun checkAdValid() {
        val result = AdConfigManager.getInstance().checkAdValidForSub(context, adPos, adScene)
        if (result is AdValidResult.Invalid) {
            throw AdException("ad is not valid to show, errMsg = ${result.msg}")
        }
    }

    private fun checkSplashState() {
        if (AdCenter.isShowing(adPos, "cold_start") ||
            AdCenter.isShowing(adPos, "hot_start")
        ) {
            throw AdException("splash ad is showing")
        }

        // Only an explicit false disables the show; a missing hotStart section leaves it enabled.
        if (config.hotStart?.enabled == false) {
            throw AdException("hot start is not enabled")
        }
    }

    private fun checkSplashSkipped() {
        if (UnlockState.isUnlocked()) {
            throw AdException("Ad Splash is skipped:  $adScene")
        }
    }

    private fun isHotStartScene(isColdStart: Boolean): Boolean {
        val startSource = AppStartState.getInstance().startSource
        val configValue = ConfigManager.getInstance().getLong("splash_start_from_type")
        // 0 accepts only the notification bar as the start source, 1 accepts any source except a
        // manual start, 2 accepts every source, and any other value accepts none.
        val isNotAppFromStartUp = when (configValue) {
            0L -> startSource == "notification_bar"
            1L -> startSource != "manual_start"
            2L -> true
            else -> false
        }
        // A null last activity name passes even when the source test fails. For example, with
        // value 0, source "manual_start" and a null last activity, a warm start counts as hot. A
        // cold start never does.
        return (ActivityTracker2.getLastActivityName() == null || isNotAppFromStartUp) && !isColdStart
    }

    private fun showCachedAd(ad: LoadedAd) {
        val activity = activityHolder?.activity ?: return
        val callback = object : SplashAdCallback(ad, adPos, adScene) {
            override fun onAdShowed() {
                super.onAdShowed()
                // Clears the overlay and makes it visible once the ad is on screen.
                uiController.clearOverlay()
                uiController.setOverlayVisible(true)
            }

            override fun onAdFailedToShow(errCode: Int?, errMsg: String?) {
                super.onAdFailedToShow(errCode, errMsg)
                finish(false, "ad failed to show")
            }

            override fun onAdClosed() {
                super.onAdClosed()
                finish(true, "success")
            }
        }
        ad.show(activity, callback)
    }

    private fun tryShowInternal() {
        lifecycleRegistry.currentState = Lifecycle.State.STARTED

        val activity = activityHolder?.activity ?: return
        uiController.clearOverlay()
        uiController.show(activity)

        // A new scope is created on each call, and finish does not cancel it.
        CoroutineScope(Dispatchers.Main).launch {
            delay(config.splashShowMinMillisecond.toLong())

            // Only a known activity that is not resumed aborts the show
            if (activityHolder?.activity?.getResumed() == false) {
                return@launch finish(false, "activity not resumed")
            }

            // The cache can be emptied during the delay even though checkCacheAvailable passed, so
            // this null case still ends the attempt.
            val ad = cacheManager.takeCachedAd() as LoadedAd?
            if (ad != null) {
                showCachedAd(ad)
            } else {
                finish(false, "cache not available")
            }
        }
    }

    /**
     * True only means the checks passed and the delayed show was scheduled; it does not mean the
     * ad appeared.
     */
    override fun showAd(param: LaunchInfo): Boolean {
        return try {
            activityHolder = param
            checkShowConditions()
            tryShowInternal()
            true
        } catch (e: AdException) {
            finish(false, e.message ?: "unknown error")
            false
        }
    }

    /**
     * The first failing check supplies the message that finish logs and reports.
     */
    protected fun checkShowConditions() {
        checkHotStart()
        checkActivity()
        checkBackgroundDuration()
        checkSplashState()
        checkAdValid()
        checkCacheAvailable()
        checkSplashSkipped()
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    protected fun finish(isAdShowed: Boolean, msg: String) {
        AppLog.logDebug(TAG, "isAdShowed = $isAdShowed, msg = $msg")
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        uiController.hide(isAdShowed, "adScene = $adScene, $msg")
        // Re-locks the unlock state that checkSplashSkipped tests, whatever the outcome.
        UnlockState.lock()
        AdTrackUtil.TechStatReporter.reportColdStartMainShow(
            isAdShowed,
            msg,
            adScene
        )

        if (hotStart) {
            // After a hot start a new load is requested whether the ad showed or not, with the
            // request's flag set to the opposite of isAdShowed.
            val request = AdRequest2(adPos).apply { shown = !isAdShowed }
            AdCenter.loadSplashAd(context, request)
        }
    }
}
