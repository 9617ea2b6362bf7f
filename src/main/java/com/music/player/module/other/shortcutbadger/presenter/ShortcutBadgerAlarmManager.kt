package com.music.player.module.other.shortcutbadger.presenter

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import com.music.player.app.MusicPlayerApplication
import com.music.player.module.other.shortcutbadger.receiver.ShortcutBadgerReceiver

/**
 * Alarms of the launcher badge. Each badge period of the day has its index as request code: its
 * start alarm shows the badge and its end alarm hides it. Once shown, a period comes back a day
 * later; hiding it drops that repeat.
 */
class ShortcutBadgerAlarmManager {

    private val alarmManager: AlarmManager? =
        MusicPlayerApplication.getAppContext().getSystemService(Context.ALARM_SERVICE) as? AlarmManager

    fun scheduleStart(time: Long, index: Int) {
        set(time, ShortcutBadgerReceiver.createShowIntent(index))
    }

    fun scheduleEnd(time: Long, index: Int) {
        set(time, ShortcutBadgerReceiver.createHideIntent(index))
    }

    /** The badge of [requestCode] just showed: show it again at the same time tomorrow. */
    fun scheduleAlarm(requestCode: Int) {
        set(System.currentTimeMillis() + DAY_MILLIS, ShortcutBadgerReceiver.createShowIntent(requestCode))
    }

    /** The badge of [requestCode] was hidden: its pending show is dropped. */
    fun cancelAlarm(requestCode: Int) {
        val intent = ShortcutBadgerReceiver.createShowIntent(requestCode) ?: return
        alarmManager?.cancel(intent)
    }

    private fun set(time: Long, intent: PendingIntent?) {
        if (intent == null) return
        alarmManager?.set(AlarmManager.RTC, time, intent)
    }

    private companion object {
        const val DAY_MILLIS = 24 * 60 * 60 * 1000L
    }
}
