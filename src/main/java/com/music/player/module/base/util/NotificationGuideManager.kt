/*
 * Decides when to show two notification prompts and records when each was shown: a dialog asking
 * the user to enable system notification permission, and a custom notification offering to turn on
 * the app's own push setting. Both prompts pass through checkFrequency, which keeps a comma-joined
 * list of shown dates per prompt in a separate preferences file and appends today only when the
 * show callback returns true. The positive dialog button sets permissionRequested before opening
 * settings, and the next checkNotificationPermission call reads that flag through
 * tryEnablePushNotifications to act on the result. Tapping the push notification sends a broadcast
 * that the receiver registered in init turns into enablePushNotifications.
 */
package com.music.player.module.base.util

import android.app.Activity
import android.app.Dialog
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.LayoutInflater
import android.widget.RemoteViews
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.music.player.app.MusicPlayerApplication
import com.music.player.caller.playback.PlaybackProvider
import com.music.player.config.NotificationConfig
import com.music.player.log.PermissionLogger
import com.music.player.main.RedirectActivity
import com.alvatix.util.ToastUtil
import java.lang.ref.WeakReference
import kotlin.LazyThreadSafetyMode
import music.download.free.muiscplayer.offline.mp3player.R
import app.core.AppContextProvider
import app.core.AppPrefs
import app.core.AudioPlayerPreparer
import app.core.BottomSheetHelper
import app.core.DateUtils
import app.core.EventReporter
import app.core.NotificationIds
import app.core.PendingIntentFactory
import app.core.PreferenceProvider
import app.core.ThemeManager
import app.core.TimeUtils2

/**
 * LP push
 */
class NotificationGuideManager {
    // permission_config
    private val preferences by lazy {
        // Holds the per-prompt shown-date lists and the push close date, apart from the default
        // preferences that hold the user's switches.
        PreferenceProvider.getPreferences(MusicPlayerApplication.getAppContext(), "permission_config")
    }

    /**
     * One id for both posting and cancelling, so enablePushNotifications can remove the
     * notification that showPushNotification posted.
     */
    private val pushGuideNotificationId: Int by lazy {
        NotificationIds.id("lp_push_per_notification")
    }

    /**
     * Set only by the dialog's positive button and reset after tryEnablePushNotifications handles
     * it, so one settings visit is handled once.
     */
    private var permissionRequested = false
    /**
     * Weak, so the singleton does not keep the dialog, and through it the activity, alive after
     * the activity goes away.
     */
    private var dialogRef: WeakReference<Dialog>? = null

    private fun createPermissionDialog(activity: Activity): AlertDialog {
        val isDark = ThemeManager.getThemeMode(activity) == 101
        val dialogView = LayoutInflater.from(activity).inflate(
            if (isDark) R.layout.k6 else R.layout.k7,
            null
        )
        val dialog = AlertDialog.Builder(activity, androidx.appcompat.R.style.Theme_AppCompat_Dialog_Alert)
            .setView(dialogView)
            .setTitle(activity.getString(R.string.pq))
            .setMessage(activity.getString(R.string.pr))
            .setPositiveButton(activity.getString(R.string.a7p)) { _, _ ->
                permissionRequested = true
                // The flag is set before leaving for settings, so the next
                // checkNotificationPermission call can inspect the result.
                openNotificationSettings(activity)
            }.create()
        BottomSheetHelper.configure(dialog, activity)
        dialog.setCanceledOnTouchOutside(false)
        applyDialogStyle(activity, dialog)
        // Reported on every build, and a dialog is only built right before it is shown.
        trackExposure()
        return dialog
    }

    private fun createPushRemoteViews(context: Context, isBigRemoteViews: Boolean): RemoteViews {
        val remoteViews =  RemoteViews(
            context.packageName,
            if (isBigRemoteViews) R.layout.k9 else R.layout.k8
        )
        // 设置按钮的点击事件，跳转到应用
        val intent = Intent("open_lp_push")
            .setClass(context, RedirectActivity::class.java)
        // Request code 0 with FLAG_UPDATE_CURRENT, so the small and big views share the same
        // pending intent.
        val pendingIntent = PendingIntentFactory.getActivity(
            context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT
        )
        // Only the view with id f4 is clickable, and it opens RedirectActivity with action
        // open_lp_push.
        remoteViews.setOnClickPendingIntent(R.id.f4, pendingIntent)
        return remoteViews
    }

    private fun saveRecordDate(
        recordList: MutableList<String>,
        record: String,
        prefKey: String,
        callback: () -> Boolean
    ): Boolean {
        // The date is appended and persisted only when the callback reports a show; a false result
        // leaves the stored history untouched.
        return if (callback()) {
            recordList.add(record)
            // Stored oldest first as one comma-joined string, which checkFrequency splits back
            // into a list.
            preferences.edit().putString(prefKey, recordList.joinToString(",")).apply()
            true
        } else {
            false
        }
    }


    /**
     * 检查引导对话框展示是否符合频率要求
     */
    private  fun checkFrequency(isPermissionDialog: Boolean, callback: () -> Boolean): Boolean {
        // 获取弹窗引导配置信息
        val config = if (isPermissionDialog) {
            // Supplies frequencyCount, frequencyWindow and intervalDay for the chosen prompt.
            NotificationConfig.getNotificationConfig()
        } else {
            NotificationConfig.getLpPushConfig()
        }

        // 根据传入的参数 isPermissionDialog 选择对应的 SharedPreferences 的键
        val prefKey = if (isPermissionDialog) {
            "notification_guide_record_date"
        } else {
            "lp_push_per_guide_record_date"
        }

        val recordDates = preferences.getString(prefKey, null)
        // A missing or blank string yields an empty list.
        val recordList = recordDates?.takeIf { it.isNotBlank() }
            ?.split(",")?.toMutableList()
            ?: mutableListOf()
        // Dates are kept in DateUtils.format form and compared with TimeUtils2.daysBetween.
        val currentTime = DateUtils.format(System.currentTimeMillis())
        val firstDate = recordList.firstOrNull()

        // 如果没有记录时间，则初始化记录
        if (firstDate == null) {
            // The first attempt ever skips every limit.
            return saveRecordDate(recordList, currentTime, prefKey, callback)
        }

        val lastDate = recordList.last()
        // Example: count 3, window 7, interval 1, with three dates whose first is 8 days old and
        // last 2 days old. The window has passed, so the oldest is dropped, the 2-day gap meets 1
        // + 1, and after the show the list again holds 3 dates. With the first only 5 days old,
        // the result is false.
        return if (recordList.size >= config.frequencyCount) {
            // 判断是否已过时间窗口
            if (TimeUtils2.daysBetween(firstDate, currentTime) >= config.frequencyWindow) {
                // The removal is in memory only and is persisted only when saveRecordDate
                // succeeds.
                recordList.remove(firstDate)
                // intervalDay + 1 means that with intervalDay 1, at least 2 days must have passed
                // since the last show.
                if (TimeUtils2.daysBetween(lastDate, currentTime) >= config.intervalDay + 1) {
                    saveRecordDate(recordList, currentTime, prefKey, callback)
                } else false
            } else false
        } else {
            // 判断间隔时间是否合适
            if (TimeUtils2.daysBetween(lastDate, currentTime) >= config.intervalDay + 1) {
                saveRecordDate(recordList, currentTime, prefKey, callback)
            } else false
        }
    }

    /**
     * 尝试启用推送通知
     */
    private fun tryEnablePushNotifications(): Boolean {
        // Returns true even when permission is still off, so the caller skips a fresh prompt on
        // the same pass.
        if (permissionRequested) {
            if (areNotificationsEnabled()) {
                dialogRef?.get()?.takeIf { it.isShowing }?.dismiss()
                PreferenceProvider.getDefaultPreferences(MusicPlayerApplication.getAppContext()).edit()
                    .putBoolean("new_songs_notification", true)
                    .putBoolean("enable_notifications_headphone_detected", true)
                    .putBoolean("enable_push_notifications", true)
                    .apply()
                // Clears the dialog's history so that, if permission is later revoked, the guide
                // starts with an empty date list.
                preferences.edit().putString(
                    "notification_guide_record_date",
                    null
                ).apply()
                // Refreshes the playback notification now that notifications are allowed.
                PlaybackProvider.showNotification()
            } else {
                ToastUtil.show(R.string.a7q)
            }
            permissionRequested = false
            return true
        }
        return false
    }

    // 引导弹窗埋点上报
    private fun trackExposure() {
        EventReporter.create()
            .setEventName("Exposure")
            .setPage("notification_permission_guide_popup")
            .send()
    }

    /**
     * 显示推送通知
     */
    private fun showPushNotification(): Boolean {
        val context = MusicPlayerApplication.getAppContext()
        val channelHelper = `NotificationChannelHelper$Channel`.GENERAL_NOTIFICATION
        val builder = NotificationCompat.Builder(context, channelHelper.getChannelId(context))
            .setSmallIcon(R.mipmap.e)
            .setColor(ContextCompat.getColor(context, com.android.crashx.R.color.night_main_primary))

        val notification = builder.setCustomContentView(createPushRemoteViews(context, false))
            .setCustomBigContentView(createPushRemoteViews(context, true))
            .setDefaults(Notification.DEFAULT_LIGHTS)
            .setAutoCancel(true)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setContentIntent(PendingIntentFactory.getBroadcast(context, 0, Intent("lp_push_content"), PendingIntent.FLAG_UPDATE_CURRENT))
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .build()

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        notificationManager?.notify(pushGuideNotificationId, notification)
        // Logged as a request; enablePushNotifications logs the matching grant.
        PermissionLogger.reportPermission("permission_request", "lp_push")
        // This result is checkFrequency's callback value, so reaching this point records today's
        // date.
        return true
    }

    fun shouldShowLpPushGuide(): Boolean {
        // This only applies when system permission is granted but the app's push setting is off.
        // After a close date, it waits getLpPushCloseWindow() days.
        return if (areNotificationsEnabled() && !AppPrefs.isPushNotificationsEnabled()) {
            val closeDate = preferences.getString(
                "lp_push_per_close_date",
                null
            )
            // Example: with a close window of 7 and a close date 3 days ago, the result is false
            // and the date history is not touched.
            if (closeDate.isNullOrBlank() || TimeUtils2.daysBetween(closeDate, DateUtils.format(System.currentTimeMillis())) >=
                NotificationConfig.getLpPushCloseWindow()
            ) {
                checkFrequency(false) {
                    showPushNotification()
                }
            } else false
        } else false
    }

    /**
     * Checks notification permissions and initiates recommendation popup if the user
     * has played at least one local song and has not yet granted notification permission.
     * @param activity The Activity context
     * @return True if the recommendation popup was scheduled, false otherwise
     */
    fun checkNotificationPermission(activity: Activity): Boolean {

        // The settings-return check runs first and short-circuits everything else; the prompt also
        // requires that local audio has been played.
        if (!tryEnablePushNotifications() && AudioPlayerPreparer.hasPlayedLocalAudio()) {
            if(areNotificationsEnabled()) {
                // Reset local permission guide date if permission is already granted
                val recordDates = preferences.getString("notification_guide_record_date", null)
                // Once the system permission is granted, any stored dialog history is cleared.
                if (!recordDates.isNullOrEmpty()) {
                    preferences.edit().putString(
                        "notification_guide_record_date",
                        null
                    ).apply()
                }
            } else {
                return checkFrequency(true) {
                    // The dialog is only posted here, yet the callback returns true at once, so
                    // the date is recorded before the dialog appears.
                    showDialogDelayed(activity)
                    true
                }
            }
        }
        return false
    }

    /**
     * Enables push notifications with the specified options.
     */
    fun enablePushNotifications(isFromNotification: Boolean = false) {
        // The broadcast path calls this with the default false and relies on auto-cancel, so only
        // callers passing true cancel the notification explicitly.
        if (isFromNotification) {
            val notificationManager =
                MusicPlayerApplication.getAppContext()?.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            notificationManager?.cancel(pushGuideNotificationId)
        }
        // Enable and save push notification settings
        PreferenceProvider.getDefaultPreferences(MusicPlayerApplication.getAppContext()).edit()
            .putBoolean("enable_push_notifications", true)
            .apply()
        ToastUtil.show(R.string.a7r)
        PermissionLogger.reportPermission("permission_granted", "lp_push")
    }


    /**
     * recommendation popup delayed
     */
    private fun showDialogDelayed(activity: Activity) {
        // Posted to the main handler so the dialog is built and shown on the main thread;
        // dialogRef changes only when the post runs.
        AppContextProvider.mainHandler.post {
            dialogRef = WeakReference(
                createPermissionDialog(activity).apply { show() }
            )
        }
    }

    fun isDialogShowing(): Boolean {
        // False when no dialog was ever shown or the reference has been cleared.
        return dialogRef?.get()?.isShowing ?: false
    }

    companion object {
        /**
         * Synchronized lazy, so there is one instance and the receiver in init is registered once.
         */
        val instance: NotificationGuideManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            NotificationGuideManager()
        }
    }

    init {
        val context = MusicPlayerApplication.getAppContext()
        val intentFilter = IntentFilter().apply {
            addAction("lp_push_content")
        }
        // Registered on the application context with no matching unregister, so it lives as long
        // as the process; RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching it.
        ContextCompat.registerReceiver(context, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if ("lp_push_content" == intent?.action) {
                   enablePushNotifications()
                }
            }
        }, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }
}
