/*
 * Runs one Firebase Remote Config fetch-and-activate request and decides what
 * RemoteConfigWorkManager runs next. execute applies the fetch settings, then activateConfig
 * fetches, reports retry outcomes, publishes updates on success, and either retries or schedules
 * the next periodic run. Retries use doubling delays and are kept only for the newest normal
 * request, whose key execute stores in lastRequestId and retryFetch reads. The optional callback
 * runs after scheduling is done.
 */
package com.music.player.config.firebase

import app.core.DispatcherSet
import app.core.EventReporter2
import app.core.NetworkUtils2
import app.core.ConfigManager
import app.core.WorkRequestConfig
import app.core.RemoteConfigWorkManager
import com.google.android.gms.tasks.RuntimeExecutionException
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.music.player.app.MusicPlayerApplication
import com.music.player.eventbus.FirebaseUpdateEvent
import com.music.player.module.base.util.UserSPUtil
import com.music.player.ads.config.AdsConfigManager
import app.core.AdPlacementRules
import app.core.AppContextProvider
import app.core.EventBus4
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.pow

/**
 * note :  remote Config执行
 */
class RemoteConfigWorkExecutor {

    // 最后一次请求的id，防止被覆盖
    private var lastRequestId = 0L

    /**
     * Only periodic normal work sets up its next run: one hour (3,600,000 ms) away, with a 3600 s
     * minimum fetch interval and priority 1. Other requests end here.
     */
    private fun scheduleFetch(workManager: RemoteConfigWorkManager, requestParam: WorkRequestConfig) {
        if (requestParam.isPeriodicWork && requestParam.isNormalWork) {
            workManager.schedule(
                1 * 1000 * 60 * 60,
                WorkRequestConfig(1 * 60 * 60, priority = 1)
            )
        }
    }

    private fun retryFetch(workManager: RemoteConfigWorkManager, requestParam: WorkRequestConfig): Boolean {
        // A first failure starts at index 0, and a retry that fails again moves to the next index.
        val nextRetryIndex = if (requestParam.isRetryWork) requestParam.retryIndex + 1 else 0
        // 只针对最后一次请求做重试
        if (!requestParam.isNormalWork || lastRequestId == requestParam.requestKey) {
            if (nextRetryIndex < MAX_RETRY_COUNT) {
                // 最多重试三次，重试间隔 20s 40s 80s
                val delayMillis = 20_000L * (2.0.pow(nextRetryIndex)).toInt()
                // The retry keeps the interval, request key and callback, and normal work is
                // forced to priority 1.
                workManager.schedule(
                    delayMillis,
                    WorkRequestConfig(
                        requestParam.intervalSeconds,
                        requestParam.isNormalWork,
                        false,
                        true,
                        nextRetryIndex,
                        if (requestParam.isNormalWork) 1 else requestParam.priority,
                        requestParam.requestKey,
                        requestParam.callBack
                    )
                )
                return true
            }
        }
        // False tells the caller to fall back to periodic scheduling.
        return false
    }

    private fun activateConfig(
        remoteConfig: FirebaseRemoteConfig,
        workManager: RemoteConfigWorkManager,
        requestParam: WorkRequestConfig
    ) {
        // 抓取后激活获取到的firebase参数[业务]
        remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            CoroutineScope(DispatcherSet.io).launch {
                var exception: Exception? = null
                // fetchAndActivate yields true when fetched values were activated and false when
                // nothing new was activated. task.result throws RuntimeExecutionException when the
                // fetch failed.
                val isSuccess = try {
                    task.result
                } catch (e: RuntimeExecutionException) {
                    exception = e
                    false
                }

                // Only retry attempts are reported, tagged with their retry index. A false result
                // without an exception is labelled cache.
                if (requestParam.isRetryWork) {
                    if (exception != null) {
                        EventReporter2.reportEvent(
                            EventReporter2.eventCategory,
                            "retry_fetch_active_fail",
                            "firebase_remote_config",
                            requestParam.retryIndex.toLong(),
                            exception.message
                        )
                    } else {
                        EventReporter2.reportEvent(
                            EventReporter2.eventCategory,
                            "retry_fetch_active_success",
                            "firebase_remote_config",
                            requestParam.retryIndex.toLong(),
                            if (isSuccess) "realtime" else "cache"
                        )
                    }
                }

                // 记录更新成功时间，并发送更新成功事件
                if (isSuccess) {
                    // The update time is saved and listeners are notified, then ad configs and
                    // placement rules are refreshed.
                    UserSPUtil.setFirebaseRemoteLastUpdatedTime(System.currentTimeMillis())
                    EventBus4.getDefault().post(FirebaseUpdateEvent())
                    AdsConfigManager.getInstance().reloadConfigs(AppContextProvider.getContext())
                    AdPlacementRules.refresh()
                }

                // A failure tries a retry first. A success, including a false result, goes
                // straight to periodic scheduling.
                if (exception != null) {
                    if (!retryFetch(workManager, requestParam)) {
                        // 重试用尽后按周期重新调度
                        scheduleFetch(workManager, requestParam)
                    }
                } else {
                    scheduleFetch(workManager, requestParam)
                }

                // The callback gets the exception and the retry flag, or else the activation flag.
                // It runs after the next run is already scheduled.
                requestParam.callBack?.also {
                    if (exception != null) {
                        it.onFailure(exception, requestParam.isRetryWork)
                    } else {
                        it.onResult(isSuccess)
                    }
                }
            }
        }
    }

    fun execute(workManager: RemoteConfigWorkManager, requestParam: WorkRequestConfig) {
        // 有网时抓取，无网时按周期重新调度
        if (NetworkUtils2.isNetworkConnected(MusicPlayerApplication.getContext())) {
            if (requestParam.isRetryWork) {
                EventReporter2.reportEvent(
                    EventReporter2.eventCategory,
                    "retry_fetchActive_request",
                    "firebase_remote_config",
                    requestParam.retryIndex.toLong(),
                    ""
                )
            }
            // Only a fresh normal request takes the latest key. Its retries keep the same key, so
            // they still pass the check in retryFetch.
            if (requestParam.isNormalWork && !requestParam.isRetryWork) {
                lastRequestId = requestParam.requestKey
            }
            val remoteConfig = ConfigManager.getRemoteConfig()
            // 提交,并激活
            val interval = requestParam.intervalSeconds
            // The timeout is fixed at 60 s and the minimum fetch interval comes from the request.
            // Activation starts once the settings task completes, whether or not it succeeded.
            remoteConfig.setConfigSettingsAsync(
                FirebaseRemoteConfigSettings.Builder()
                    .setFetchTimeoutInSeconds(60).setMinimumFetchIntervalInSeconds(interval)
                    .build()
            )
                .addOnCompleteListener {
                    activateConfig(remoteConfig, workManager, requestParam)
                }
        } else {
            scheduleFetch(workManager, requestParam)
        }
    }

    companion object {
        // 最大重试次数
        private const val MAX_RETRY_COUNT = 3
    }
}
