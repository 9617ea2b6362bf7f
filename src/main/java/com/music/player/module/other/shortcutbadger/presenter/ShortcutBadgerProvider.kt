/*
 * Drives the launcher badge as one shared instance that listens for foreground changes. A
 * foreground change posts an idle task that, once per instance, registers the badge receiver, asks
 * ShortcutModel for the badge state and schedules start and end alarms for each returned period.
 * Going to the background reports the shown badge and resets the model, unless setBadgeCount last
 * left a non-zero badge. Each badge update sends an exposure event and then saves the count
 * through the model, while notification hooks raise or lower the model's in-memory count.
 */
package com.music.player.module.other.shortcutbadger.presenter

import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import app.core.ActivityTracker2
import com.music.player.app.MusicPlayerApplication
import app.core.AnalyticsEvent
import app.core.AppGate
import app.core.DeviceCapability
import app.core.PermissionHelper
import com.music.player.module.other.shortcutbadger.model.ShortcutModel
import com.music.player.module.other.shortcutbadger.receiver.ShortcutBadgerReceiver

/**
 * 桌面角标服务
 */
class ShortcutBadgerProvider : ActivityTracker2.ForegroundListener {
    /**
     * Created lazily so the alarm manager and model exist only once first used.
     */
    private val alarmManagerLazy = lazy { ShortcutBadgerAlarmManager() }
    private val shortcutModelLazy = lazy { ShortcutModel() }

    // 是否已执行检测任务，只执行一次
    @Volatile
    private var initialized = false

    // 最近一次 setBadgeCount 设置的角标数是否不为 0，为 true 时退到后台不上报也不复位
    private var badgeVisible = false

    /**
     * 读取角标展示配置：需要时立即显示角标，
     * 并按返回的时间段设置开始/结束闹钟。只执行一次。
     */
    private fun executeCheckAlarmTask() {
        // The flag is set before registration and the query, so an idle task posted a second time
        // before this one ran returns here.
        if (initialized) return
        initialized = true
        // The alarms below broadcast the receiver's own actions; it hears them while the app runs.
        ContextCompat.registerReceiver(MusicPlayerApplication.getAppContext(), ShortcutBadgerReceiver(),
            ShortcutBadgerReceiver.createFilter(), ContextCompat.RECEIVER_NOT_EXPORTED)
        // Each period's list index becomes the request code for both its start and end alarm, and
        // a time of 0 skips that alarm.
        getShortcutModel().queryBadgeState { isShow, buffer ->
            if (isShow) {
                // -1 is the request code used for the immediate show.
                setBadgeVisible(true, -1)
            }
            buffer.forEachIndexed { index, it ->
                if (it.startMillisTime > 0) {
                    getAlarmManager().scheduleStart(it.startMillisTime, index)
                }
                if (it.endMillisTime > 0) {
                    getAlarmManager().scheduleEnd(it.endMillisTime, index)
                }
            }
        }
    }

    /**
     * 在主线程空闲时执行检测任务
     */
    private fun postCheckOnIdle() {
        if (initialized || DeviceCapability.isRestricted()) {
            return
        }
        //禁用状态时不检测
        if (!isBadgeEnabled()) {
            return
        }
        // The handler runs on the calling thread's message queue; returning false removes it after
        // one run.
        Looper.myQueue().addIdleHandler {
            executeCheckAlarmTask()
            false
        }
    }

    /**
     * 处理退到后台时的逻辑
     */
    private fun reportBadgeState() {
        // 隐藏角标并上报结果
        val allow = AppGate.isBadgeAllowed()
        // Reported as a hide, typed as a notification when the saved count is above 0, with
        // success taken from AppGate.isBadgeAllowed.
        if (getShortcutModel().isBadgeShown()) {
            reportExposure(false, getShortcutModel().hasBadge(), allow)
        }

        // 最后对模型进行重置
        getShortcutModel().reset()
    }

    /**
     * 上报角标显示/隐藏结果
     * @param isShow  : 角标是否为显示
     * @param isNotf  : 是否由通知触发
     * @param isAllow : 角标操作是否成功
     */
    private fun reportExposure(isShow: Boolean, isNotf: Boolean, isAllow: Boolean) {
        // Show or hide crossed with allowed or not gives four actions; for example, isShow true
        // with isAllow false sends shortcut_badge_show_failed.
        when {
            isShow && isAllow -> {
                trackExposure("shortcut_badge_show_succeed", isNotf)
            }
            isShow && !isAllow -> {
                trackExposure("shortcut_badge_show_failed", isNotf)
            }
            !isShow && isAllow -> {
                trackExposure("shortcut_badge_hide_succeed", isNotf)
            }
            else -> {
                trackExposure("shortcut_badge_hide_failed", isNotf)
            }
        }
    }

    // 上报曝光事件
    private fun trackExposure(action: String, isNotf: Boolean) {
        AnalyticsEvent.create().setEventName("Exposure")
                .setAction(action)
                .addParam("card_id", 30005)
                .addParam("type", if (isNotf) "notification" else "normal")
                .send()
    }

    /**
     * 更新角标
     * isNotifyStart: 该操作是否由通知触发
     */
    private fun updateBadge(badgeNum: Int, isNotifyStart: Boolean) {
        // A badgeNum of 0 is reported as a hide and any positive number as a show, before the
        // count is saved.
        reportExposure(badgeNum > 0, isNotifyStart, AppGate.isCountAllowed(badgeNum))
        //保存当前通知角标数
        getShortcutModel().saveBadgeCount(badgeNum, isNotifyStart)
    }

    /**
     * 前后台切换时回调：退到后台时上报并复位角标，随后在空闲时检测
     */
    override fun onForegroundChanged(isForeground: Boolean) {
        if (!isForeground) {
            // badgeVisible is read when the posted task runs, not at the moment of the switch.
            Handler().post {
                if (!badgeVisible) {
                    reportBadgeState()
                }
            }
        }
        // Runs for both directions of the switch and does nothing once the check has run.
        postCheckOnIdle()
    }

    /**
     * 通知创建时间晚于复位时间时，角标数减 1
     */
    fun onNotifyCreated(intent: Intent) {
        if (!isBadgeEnabled() || DeviceCapability.isRestricted()) {
            return
        }
        // A missing extra reads as 0 and never decrements, since resetTime is never below 0.
        val notifyCreateTime = intent.getLongExtra("extra_notify_create_time", 0)
        if (getShortcutModel().isAfterResetTime(notifyCreateTime)) {
            getShortcutModel().addBadgeCount(-1)
        }
    }

    /**
     * 设置角标数（限制在 0~99）
     */
    fun setBadgeCount(count: Int) {
        val badgeNum = when {
            count > 99 -> 99
            count < 0 -> 0
            else -> count
        }
        // count == 0 表示清除角标
        badgeVisible = (badgeNum != 0)
        updateBadge(badgeNum, false)
    }

    /**
     * 通知角标 +1
     */
    fun increaseBadge() {
        if (!isBadgeEnabled() || DeviceCapability.isRestricted()) {
            return
        }
        // The in-memory count rises even in the foreground, but it is only reported and saved
        // while the app is in the background.
        val addedBadgeCount = getShortcutModel().addBadgeCount(1)
        // 仅在后台时更新角标并标记通知角标
        if (ActivityTracker2.isInBackground()) {
            updateBadge(addedBadgeCount, true)
        }
    }

    /**
     * 没有通知角标时显示或隐藏角标；显示时设置闹钟并记录展示时间，隐藏时取消闹钟
     */
    fun setBadgeVisible(isVisible: Boolean, requestCode: Int) {
        if (!isBadgeEnabled()) return

        // Nothing happens while a saved notification count is above 0, so the window badge never
        // overwrites a notification badge.
        if (!getShortcutModel().hasBadge()) {
            if (isVisible) {
                updateBadge(1, false)
                // Saving 1 with the notify flag false only sets the shown flag, leaving any stored
                // notification count unchanged.
                getAlarmManager().scheduleAlarm(requestCode)
                getShortcutModel().saveShortcutShowTime(System.currentTimeMillis())
            } else {
                getAlarmManager().cancelAlarm(requestCode)
                updateBadge(0, false)
            }
        }
    }

    // 角标功能是否可用
    private fun isBadgeEnabled(): Boolean {
        return PermissionHelper.areNotificationsEnabled2()
    }

    private fun getAlarmManager(): ShortcutBadgerAlarmManager {
        return alarmManagerLazy.value
    }

    private fun getShortcutModel(): ShortcutModel {
        return shortcutModelLazy.value
    }

    companion object {
        /**
         * A synchronized lazy, so every caller shares one provider and its initialized flag.
         */
        val instance: ShortcutBadgerProvider by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ShortcutBadgerProvider() }
    }
}
