/*
 * Keeps the app icon badge state in two places: an in-memory count clamped to 0–99 with a reset
 * timestamp, and a preferences file holding the saved notification count, a shown flag and the
 * last time the badge was shown. The provider calls reset when the app goes to the background.
 * That stamps resetTime, so isAfterResetTime can skip notifications created earlier.
 * queryBadgeState reads a TimeWindow config and hands its caller two things: whether to show the
 * badge now, and which periods need alarms.
 */
package com.music.player.module.other.shortcutbadger.model

import android.content.SharedPreferences
import app.core.BadgePeriod
import app.core.ConfigStore
import app.core.PrefsHelper
import app.core.TimeWindow
import com.music.player.app.MusicPlayerApplication
import java.util.Calendar

/**
 * 桌面角标数据
 */
class ShortcutModel {
    /**
     * The preferences file is only opened on first use, through getPrefs.
     */
    private val prefsLazy = lazy {
        PrefsHelper.getSharedPreferences(MusicPlayerApplication.getAppContext(), "pref_badger_info")
    }

    /**
     * The count lives only in memory and starts at 0 with each new instance; reset also zeroes it,
     * but it is never written to preferences here.
     */
    @Volatile
    private var badgeCount = 0

    /**
     * Stays 0 until the first reset, so before then any positive time passes isAfterResetTime.
     */
    private var resetTime = 0L

    /**
     * 保存当前通知角标
     *
     * @param count        当前角标数
     * @param isNotifyShow 传入 true 时同时保存 KEY_NOTIFY_BADGER_COUNT；
     *                     传入 false 时仅更新 KEY_SHOW_BADGER
     */
    fun saveBadgeCount(count: Int, isNotifyShow: Boolean) {
        // When isNotifyShow is false, the stored notification count is left untouched but the
        // shown flag is still rewritten from count, so saveBadgeCount(0, false) clears the flag
        // while a saved count survives.
        getPrefs().edit()
                .apply { if (isNotifyShow) putInt(KEY_NOTIFY_BADGER_COUNT, count) }
                .putBoolean(KEY_SHOW_BADGER, count > 0)
                .apply()
    }

    /**
     * 当前角标是否展示在 APP 自身
     */
    fun isBadgeShown(): Boolean = getPrefs().getBoolean(KEY_SHOW_BADGER, false)

    /**
     * 保存的通知角标数是否大于 0
     */
    fun hasBadge(): Boolean = clampBadgeCount(getPrefs().getInt(KEY_NOTIFY_BADGER_COUNT, 0)) > 0

    /**
     * 角标复位，清空所有角标数据。
     */
    fun reset() {
        // Notifications created at or before this instant are afterwards ignored by
        // isAfterResetTime.
        resetTime = System.currentTimeMillis()
        this.badgeCount = 0
        clearBadgeData()
    }

    /**
     * 清空角标展示数据
     */
    private fun clearBadgeData(): Int {
        getPrefs().edit()
                .remove(KEY_NOTIFY_BADGER_COUNT)
                .putBoolean(KEY_SHOW_BADGER, false)
                .apply()
        return 0
    }

    /**
     * 判断通知创建时间是否晚于复位时间
     */
    fun isAfterResetTime(time: Long): Boolean {
        return time > resetTime
    }

    /**
     * 增加角标数，传入负值可减少
     */
    fun addBadgeCount(addCount: Int) : Int {
        // Clamped after adding, so 98 plus 5 gives 99 and 2 minus 5 gives 0.
        this.badgeCount = clampBadgeCount(this.badgeCount + addCount)
        return this.badgeCount
    }

    private fun getPrefs(): SharedPreferences {
        return prefsLazy.value
    }

    /**
     * For example 150 becomes 99 and -4 becomes 0.
     */
    private fun clampBadgeCount(count: Int): Int {
        return when {
            count > 99 -> 99
            count < 0 -> 0
            else -> count
        }
    }

    /**
     * 查询当前是否是在展示时间内，返回：
     * Boolean: true 立即显示，false 不立即显示
     * List: 展示时间段列表，参数为 0 表示不设定开始或结束时间
     */
    fun queryBadgeState(callBack: (Boolean, List<BadgePeriod>) -> Unit) {
        val now = System.currentTimeMillis()
        // Reads 0 when the badge was never shown; it is checked below against today's and the
        // previous day's window.
        val view = getPrefs().getLong(KEY_SHORTCUT_SHOW_TIME, 0)

        //当前角标引导的配置
        val shortcutConfig = ConfigStore.getConfig(SHORTCUT_BADGER_CONFIG, TimeWindow::class.java)
                ?: TimeWindow(false, 0, 0)
        shortcutConfig.refresh()

        val timeList = ArrayList<BadgePeriod>()
        // A config that is not enabled or has non-positive expired hours yields false and an empty
        // list, so the caller schedules no alarms.
        if (!shortcutConfig.isEnabled() || shortcutConfig.getExpiredHours() <= 0) {
            callBack.invoke(false, timeList)
            return
        }
        var isShow = false
        if (shortcutConfig.isInWindow(now)) {
            isShow = true
            // A start of 0 means no start alarm, so only the end of the current window is
            // scheduled.
            timeList.add(BadgePeriod(0, shortcutConfig.getWindowEnd()))

        } else if (shortcutConfig.isBeforeWindow(now)) {
            timeList.add(BadgePeriod(shortcutConfig.getWindowStart(), shortcutConfig.getWindowEnd()))

            val lastStartTime = addHours(shortcutConfig.getWindowStart(), -24)
            val lastEndTime = addHours(shortcutConfig.getWindowEnd(), -24)
            // 前一天的时段尚未结束且当时已展示过角标，只补充结束时间
            if (lastEndTime < shortcutConfig.getWindowStart() && now < lastEndTime) {
                val isLastShow = lastStartTime <= view && view <= lastEndTime
                if (isLastShow) {
                    timeList.add(BadgePeriod(0, lastEndTime))
                }
            }

        } else if (shortcutConfig.isAfterWindow(now)) {
            val nextStartTime = addHours(shortcutConfig.getWindowStart(), 24)
            val nextEndTime = addHours(shortcutConfig.getWindowEnd(), 24)
            // Shifts the window a day ahead; for example, a 20:00–23:00 window checked at 23:30
            // yields tomorrow's 20:00–23:00 as the period to schedule.
            if (now < nextStartTime && now < nextEndTime) {
                timeList.add(BadgePeriod(nextStartTime, nextEndTime))
            }
        }
        if (shortcutConfig.isInWindow(view)) {
            //非首次展示角标，当前时间窗内只展示一次没机会了。
            isShow = false
        }
        callBack.invoke(isShow, timeList)
    }

    /**
     * 增加指定小时数
     */
    private fun addHours(time: Long, amount: Int): Long {
        // A negative amount moves back, as used for the previous day's window.
        return Calendar.getInstance().apply {
            this.timeInMillis = time
            add(Calendar.HOUR_OF_DAY, amount)
        }.timeInMillis
    }

    /**
     * 保存角标展示时间
     */
    fun saveShortcutShowTime(time: Long) {
        getPrefs().edit().putLong(KEY_SHORTCUT_SHOW_TIME, time).apply()
    }

    companion object {
        // 通知栏保存的角标数
        private const val KEY_NOTIFY_BADGER_COUNT = "key_notify_badger_count"

        // 当前是否展示角标（记录在 APP 主动显示时）
        private const val KEY_SHOW_BADGER = "key_show_badger"

        // 记录最后一次展示角标的时间
        private const val KEY_SHORTCUT_SHOW_TIME = "key_shortcut_show_time"

        // 角标展示配置
        private const val SHORTCUT_BADGER_CONFIG = "shortcut_badger_config"
    }
}
