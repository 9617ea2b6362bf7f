/*
 * Decides whether the cold-start splash ad may be shown and, if so, starts loading it. Each check
 * returns null to pass or a reason string to block, and chains stop at the first reason.
 * showLaunchSplashAd runs the environment and config checks, then the preload and daily-cap
 * checks, and turns any reason into an AdException whose catch marks the splash scene false. It
 * stores the config in AdCommonUtils.splashConfig, which preCheckInBackground later reads on the
 * IO pool. The launch position and source are read once, lazily, from the first recent app task.
 */
package com.music.player.feature.ads.impl.appopen.helper

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.text.TextUtils
import app.core.AppLog
import app.core.DeviceCapability
import app.core.DeviceStateChecker
import app.core.FeatureFlags3
import app.core.LaunchSplashAds
import app.core.MemoryLimitChecker
import app.core.NetworkUtils2
import app.core.PermissionHelper
import app.core.SceneAdRegistry
import app.core.SdkVersionChecker
import app.core.SplashAdConfig2
import app.core.StartSourceUtil
import app.core.ThreadPools
import com.music.player.ads.base.protocol.AdException
import com.music.player.ads.config.AdConfigManager
import com.music.player.ads.config.AdValidResult
import com.music.player.app.MusicPlayerApplication
import com.music.player.feature.ads.impl.appopen.dispatcher.AppOpenMixedAdLoader
import com.music.player.feature.ads.impl.appopen.precondition.SystemPropertyController
import com.music.player.feature.ads.impl.appopen.utils.AdCommonUtils

/**
 * 启动广告辅助类
 *
 * 提供启动广告业务扩展方法，包括：
 * - 启动广告预判断
 * - 启动前置条件检查（环境/配置/系统属性）
 * - 展示冷启动开屏广告
 * - 系统属性检查
 *
 */
object AppOpenAdHelper {

    private const val TAG = "AppOpenAdHelper"
    /**
     * 最近启动 的页面
     */
    private val appStartPos: String? by lazy { readRecentTaskStartPos() }

    // 来源
    private var appStartSource: String? = null
    /**
     * 平均启动时长，首次读取后缓存在内存中
     */
    val avgLaunchDuration: Long? by lazy { AdCommonUtils.getAverageLaunchDuration() }

    /**
     * 广告是否已经预加载。
     */
    var isAdReady = false

    /**
     * The checks run in a fixed order and the first reason returned wins. config!! cannot fail
     * here because checkConfigNotNull has already returned a reason for a null config.
     */
    private fun checkAdPreconditions(config: SplashAdConfig2?): String? {
        // 1.配置是否为空
        var result = checkConfigNotNull(config)
        if (result != null) return result

        // 2.冷启动广告是否关闭
        result = checkColdStartEnabled(config)
        if (result != null) return result

        // 3.启动来源是否允许
        result = checkLaunchSource(config)
        if (result != null) return result

        // 4.启动时间是否满足
        result = checkLaunchDuration(config)
        if (result != null) return result

        // 5.设备环境是否支持广告展示
        return checkSystemProperties(MusicPlayerApplication.getAppContext(), config!!)
    }
    private fun checkFirstLaunch(): String? {
        // A first launch blocks unless the launch position equals "manual_start"; for example, a
        // first launch with a null position returns "app first launch".
        return if (FeatureFlags3.isFirstLaunch() &&
            !TextUtils.equals(appStartPos, "manual_start")) {
            "app first launch"
        } else {
            null
        }
    }
    private fun checkLaunchDuration(config: SplashAdConfig2?): String? {
        // A missing config or duration config defaults to checking, so with no recorded average
        // the result is "recording launch duration" even when config is null.
        val enabled = config?.coldStart?.launchDurationConfig?.isCheckEnabled ?: true
        if (!enabled) return null
        // 尚未记录到启动时长
        if (avgLaunchDuration == null) return "recording launch duration"
        // 平均启动时长超过配置的上限则不展示
        config?.coldStart?.launchDurationConfig?.let {
            // The check is strict: an average of 1800 against a max of 1500 blocks, while an
            // average equal to the max passes.
            if (avgLaunchDuration!! > it.maxLaunchDuration) {
                return "launch duration does not meet requirement"
            }
        }
        return null
    }
    /**
     * Runs storage, then first launch, then network; skipNetwork only removes the network step.
     */
    private fun checkEnvironment(skipNetwork: Boolean): String? {
        // 首先检测设备是否支持读取存储或者读取存储权限是否申请
        return checkStoragePermission()
            ?: checkFirstLaunch() // 首次安装不展示
            ?: if (!skipNetwork) checkNetwork() else null // 不验证网络
    }
    private fun checkSystemProperties(context: Context, config: SplashAdConfig2): String? {
        return try {
            val controller = SystemPropertyController(context, config)
            controller.add(DeviceStateChecker())
            controller.add(SdkVersionChecker())
            controller.add(MemoryLimitChecker())
            // The failure callback rethrows, so the failing checker's exception reaches the catch
            // and its message becomes the reason.
            controller.start { exception ->
                throw exception
            }
            null
        } catch (e: Exception) {
            e.message
        }
    }
    private fun readRecentTaskStartPos(): String? {
        // 版本声明必须大于等于21
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return null
        }
        try {
            val am = MusicPlayerApplication.getInstance()
                .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val appTasks = am.appTasks
            // The elvis binds tighter than the comparison, so a null task list counts as size 0.
            // Only the first task's base intent is inspected.
            if (appTasks?.size ?: 0 > 0) {
                val componentName = appTasks[0]?.taskInfo?.baseIntent?.component?.className ?: "null"
                AppLog.d(TAG, "componentName-->$componentName")
                // 记录最近启动的来源
                val intent = appTasks[0]?.taskInfo?.baseIntent
                // appStartSource is only assigned here, so it stays null until appStartPos is
                // first read.
                appStartSource = intent?.getStringExtra("app_start_source")
                // 记录最近启动的位置
                return intent?.getStringExtra("app_start_pos")
            }
            AppLog.d(TAG, "componentName-->null")
            return null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
    private fun preCheckInBackground() {
        val config = AdCommonUtils.splashConfig
        // 仅在明确关闭后台预判断时跳过
        if (config?.coldStart?.isBackgroundPrecheckEnabled == false) {
            return
        }
        checkAllPreconditions(config, false)
    }
    fun checkColdStartLimit(context: Context, config: SplashAdConfig2): String? {
        // 判断广告配置条件
        val coldStartAdStatus = AdConfigManager.getInstance().checkAdValidForSub(context, "launch_splash",
            "cold_start")
        if (coldStartAdStatus is AdValidResult.Invalid) {
            return "ad is not valid to show, errMsg->" + coldStartAdStatus.msg
        }
        // 判断广告频控条件
        var status = false
        // With no configured cap the limit defaults to 999. A show count of 3 against a max of 3
        // returns the daily-limit reason.
        if (LaunchSplashAds.getShowCount(context, "cold_start") < (config.coldStart?.maxShowCountPerDay ?: 999)) {
            status = true
        }
        return if (status) {
            null // no limit
        } else {
            "cold start ad triggered max show count per day"
        }
    }
    /**
     * 检测广告是否满足展示条件
     */
    fun checkAllPreconditions(config: SplashAdConfig2?,
                              skipNetwork: Boolean): String? {
        // Environment checks run first, so config checks are reached only when storage,
        // first-launch and network checks all pass.
        return checkEnvironment(skipNetwork) ?: checkAdPreconditions(config)
    }
    /**
     * 如果有必要，则后台进行预判断
     */
    fun schedulePreCheck(context: Context) {
        // Runs the precheck on the IO pool rather than the caller's thread.
        ThreadPools.runOnIoPool { preCheckInBackground() }
    }
    /**
     * 展示广告
     */
    fun showLaunchSplashAd(context: Context) {
        // 1.获取配置参数
        val config = AdConfigManager.getInstance().getAdConfigByAdPos("launch_splash") as SplashAdConfig2?
        if (config != null) {
            try {
                // 2.检验是否满足展示条件
                checkAllPreconditions(config, false)?.let { throw AdException(it) }
                // 2.2 预加载是否开启
                checkPreloadEnabled(config)?.let { throw AdException(it) }
                // 2.3 冷启动广告限制触发
                checkColdStartLimit(context, config)?.let { throw AdException(it) }
                // 3.展示广告
                isAdReady = true
                AppOpenMixedAdLoader.loadAd(context, "launch_splash", config)
            } catch (e: Throwable) {
                SceneAdRegistry.setScene("scene_launch_splash_ad", false)
            }
        }
        // The config is stored even when it is null, so a later background precheck then stops at
        // "config is null".
        AdCommonUtils.splashConfig = config
    }

    private fun checkColdStartEnabled(config: SplashAdConfig2?): String? {
        // 配置异常
        if (config == null || config.isEnabled && config.coldStart?.isEnabled != false) return null
        return "splash cold ad is not enabled"
    }
    private fun checkPreloadEnabled(config: SplashAdConfig2?): String? {
        // 预加载未开启
        return if (config?.coldStart?.isPreloadEnabled == false) "splash cold ad preload is not enabled" else null
    }
    private fun checkConfigNotNull(config: SplashAdConfig2?): String? {
        return if (config == null) "config is null" else null
    }
    private fun checkLaunchSource(config: SplashAdConfig2?): String? {
        // 启动来源匹配且配置不允许该来源时不展示
        if (StartSourceUtil.isMatchStartSource(appStartPos, appStartSource)
            && config?.coldStart?.isStartSourceAllowed == false) {
            return "launch from st"
        }

        return null
    }
    private fun checkNetwork(): String? {
        return if (NetworkUtils2.isNetworkConnected(MusicPlayerApplication.getInstance())) null
        else "network is not connected"
    }
    private fun checkStoragePermission(): String? {
        // Permission is only checked on devices where storage permission is required.
        return if (DeviceCapability.isStoragePermissionRequired()) {
            if (PermissionHelper.hasStoragePermission()) null
            else "read storage permission is not allowed"
        } else null // 不需要权限
    }
}
