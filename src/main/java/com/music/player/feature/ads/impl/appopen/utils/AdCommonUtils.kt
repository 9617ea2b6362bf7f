/*
 * Keeps splash ad control state in one SharedPreferences file and decides from it whether a
 * cold-start splash ad may show. recordLaunchDuration appends the time since the multidex start to
 * a JSON list trimmed to the configured window and passes the new average to its caller.
 * getAverageLaunchDuration reports that average only once the window is full. shouldShow compares
 * an average held by AppOpenAdHelper against the limits in SplashAdConfig2. The file also stores a
 * JSON copy of the splash config and per-source counts for three ad sources.
 */
package com.music.player.feature.ads.impl.appopen.utils

import android.content.SharedPreferences
import app.core.AppLog
import app.core.JsonUtils
import app.core.PrefsHelper
import app.core.SplashAdConfig2
import app.core.TimingTracker
import com.google.gson.reflect.TypeToken
import com.music.player.ads.AdSource
import com.music.player.ads.config.AdConfigManager
import com.music.player.app.MusicPlayerApplication
import com.music.player.feature.ads.impl.appopen.helper.AppOpenAdHelper

object AdCommonUtils {

    /**
     * 广告控制相关的配置
     */
    private val adControlSp: SharedPreferences by lazy {
        // Created lazily on first access; every member below reads and writes this same file.
        val context = MusicPlayerApplication.getAppContext()
        PrefsHelper.getPrefs(context, AD_CONTROL_PREFERENCE)
    }

    /**
     * 方法描述：获取AppOpen广告配置
     */
    fun getAppOpenConfig(): SplashAdConfig2 {
        // Precondition: the manager must return a SplashAdConfig2 for launch_splash, otherwise the
        // cast throws; the config is logged on every call.
        return (AdConfigManager.getInstance().getAdConfigByAdPos("launch_splash") as SplashAdConfig2).apply {
            AppLog.logDebug(TAG, "adsAppOpenConfig = $this")
        }
    }

    /**
     * 全局的配置对象
     */
    var splashConfig: SplashAdConfig2?
        get() {
            // A missing key or JSON that fails to parse yields null rather than throwing.
            try {
                val cfgJson =
                    adControlSp.getString(KEY_LAUNCH_SPLASH_CONFIG_JSON, null)
                if (cfgJson != null) {
                    return JsonUtils.fromJson(cfgJson, SplashAdConfig2::class.java)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }
        set(value) {
            try {
                // Assigning null writes a null string for the key, so the getter then returns
                // null; serialization errors are reported and leave the stored value unchanged.
                val cfgJson = if (value == null) null else JsonUtils.toJson2(value)
                adControlSp.edit().putString(KEY_LAUNCH_SPLASH_CONFIG_JSON, cfgJson).apply()
            } catch (e: Throwable) {
                AppLog.reportCaught(e)
            }
        }

    /**
     * 方法描述：看一下开屏广告是否满足显示条件
     * @param type: 广告源
     * @param config: 广告配置
     */
    fun shouldShow(type: AdSource, config: SplashAdConfig2): Boolean {
        // Only an explicit false disables control; a missing coldStart, limit or isEnabled falls
        // through to the checks, where a null average from AppOpenAdHelper returns false.
        if (config.coldStart?.limit?.isEnabled == false) {
            // 不开启广告控制
            return true
        }
        // 广告控制开启或没有配置
        val averageLaunch = AppOpenAdHelper.avgLaunchDuration ?: return false
        // Missing per-source or overall limits default to Int.MAX_VALUE, so they never block.
        val limitAdmob = config.coldStart?.limit?.admobLaunchLimit ?: Int.MAX_VALUE
        val limitALL = config.coldStart?.limit?.launchLimit ?: Int.MAX_VALUE
        // Example: with an average of 2500 ms, launchLimit 3000 and admobLaunchLimit 2000, Admob
        // gets false and other sources get true; an average above 3000 blocks every source.
        return when {
            averageLaunch > limitALL -> false
            type == AdSource.Admob && averageLaunch > limitAdmob -> false
            else -> true
        }
    }

    /**
     * 方法描述：存储不同的广告源对应的次数
     */
    fun setSourceCount(type: AdSource, count: Int) {
        // Only DirectAdx, Pangle and Admob are stored, keyed by their sourceName; other sources
        // are ignored.
        when (type) {
            AdSource.DirectAdx,
            AdSource.Pangle,
            AdSource.Admob -> adControlSp.edit().putInt(type.sourceName, count).apply()
            else -> {}
        }
    }

    /**
     * 方法描述：读取不同的广告源对应的次数
     */
    fun getSourceCount(type: AdSource): Int {
        // Unsupported sources and supported sources that were never stored both read as 0.
        return when (type) {
            AdSource.DirectAdx,
            AdSource.Pangle,
            AdSource.Admob -> adControlSp.getInt(type.sourceName, 0)
            else -> 0
        }
    }

    /**
     * 方法描述：读取记录的启动时长
     */
    private fun readLaunchDurations(): List<Long>? {
        // Returns null when the key is absent, the JSON fails to parse or the list is empty, so
        // callers treat all three as no data.
        val jsonArray = adControlSp.getString(KEY_LAUNCH_DURATION, null)
        try {
            if (jsonArray != null) {
                val list = JsonUtils.fromJson<java.util.ArrayList<Long>>(
                    jsonArray,
                    object : TypeToken<ArrayList<Long>>() {}.type
                )
                if (list != null && list.isNotEmpty()) return list
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 方法描述：获取判断冷启动时长的次数的配置
     */
    private val maxLaunchNoAdTimes: Int
        get() {
            return try {
                // Read from the live config on each access; a missing coldStart or field gives 3,
                // and any exception, such as a failed cast, is reported and also gives 3.
                val maxLaunchNoAdTimes = getAppOpenConfig().coldStart?.maxLaunchNoAdTimes ?: 3
                AppLog.logDebug(TAG, "maxLaunchNoAdTimes = $maxLaunchNoAdTimes")
                maxLaunchNoAdTimes
            } catch (e: Exception) {
                AppLog.reportCaught(e)
                3
            }
        }

    /**
     * 方法描述：获取配置统计的平均时长 null 为不知道
     */
    fun getAverageLaunchDuration(): Long? {
        val maxLaunchNoAdTimes: Int = maxLaunchNoAdTimes
        // Zero means durations are not tracked, so the average is 0 and any non-negative limit
        // passes.
        if (maxLaunchNoAdTimes == 0) return 0L // 说明没有配置不统计，所以判断一直不限制
        val launchDurations: List<Long> = readLaunchDurations() ?: return null
        // Until the stored list holds maxLaunchNoAdTimes entries the average stays unknown; for
        // example, two samples against a window of 3 give null.
        if (launchDurations.size < maxLaunchNoAdTimes) {
            // 数量不满足
            return null
        }
        var total = 0L
        for (l in launchDurations) {
            total += l
        }
        // Integer division truncates: samples of 1200, 1500 and 1801 total 4501 and average 1500.
        return total / launchDurations.size
    }

    /**
     * 方法描述：每次开屏广告的时候，都调用此方法，来增加统计次数
     */
    fun recordLaunchDuration(action: (Long) -> Unit) {
        // Duration in milliseconds from the tracked multidex start to now.
        val duration = System.currentTimeMillis() - TimingTracker.getMultidexStartTime()
        val launchDurations = ArrayList<Long>()
        val jsonArray = adControlSp.getString(KEY_LAUNCH_DURATION, null)
        try {
            if (jsonArray != null) {
                val list = JsonUtils.fromJson<java.util.ArrayList<Long>>(
                    jsonArray,
                    object : TypeToken<ArrayList<Long>>() {}.type
                )
                if (list != null && list.isNotEmpty()) {
                    launchDurations.addAll(list)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        launchDurations.add(duration)
        // Oldest samples are dropped from the front: with a window of 3 and stored 1000, 2000,
        // 3000, adding 4000 keeps 2000, 3000, 4000 and passes 3000 to action. The window is
        // re-read from config on each loop check.
        while (launchDurations.size > maxLaunchNoAdTimes) {
            launchDurations.removeAt(0)
        }
        adControlSp.edit()
            .putString(KEY_LAUNCH_DURATION, JsonUtils.toJson2(launchDurations))
            .apply()
        // With a window of 0 the list is emptied, an empty array is saved and action is not
        // called.
        if (launchDurations.size > 0) {
            var total = 0L
            for (l in launchDurations) {
                total += l
            }
            action.invoke(total / launchDurations.size)
        }
    }

    private const val TAG = "AdCommonUtils"
    private const val AD_CONTROL_PREFERENCE = "ad_control_preference"
    private const val KEY_LAUNCH_SPLASH_CONFIG_JSON = "key_launch_splash_config_json"
    /**
     * Holds a JSON array of launch durations in milliseconds, oldest first.
     */
    private const val KEY_LAUNCH_DURATION = "key_launch_duration"

}
