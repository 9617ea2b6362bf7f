/*
 * Runs one cold-start splash attempt. showAd stores the launch info, runs the precondition checks,
 * each of which throws AdException, and then calls tryShowInternal; runCatching turns any failure
 * into finishShow(false) and a false return. tryShowInternal shows an ad that is already cached at
 * once. Otherwise it shows a waiting overlay, starts a timeout coroutine and registers as cache
 * and state listener, so that a newly added ad, an error string or the timeout ends the wait.
 * finishShow is the single teardown path for every failure and for the ad closing.
 */
package com.music.player.feature.ads.splash.show

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import app.core.AppLog
import app.core.CacheChangeListener
import app.core.LaunchInfo
import app.core.LoadedAd
import app.core.PriceQueue
import app.core.SplashAdCallback
import app.core.SplashAdConfig2
import app.core.SplashOverlay
import app.core.StringListener
import app.core.TimingTracker
import com.music.player.ads.base.protocol.AdException
import com.music.player.ads.config.AdConfigManager
import com.music.player.feature.ads.impl.appopen.helper.AppOpenAdHelper
import com.music.player.feature.ads.splash.AdCenter
import com.music.player.feature.ads.splash.cache.CacheChangeState
import com.music.player.feature.ads.track.AdTrackUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ColdAdShowManager(
    cacheManager: PriceQueue<LoadedAd>,
    context: Context,
    adPos: String,
    adScene: String
) :
    BaseAdShowManager(
        cacheManager,
        context,
        adPos,
        adScene
    ), CacheChangeListener, StringListener {

    /**
     * Moves from CREATED in init to STARTED in tryShowInternal to DESTROYED in finishShow, and is
     * exposed through lifecycle.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)

    /**
     * Holds the load-timeout coroutine; it is cancelled before a cached ad is shown so the timeout
     * cannot end a flow whose ad is already on screen.
     */
    private var showJob: Job? = null

    /**
     * Set first in showAd and read by every check and show path; tryShowInternal returns early
     * when it has no activity.
     */
    private var adParam: LaunchInfo? = null

    /**
     * Cast on first access, which happens inside showAd's runCatching, so a config of another type
     * surfaces as a failed show.
     */
    private val config by lazy {
        AdConfigManager.getInstance().getAdConfigByAdPos("launch_splash") as SplashAdConfig2
    }

    private val uiController by lazy {
        SplashOverlay()
    }

    init {
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    private fun checkActivityState() {

        // 广告展示请求来自 activity.onCreated
        if (adParam?.coldStart == false) {
            // Only an explicit false rejects; a null coldStart passes this check.
            throw AdException("not from create")
        }

        // activity 不存在
        if (adParam?.activity == null) {
            throw AdException("activity is null")
        }

        adParam?.activity?.let {
            // activity 正在被销毁或者被回收
            if (it.isFinishing() || it.isDestroyed) {
                throw AdException("activity is Finishing or destroyed")
            }

            // activity 处于后台或被中断
            if (!it.isResumed) {
                throw AdException("activity not resumed")
            }
        }
    }

    private fun checkNoSplashShowing() {
        // 当前广告位已有冷启或热启开屏广告正在显示
        if (AdCenter.isShowing(adPos, "cold_start")
            || AdCenter.isShowing(adPos, "hot_start")
        ) {
            throw AdException("splash ad is showing")
        }

        // 开屏广告前置条件检查，返回失败原因
        val ret = config.let {
            // Returns a failure reason, or null when every precondition holds.
            AppOpenAdHelper.checkAllPreconditions(it, true)
        }
        if (ret != null) {
            throw AdException(ret)
        }
    }

    private fun checkAppOpenAdState() {
        // 冷启动展示限制检查，返回失败原因
        val ret = AppOpenAdHelper.checkColdStartLimit(context, config)
        if (ret != null) {
            throw AdException(ret)
        }
    }

    /**
     * 展示缓存的广告
     * @param loadedAd 缓存的广告
     * */
    private fun showCachedAd(loadedAd: LoadedAd) {

        showJob?.cancel()

        // Unregistering here keeps a later cache ADD from showing a second ad.
        AdCenter.removeCacheListener(adPos, this)
        AdCenter.removeStateListener(this)

        adParam?.activity?.let {
            loadedAd.show(
                it,
                object : SplashAdCallback(
                    loadedAd,
                    adPos,
                    adScene
                ) {
                    override fun onAdShowed() {
                        super.onAdShowed()
                        uiController.clearOverlay()
                        uiController.setOverlayVisible(true)
                    }

                    override fun onAdFailedToShow(errCode: Int?, errMsg: String?) {
                        super.onAdFailedToShow(errCode, errMsg)
                        // A failed display ends the flow and is reported as not shown.
                        finishShow(false, "ad failed to show")
                    }

                    override fun onAdClosed() {
                        super.onAdClosed()
                        // Only the ad closing counts as a successful show.
                        finishShow(true, "success")
                    }
                },
            )
        }
    }

    private fun tryShowInternal() {

        // 开始
        lifecycleRegistry.currentState = Lifecycle.State.STARTED

        // 实际执行检查的地方
        // --> 将在 checkPreconditions 中进行

        // 显示加载动画并且等待广告加载完毕
        val activity = adParam?.activity ?: return

        // 获取广告加载的最大等待时长
        var loadTimeout = config.coldStart?.loadTimeout ?: 3000L

        // 缓存层有缓存的广告可以直接进入展示
        val loadedAd = cacheManager.getLoadedAd()
        // A cached ad skips the overlay, the timeout and the listeners.
        if (loadedAd != null) {
            showCachedAd(loadedAd as LoadedAd)
            return
        } else {
            // 自启动起已超过最大等待时长，且没有广告在加载中，直接失败
            if (System.currentTimeMillis() - TimingTracker.getMultidexStartTime() > loadTimeout
                && !AdCenter.getAdSlot(adPos, adScene).hasAvailableAtLeast(0.0)
            ) {
                throw AdException(
                    "max ad load timeout, show failed"
                )
            }
            // 剩余可等待的时长
            val elapsed = System.currentTimeMillis() - TimingTracker.getMultidexStartTime()
            // Example: with a 3000 ms timeout and 1200 ms elapsed, the wait is 1800 ms; with 3500
            // ms elapsed and the slot still available, the full 3000 ms is kept.
            if (elapsed < loadTimeout) loadTimeout -= elapsed
        }

        // 展示等待页面
        uiController.clearOverlay()
        uiController.show(activity)

        // 设置冷启广告加载超时任务
        showJob = CoroutineScope(Dispatchers.Main).launch {
            delay(loadTimeout)
            finishShow(
                false,
                "max ad load timeout, show failed, timeout"
            )
        }

        // 监听广告状态
        AdCenter.addCacheListener(adPos, this)
        AdCenter.addStateListener(this)
    }

    /**
     * Only ADD events matter; a null activity passes the resumed check, but a paused activity ends
     * the flow.
     */
    override fun onCacheChanged(state: CacheChangeState) {
        if (state == CacheChangeState.ADD) {
            val activity = adParam?.activity
            if (activity == null || activity.isResumed) {
                val cache = cacheManager.getLoadedAd()
                if (cache != null) {
                    showCachedAd(cache as LoadedAd)
                }
            } else {
                finishShow(false, "activity not resumed")
            }
        }
    }

    override fun showAd(param: LaunchInfo): Boolean {
        // Any throwable from the checks or from tryShowInternal is caught, and its message becomes
        // the failure reason.
        runCatching {
            adParam = param

            // 检查不展示广告的条件
            checkPreconditions()

            // 展示广告
            tryShowInternal()
        }.onFailure {
            // 结束展示流程
            finishShow(false, it.message ?: "unknown error")
            return false
        }
        // True means the flow started, and the ad may still be waiting to load.
        return true
    }

    /**
     * 检查满足展示广告的所有条件和状态
     * */
    protected open fun checkPreconditions() {
        // 检查 activity 是否满足展示广告的条件
        checkActivityState()

        // 其余并发展示广告的情况
        checkNoSplashShowing()

        // 开屏广告的展示限制
        checkAppOpenAdState()
    }

    /**
     * Tears down the listeners, the timer and the overlay, then logs and reports the result with
     * msg.
     */
    protected open fun finishShow(isShowed: Boolean, msg: String) {
        AppLog.logDebug("ColdAdShowManager", "isAdShowed = $isShowed, msg = $msg")
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        AdCenter.removeCacheListener(adPos, this)
        AdCenter.removeStateListener(this)
        showJob?.cancel()
        uiController.hide(isShowed, "adScene = $adScene, $msg")
        AdTrackUtil.TechStatReporter.reportColdStartMainShow(isShowed, msg, adScene)
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    /**
     * An error string from the state listener ends the flow as a failure.
     */
    override fun onValue(errMsg: String) {
        finishShow(false, errMsg)
    }

    companion object
}
