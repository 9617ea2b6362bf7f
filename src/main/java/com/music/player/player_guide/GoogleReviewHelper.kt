/*
 * Decides whether to ask the user for a Google Play in-app review and, if so, runs the review flow
 * in the background. checkToLaunchReview first calls shouldLaunchReview, which checks device
 * support, a time window from the stored first-run time, a launch-count cap, songs played, Play
 * Store availability and network. If every check passes, a coroutine in the activity's lifecycle
 * scope requests ReviewInfo, launches the flow on the main thread, and then stores the time and an
 * incremented count in prefs. The count is cached in memory after its first read and shared by the
 * check and the recording step.
 */
package com.music.player.player_guide

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.lifecycle.coroutineScope
import app.core.AppLog
import app.core.AppPrefs
import app.core.DeviceCapability
import app.core.AppContext
import app.core.NetworkUtils2
import app.core.PrefsHelper
import app.core.StoreLinkUtils
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.music.player.config.GoogleReviewConfig
import com.brarofen.feedback.FeedbackLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * 引导好评的业务逻辑处理类
 * 用法：
 * checkToLaunchReview
 * 完全没有UI弹窗的行为,根据预设条件触发打开好评弹窗
 *
 */
object GoogleReviewHelper {
    /**
     * -1 means not yet read from prefs; getLaunchCount replaces it with the stored value, which
     * later increments build on.
     */
    private var launchCount: Int = -1
    /**
     * Read once per process; it is 0 when there is no context or no stored first-run time.
     */
    private val firstStartTime by lazy {
        val context = AppContext.getAppContext() ?: return@lazy 0L
        PrefsHelper.getPrefs(context).getLong("key_first_run_time", 0L)
    }
    private val reviewManager by lazy {
        ReviewManagerFactory.create(AppContext.getAppContext())
    }
    private var launchInProgress = false

    /**
     * All conditions must hold, checked in order and stopping at the first failure. The count test
     * is strictly greater-than, so with canReviewCount 2 the stored counts 0, 1 and 2 pass and 3
     * fails.
     */
    private fun shouldLaunchReview(activity: Activity): Boolean {
        if (!DeviceCapability.isSupported()) {
            return false
        }

        // Example: with a first run at T, a minimum of one day and a maximum of thirty days, a
        // check passes only from T+1 day to T+30 days, both bounds included.
        val config = GoogleReviewConfig.config

        // 检查首次安装时间是否在合理范围内
        val now = System.currentTimeMillis()

        //最小时间内也不能打开弹窗
        if (now < firstStartTime + config.canReviewTimeLimitMin) return false
        //超过最大时间也不能打开弹窗
        if (now > firstStartTime + config.canReviewTimeLimitMax) return false

        // 检查已打开好评弹窗的次数是否符合要求
        if (getLaunchCount() > config.canReviewCount) return false

        // 检查歌曲播放数是否满足条件
        if (AppPrefs.getSongPlayCount() < config.canReviewPlaySongsCount) return false

        // 检查Google Play Store是否可用
        if (!StoreLinkUtils.canOpenPlayStore(activity.applicationContext)) return false

        // 检查网络连接
        if (!NetworkUtils2.isNetworkConnected(activity.applicationContext)) return false

        return true
    }

    private fun getLaunchCount(): Int {
        // 运行期间只读取一次文件
        if (launchCount == -1) {
            val context = AppContext.getAppContext()
            val prefs = PrefsHelper.getPrefs(context)
            launchCount = prefs.getInt("launch_google_review_count", 0)
        }
        return launchCount
    }

    /**
     * Turns the Play task into a suspend call. A failure is rethrown as a RuntimeException
     * wrapping the task's exception, which launchReviewUncheck catches and logs.
     */
    private suspend fun launchReview(activity: Activity, reviewInfo: ReviewInfo) {
        suspendCancellableCoroutine<Void> { continuation ->
            val task = reviewManager.launchReviewFlow(activity, reviewInfo)
            task.addOnCompleteListener { completedTask ->
                if (completedTask.isSuccessful) {
                    continuation.resume(completedTask.result)
                } else {
                    continuation.resumeWithException(
                        RuntimeException(
                            "launchReview fail",
                            completedTask.exception
                        )
                    )
                }
            }
        }
    }

    /**
     * 不再检查条件，直接请求并打开好评弹窗，并记录打开的时间和次数
     */
    private suspend fun launchReviewUncheck(activity: Activity) {
        // Set before any work and cleared in finally, so it stays true for the whole
        // request-and-launch sequence, including when it fails.
        launchInProgress = true
        try {
            val reviewInfo = requestReviewInfo()
            // The result is true only when the flow was launched and the coroutine is still
            // active; only then are the time and count written.
            val shown = withContext(Dispatchers.Main) {
                // Returns early for a closing activity, before logging the popup request or
                // counting it.
                if (activity.isDestroyed || activity.isFinishing) {
                    return@withContext false
                }
                FeedbackLogger.getInstance(AppContext.getAppContext()).logGpRatingPopupRequest()
                launchReview(activity, reviewInfo)
                if (!isActive) {
                    return@withContext false
                }
                true
            }
            if (!shown) return
            val context = activity.applicationContext
            val prefs = PrefsHelper.getPrefs(context)
            // ++launchCount updates the cached value and the stored value together. It relies on
            // shouldLaunchReview having already loaded the count through getLaunchCount.
            prefs.edit()
                .putLong("timestamp_launch_google_review", System.currentTimeMillis())
                .putInt("launch_google_review_count", ++launchCount)
                .apply()
        } catch (e: RuntimeException) {
            AppLog.logDebug("GoogleReviewHelper", "launchReviewUncheck fail msg=${e.message}")

        } finally {
            launchInProgress = false
        }
    }

    /**
     * Runs on the Default dispatcher from launchReviewUncheck. Failures are wrapped the same way
     * as in launchReview.
     */
    private suspend fun requestReviewInfo(): ReviewInfo {
        return suspendCancellableCoroutine<ReviewInfo> { continuation ->
            val task = reviewManager.requestReviewFlow()
            task.addOnCompleteListener { request ->
                if (request.isSuccessful) {
                    continuation.resume(request.result)
                } else {
                    continuation.resumeWithException(
                        RuntimeException(
                            "requestReview fail",
                            request.exception
                        )
                    )
                }
            }
        }
    }

    /**
     * @return 本次请求是否进入了打开好评弹窗的逻辑(弹窗不一定真正显示)
     */
    fun checkToLaunchReview(activity: ComponentActivity): Boolean {
        // true means the launch coroutine was started, not that the dialog appeared.
        if (shouldLaunchReview(activity)) {
            // Because the coroutine uses the activity's lifecycle scope, the attempt is cancelled
            // when the activity is destroyed.
            activity.lifecycle.coroutineScope.launch(Dispatchers.Default) {
                launchReviewUncheck(activity)
            }
            return true
        }
        return false
    }

    /**
     * Reports the flag set by launchReviewUncheck; checkToLaunchReview itself does not read it.
     */
    fun isLaunchInProgress(): Boolean {
        return launchInProgress
    }
}
