/*
 * Decides, each time the app comes back to the foreground, whether to show one guide prompt on the
 * top activity. It also shows the battery-optimization dialog when asked. The busy check in
 * isAnyPromptShowing is shared with outside callers, which can leave out the rating prompt's
 * readiness.
 */
package app.core

import android.app.Activity
import android.content.DialogInterface
import com.music.player.gui.dialogs.BatteryOptimizationsDialog
import com.music.player.gui.dialogs.PlaySimultaneouslyDialog
import com.music.player.module.base.util.DrawOverPermissionUtil
import com.music.player.module.base.util.NotificationGuideManager
import com.music.player.module.other.scoreguide.ScoreGuideDialog
import com.music.player.player.ScreenLockHelper
import com.music.player.player_guide.GoogleReviewHelper
import com.music.v4.gui.LockScreenActivity

/**
 * 权限/引导弹窗协调逻辑。
 *
 * 回到前台时按顺序尝试弹出引导弹窗，并负责显示电池优化弹窗。
 */
object PromptCoordinator : ActivityTracker2.ForegroundListener, BatteryDialogShower {

    /**
     * True until the first foreground return has been handled; while true, only the
     * play-simultaneously dialog can appear.
     */
    private var firstCheck = true

    override fun onForegroundChanged(isBackgroundNow: Boolean) {
        // Going to the background triggers nothing; only the move to the foreground attempts a
        // prompt.
        if (!isBackgroundNow) {
            tryShowPrompt()
            // Cleared after the attempt, so the first foreground entry still runs with firstCheck
            // true.
            firstCheck = false
        }
    }

    /**
     * 尝试在前台 Activity 上显示弹窗（按优先级排列）
     *
     * 优先级：同时播放 > 锁屏引导 > 通知权限
     *
     * @return 是否显示了一个弹窗
     */
    private fun tryShowPrompt(): Boolean {
        // Any visible prompt, a pending rating prompt or an active review launch blocks a new one,
        // so at most one prompt is stacked.
        if (isAnyPromptShowing()) return false
        if (GoogleReviewHelper.isLaunchInProgress()) return false
        val activity = ActivityTracker2.getTopActivity() ?: return false
        if (CloudDriveTipHelper.isPopupShowing()) return false
        // If the Wi-Fi-only popup is shown, the method stops here but still reports false.
        if (CloudDriveTipHelper.showNoWifiPopupIfWifiOnly(activity)) return false
        if (PlaySimultaneouslyDialog.tryShow(activity)) return true
        // The play-simultaneously dialog is tried before this gate, so it is the only one that can
        // appear on the first check.
        if (firstCheck) return false
        // 锁屏期间全面禁止所有弹窗
        if (activity is LockScreenActivity) return false
        // Because || short-circuits, the notification permission check runs only when the
        // lock-screen guide was not shown.
        if (ScreenLockHelper.instance.showGuideIfNeeded(activity)
            || NotificationGuideManager.instance.checkNotificationPermission(activity)
        ) return true

        return false
    }

    override fun checkShowBatteryOptimizationsDialogFromFeedback(activity: Activity?, onDismiss: DialogInterface.OnDismissListener?): Boolean {
        // A null, finishing or destroyed activity returns false without trying to show anything.
        if (activity == null || activity.isFinishing || activity.isDestroyed) return false
        return BatteryOptimizationsDialog.showFromFeedback(activity, onDismiss)
    }

    /**
     * 检查是否有引导弹窗正在显示。
     */
    @JvmOverloads
    fun isAnyPromptShowing(countRating: Boolean = true): Boolean {
        // An active overlay permission flow and ScoreGuideDialog.canShow also count as showing (the rating
        // prompt itself asks without it).
        return PlaySimultaneouslyDialog.isDialogVisible()
                || ScreenLockHelper.instance.isDialogShowing()
                || isDrawOverPermissionNeeded()
                || (countRating && ScoreGuideDialog.canShow())
                || NotificationGuideManager.instance.isDialogShowing()
                || GoogleReviewHelper.isLaunchInProgress()
    }

    /**
     * 检查是否需要显示悬浮窗权限申请
     */
    private fun isDrawOverPermissionNeeded(): Boolean {
        return DeviceCapability.isOverlaySupported()
                && DrawOverPermissionUtil.isPermissionFlowActive()
    }
}
