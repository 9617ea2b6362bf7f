/*
 * Drives a one-off screen-lock guide: it posts a notification, and the next activity call can then
 * open a dialog whose checkbox can turn the guide off for good. All state lives in one lazily
 * built, synchronized singleton: a persisted closed flag read at construction, plus in-memory
 * flags for a visible notification, a pending request and a scheduled dialog. Callers set a
 * request with markPending; showNotification posts it and sets guideScheduled; showGuideIfNeeded
 * then builds the dialog on the main thread. A receiver registered in init clears the active flag
 * when the notification is tapped or dismissed, and showing the dialog cancels the notification.
 */
package com.music.player.player

import android.app.Activity
import android.app.Dialog
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.core.BottomSheetHelper
import app.core.AppContext
import app.core.ActivityLauncher2
import app.core.ThreadPools
import app.core.PendingIntentFactory
import app.core.PrefsHelper
import app.core.ThemeManager
import com.music.player.app.MusicPlayerApplication
import com.music.player.main.MainActivity
import com.music.player.module.base.util.`NotificationChannelHelper$Channel`
import java.lang.ref.WeakReference
import music.download.free.muiscplayer.offline.mp3player.R

class ScreenLockHelper {

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ScreenLockHelper()
        }
        /**
         * Posting and cancelling both use this id, so cancelNotification removes the posted guide.
         */
        private val LOCAL_NOTIFICATION_ID by lazy { ScreenLockNotifier.notificationId }

        private const val NOTIFICATION_SHOW_ACTION = "notification_show_action"
        private const val NOTIFICATION_HIDE_ACTION = "notification_hide_action"
    }

    private val appContext by lazy { MusicPlayerApplication.getContext() }

    private val guideSp by lazy {
        PrefsHelper.getPreferences(appContext, "guide_preference")
    }

    /**
     * Read once when the singleton is built. After that, setScreenLockClosed keeps this field and
     * the preference in step.
     */
    private var screenLockClosed = guideSp.getBoolean("key_guide_online_screen_lock_close", false)
    private var notificationActive = false
    private var dialogRef: WeakReference<Dialog>? = null
    /**
     * Starts true, so the first showNotification call can post without a prior markPending.
     */
    private var pending = true
    private var guideScheduled = false

    /**
     * The receiver is registered only if the guide was open at construction. It is never
     * unregistered, so it lives as long as the application context.
     */
    init {
        if (!screenLockClosed) {
            val intentFilter = IntentFilter().apply {
                addAction(NOTIFICATION_HIDE_ACTION)
                addAction(NOTIFICATION_SHOW_ACTION)
            }
            // Handles taps on and dismissals of the guide notification
            ContextCompat.registerReceiver(appContext, object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    // Either action means the notification is gone, since it auto-cancels on tap.
                    // Only a tap while the app is in the background starts MainActivity, and it
                    // needs NEW_TASK because the context is not an activity.
                    notificationActive = false
                    if (NOTIFICATION_SHOW_ACTION == intent?.action &&
                        AppContext.isInBackground()
                    ) {
                        appContext.startActivity(Intent(appContext, MainActivity::class.java).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        })
                    }
                }
            }, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
        }
    }

    private fun cancelNotification() {
        notificationActive = false
        (appContext.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)
            ?.cancel(LOCAL_NOTIFICATION_ID)
    }

    private fun createGuideDialog(context: Context): AlertDialog {
        val isNight = ThemeManager.getDefaultThemeMode(context) == 101
        val dialogView: View = LayoutInflater.from(context)
            .inflate(if (isNight) R.layout.bh else R.layout.bi, null)
        val checkBox = dialogView.findViewById<CheckBox>(androidx.appcompat.R.id.checkbox)
        checkBox.setButtonDrawable(ColorDrawable(Color.TRANSPARENT))
        return AlertDialog.Builder(context, androidx.appcompat.R.style.Theme_AppCompat_Dialog_Alert)
            .setView(dialogView)
            .setTitle(
                context.getString(R.string.x4)
            )
            .setMessage(context.getString(R.string.x3))
            .setPositiveButton(context.getString(R.string.xd)) { dialog, _ ->
                ActivityLauncher2.openPowerSavingAuto(context, true)
                // Both buttons persist the checkbox state, so a checked box closes the guide
                // whichever button is pressed.
                setScreenLockClosed(checkBox.isChecked)
                dialog.dismiss()
            }
            .setOnDismissListener { guideScheduled = false }
            .setNegativeButton(context.getString(R.string.ch)) { dialog, _ ->
                setScreenLockClosed(checkBox.isChecked)
                dialog.dismiss()
            }
            .create().apply {
                // Once the dialog is on screen the notification is cancelled and
                // notificationActive is cleared.
                setOnShowListener { cancelNotification() }
            }
    }

    /**
     * The closed flag is checked first, then a visible notification, which also drops the pending
     * request. Example: markPending, then showNotification posts; markPending again while that
     * notification is still shown, and the next showNotification posts nothing and leaves pending
     * false.
     */
    private fun isShowNotificationNeeded() = when {
        screenLockClosed -> false
        notificationActive -> {
            pending = false
            false
        }
        pending -> true
        else -> false
    }

    private fun setScreenLockClosed(value: Boolean) {
        screenLockClosed = value
        guideSp.edit().putBoolean(
            "key_guide_online_screen_lock_close",
            screenLockClosed
        ).apply()
    }

    /**
     * Returns true as soon as the work is queued. The dialog is built and passed to
     * BottomSheetHelper.setupDialog on a later main-loop turn, so isDialogShowing can still be
     * false right after a true result.
     */
    fun showGuideIfNeeded(activity: Activity): Boolean {
        if (!screenLockClosed && guideScheduled) {
            ThreadPools.mainHandler.post {
                val dialog = createGuideDialog(activity)
                BottomSheetHelper.setupDialog(dialog, activity)
                dialogRef = WeakReference(dialog)
            }
            return true
        }
        return false
    }

    fun showNotification() {
        if (isShowNotificationNeeded()) {
            (appContext.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.apply {
                val notification = NotificationCompat.Builder(
                    appContext,
                    `NotificationChannelHelper$Channel`.POWER_SAVING_MODE.getChannelId(appContext)
                )
                    .setContentTitle(appContext.getString(R.string.x6))
                    .setContentText(appContext.getString(R.string.x5))
                    .setSmallIcon(R.mipmap.e)
                    .setColor(ContextCompat.getColor(appContext, com.android.crashx.R.color.night_main_primary))
                    .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                    .setAutoCancel(true)
                    .setContentIntent(createPendingIntent(NOTIFICATION_SHOW_ACTION))
                    .setDeleteIntent(createPendingIntent(NOTIFICATION_HIDE_ACTION))
                    .build()

                notify(LOCAL_NOTIFICATION_ID, notification)
            }
            // These flags are set even when no NotificationManager was found.
            notificationActive = true
            guideScheduled = true
            pending = false
        }
    }

    /**
     * Both intents use request code 0, but their actions differ and intent matching compares
     * actions, so they stay separate PendingIntents.
     */
    private fun createPendingIntent(action: String): PendingIntent {
        val intent = Intent(action)
        return PendingIntentFactory.getBroadcast(appContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /**
     * The weak reference keeps the singleton from holding the activity. This returns false once
     * the dialog has been collected, or before the posted block has run.
     */
    fun isDialogShowing() = dialogRef?.get()?.isShowing == true

    fun markPending() {
        pending = true
    }
}
