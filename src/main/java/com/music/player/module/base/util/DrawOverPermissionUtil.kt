/*
 * Prompts the user to let the app draw over other apps, sends them to the system overlay settings
 * page, and checks the result when an observed activity resumes. All state lives in this single
 * object and is shared by every caller: the three dialog fields, the tracked activity, and two
 * flags. The main path is a prompt (dialog or bottom sheet), then openOverlaySettings, then
 * onResume, then checkPermissionDelayed, then onPermissionChecked. That last step either posts a
 * MusicPlayEvent or shows the settings-explanation dialog. App-ops watching starts just before
 * leaving for settings and stops when the result is checked.
 */
package com.music.player.module.base.util

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Handler
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.music.player.eventbus.MusicPlayEvent
import com.music.player.log.PermissionLogger
import com.music.player.module.other.DrawOverPermissionActivity

import java.util.Locale

import music.download.free.muiscplayer.offline.mp3player.R

import app.core.AppLog
import app.core.DeviceCapability
import app.core.DisplayUtil
import app.core.EventBus
import app.core.PermissionHelper

@SuppressLint("StaticFieldLeak") // Activity引用在onDestroy中释放
@RequiresApi(android.os.Build.VERSION_CODES.KITKAT)
object DrawOverPermissionUtil : AppOpsManager.OnOpChangedListener, LifecycleObserver {
    
    /**
     * At most one instance of each dialog is tracked, and dismissDialog clears all three fields
     * together.
     */
    private var permissionDialog: AlertDialog? = null
    private var bottomSheetDialog: BottomSheetDialog? = null
    private var settingsDialog: AlertDialog? = null
    private var currentActivity: Activity? = null
    /**
     * Set from the current permission when watching starts, and set to true by onOpChanged;
     * nothing in this object sets it back to false.
     */
    private var overlayGranted = false
    /**
     * True only after the settings screen was launched successfully; onResume reads it and clears
     * it.
     */
    private var pendingSettingsReturn = false

    fun createPermissionDialog(activity: Activity, onContinueClick: (() -> Unit)? = {}) {
        if (activity.isFinishing || activity.isDestroyed) return
        // Stored before the check below, so a call skipped while a prompt is visible still replaces
        // the tracked activity.
        currentActivity = activity
        // The bottom sheet counts as a visible prompt too, so the two prompts never stack.
        if (permissionDialog?.isShowing == true || bottomSheetDialog?.isShowing == true) return
        
        try {
            val allowText = activity.getString(R.string.a6).uppercase(Locale.getDefault())
            val forbidText = activity.getString(R.string.wb).uppercase(Locale.getDefault())
            permissionDialog = AlertDialog.Builder(activity, androidx.appcompat.R.style.Theme_AppCompat_Dialog)
                .setView(inflateDialog(activity))
                .setTitle(activity.getString(R.string.y3))
                .setMessage(activity.getString(R.string.y2))
                .setPositiveButton(allowText) { _, _ -> onRequestConfirmed(onContinueClick, activity) }
                .setNegativeButton(forbidText) { _, _ -> onRequestDismissed(activity) }
                .setCancelable(false)
                .show()
            PermissionLogger.reportPermission("permission_request", "popup_windows")
            permissionDialog?.window?.setBackgroundDrawable(ColorDrawable(0))
            // Width is the smaller of screen minus 40dp and 320dp; on a 360dp-wide screen that is
            // 320dp, and on a 300dp screen it is 260dp.
            permissionDialog?.window?.setLayout(
                minOf(
                    DisplayUtil.getScreenWidth(activity) - DisplayUtil.dp(activity, 40f),
                    DisplayUtil.dp(activity, 320f)
                ),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            if (activity is AppCompatActivity) {
                // Registering lets onResume and onDestroy run for this activity's lifecycle.
                activity.lifecycle?.addObserver(this)
            }
        } catch (error: Exception) {
            AppLog.reportCaught(error)
        }
    }

    private fun onRequestConfirmed(onContinueClick: (() -> Unit)?, activity: Activity) {
        // The caller's callback runs before the settings screen opens.
        onContinueClick?.invoke()
        openOverlaySettings(activity)
    }

    private fun onRequestDismissed(activity: Activity) {
        permissionDialog?.let { dismissDialog(activity, it) }
    }

    fun dismissAllDialogs() {
        // Nothing is dismissed once onDestroy has cleared the tracked activity.
        val activity = currentActivity ?: return
        permissionDialog?.let { dismissDialog(activity, it) }
        bottomSheetDialog?.let { dismissDialog(activity, it) }
        settingsDialog?.let { dismissDialog(activity, it) }
    }

    fun openOverlaySettings(activity: Activity) {
        try {
            currentActivity = activity
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
            intent.data = Uri.parse("package:${activity.packageName}")
            // Watching starts before the launch, so an op change made on the settings screen
            // reaches onOpChanged.
            watchOverlayMode(activity, true)
            activity.startActivity(intent)
            if (activity is DrawOverPermissionActivity) {
                activity.lifecycle?.addObserver(this)
            }
            // Set only after startActivity returned without throwing, so a failed launch never
            // makes onResume run a check.
            pendingSettingsReturn = true
        } catch (error: Exception) {
            AppLog.reportCaught(error)
            // When the launch throws, watching is undone and the user gets the explanatory dialog
            // instead.
            watchOverlayMode(activity, false)
            showSettingsDialog(activity)
        }
    }

    fun showBottomSheet(activity: Activity, requestPer: () -> Unit) {
        if (activity.isFinishing || activity.isDestroyed) return
        if (bottomSheetDialog?.isShowing == true) return
        bottomSheetDialog = BottomSheetDialog(activity)
        val contentView = LayoutInflater.from(activity).inflate(R.layout.set_fullscreen_layout, null, false)
        contentView.findViewById<View>(R.id.ad1).setOnClickListener { onSheetDismissed(activity) }
        contentView.findViewById<View>(R.id.ab5).setOnClickListener { onSheetAllowClicked(activity, requestPer) }
        bottomSheetDialog?.setContentView(contentView)
        (contentView.parent as? View)?.setBackgroundColor(activity.resources.getColor(android.R.color.transparent))
        bottomSheetDialog?.show()
        PermissionLogger.reportPermission("permission_request", "popup_windows")
        if (activity is AppCompatActivity) {
            activity.lifecycle?.addObserver(this)
        }
    }

    private fun onSheetDismissed(activity: Activity) {
        bottomSheetDialog?.let { dismissDialog(activity, it) }
    }

    private fun onSheetAllowClicked(activity: Activity, requestPer: () -> Unit) {
        // Dismissing last also nulls permissionDialog and settingsDialog, because dismissDialog
        // clears every field.
        openOverlaySettings(activity)
        requestPer()
        bottomSheetDialog?.let { dismissDialog(activity, it) }
    }

    fun isPermissionFlowActive(): Boolean {
        // The bottom sheet is left out, so only the alert dialogs and a pending settings return
        // count as an active flow.
        return pendingSettingsReturn || permissionDialog?.isShowing == true || settingsDialog?.isShowing == true
    }

    private fun showSettingsDialog(activity: Activity) {
        // Unlike the other prompts, this one does not check isDestroyed.
        if (activity.isFinishing) return
        if (settingsDialog?.isShowing == true) return
        try {
            settingsDialog = AlertDialog.Builder(activity, androidx.appcompat.R.style.Theme_AppCompat_Dialog)
                .setView(inflateDialog(activity))
                .setTitle(activity.getString(R.string.gf))
                .setMessage(activity.getString(R.string.ge))
                .setPositiveButton(activity.getString(R.string.x1)) { _, _ ->
                    settingsDialog?.let { dismissDialog(activity, it) }
                }
                .show()
            settingsDialog?.window?.setBackgroundDrawable(ColorDrawable(0))
            settingsDialog?.window?.setLayout(
                minOf(
                    DisplayUtil.getScreenWidth(activity) - DisplayUtil.dp(activity, 40f),
                    DisplayUtil.dp(activity, 320f)
                ),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        } catch (error: Exception) {
            AppLog.reportCaught(error)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // 返回前台时检测权限状态
        if (pendingSettingsReturn) {
            // If onDestroy already nulled the activity, the flag is still cleared and no check
            // runs.
            currentActivity?.let { checkPermissionDelayed(it) }
            pendingSettingsReturn = false
        }
    }

    private fun checkPermissionDelayed(activity: Activity) {
        // Watching stops first, so overlayGranted is final for this check.
        watchOverlayMode(activity, false)
        if (overlayGranted) {
            // 权限刚变更时延迟检测
            Handler().postDelayed({ onPermissionChecked(activity) }, 500)
        } else {
            onPermissionChecked(activity)
        }
    }

    private fun onPermissionChecked(activity: Activity) {
        // The permission is read again here; overlayGranted only picks the delay, not the result.
        if (PermissionHelper.hasOverlayPermission(activity)) {
            PermissionLogger.reportPermission("permission_granted", "popup_windows")
            EventBus.post(MusicPlayEvent(true))
            settingsDialog?.let { dismissDialog(activity, it) }
            permissionDialog?.let { dismissDialog(activity, it) }
            if (activity is DrawOverPermissionActivity) {
                // The dedicated permission activity closes once the permission is confirmed.
                activity.finish()
            }
        } else {
            showSettingsDialog(activity)
        }
    }

    private fun dismissDialog(activity: Activity, dialog: AppCompatDialog) {
        // A dialog that is already hidden, or an activity that is finishing, leaves every field
        // untouched.
        if (activity.isFinishing || !dialog.isShowing) return
        try {
            dialog.dismiss()
            // All three references are cleared whichever dialog was passed, so a later call with
            // another field sees null.
            permissionDialog = null
            settingsDialog = null
            bottomSheetDialog = null
        } catch (error: Exception) {
            AppLog.reportCaught(error)
        }
    }

    private fun watchOverlayMode(context: Context, start: Boolean) {
        // On devices without overlay support, neither watching nor unwatching happens, and
        // overlayGranted keeps its old value.
        if (!DeviceCapability.isOverlaySupported()) return
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as? AppOpsManager
        if (start) {
            overlayGranted = PermissionHelper.hasOverlayPermission(context)
            appOps?.startWatchingMode(
                AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW,
                context.packageName,
                this
            )
        } else {
            // This removes this object as a listener for every op it was watching.
            appOps?.stopWatchingMode(this)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        (currentActivity as? AppCompatActivity)?.lifecycle?.removeObserver(this)
        // The dialogs are only dereferenced, not dismissed, so they are not tracked afterwards.
        permissionDialog = null
        bottomSheetDialog = null
        settingsDialog = null
        currentActivity = null
    }

    override fun onOpChanged(op: String?, packageName: String?) {
        // This matches only the overlay op for the tracked activity's package; with no tracked
        // activity, a non-null packageName never matches.
        if (TextUtils.equals(op, AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW) &&
            TextUtils.equals(packageName, currentActivity?.packageName)
        ) {
            // Any reported change counts, whichever way the permission moved, and this only adds
            // the delay before the real check.
            overlayGranted = true
        }
    }
}
