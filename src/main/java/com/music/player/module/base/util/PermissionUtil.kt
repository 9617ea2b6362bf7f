/*
 * Storage, document-tree, notification and draw-over-overlay permission helpers used from
 * activities. Storage requests go through requestMultiplePermissions, log the outcome through
 * PermissionLogger, and may show a one-time retain bottom sheet that is held by a weak reference.
 * Document-tree access on Android R and later launches the system picker, persists the returned
 * grant, records the URI in the authorized-folder list and scans it on IO, exposing the folder
 * being scanned through a shared top-level path. Overlay prompts read a remote config or a
 * default, reset per-day counters in the "permission_config" preferences, and then pick a prompt
 * by timing.
 */
package com.music.player.module.base.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.DocumentsContract
import android.provider.Settings
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.edit
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.core.AnalyticsEvent
import app.core.AppContext
import app.core.EventBusHelper as AppEventBus
import app.core.AppPrefs
import app.core.BottomSheetHelper
import app.core.ConfigStore
import app.core.CalendarUtils
import app.core.DeviceCapability
import app.core.DocumentTreeResolver
import app.core.DrawOverlaysConfig
import app.core.EmptyScope
import app.core.FileSystemPaths
import app.core.GuidePreferences
import app.core.PermissionHelper
import app.core.PermissionStats
import app.core.PrefsHelper
import app.core.ShowSource
import app.core.StorageUris
import com.music.player.app.MusicPlayerApplication
import com.music.player.caller.playback.PlaybackProvider
import com.music.player.eventbus.AudioFolderRefreshEvent
import com.music.player.feature.scan.MediaScanner
import com.music.player.gui.dialogs.StorageRetainDialog
import com.music.player.log.PermissionLogger
import com.music.player.module.guide.SettingsGuide
import com.alvatix.util.ToastUtil
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import music.download.free.muiscplayer.offline.mp3player.R

/**
 * Held weakly so this module-level field does not keep a destroyed fragment alive; null or cleared
 * means no dialog is tracked.
 */
private var storageRetainDialogRef: WeakReference<DialogFragment>? = null

fun requestStoragePermission(
    activity: FragmentActivity,
    from: String? = null,
    onResult: ((Boolean) -> Unit)? = null,
) {
    // The request is logged with the caller's source before the system prompt; the result is
    // logged later without the source.
    PermissionLogger.reportPermissionWithSource(
        "permission_request",
        Manifest.permission.READ_EXTERNAL_STORAGE,
        from,
        "system"
    )


    // Both read and write are requested, but only the read grant decides the value passed to
    // onResult.
    val permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    activity.requestMultiplePermissions(permissions) { result ->
        val readGranted = result[Manifest.permission.READ_EXTERNAL_STORAGE] == true
        // onResult runs before logging and before the retain dialog, so a callback that finishes
        // the activity makes showStorageRetainDialog return early on its lifecycle check.
        onResult?.invoke(readGranted)
        // A denial is logged as denied when PermissionHelper.shouldShowRationale returns true, and
        // as close otherwise.
        var permissionResult = if (readGranted) {
            "permission_granted"
        } else if (PermissionHelper.shouldShowRationale(activity)) {
            "permission_denied"
        } else {
            "permission_close"
        }
        PermissionLogger.reportPermission(
            permissionResult,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            "system"
        )

        if (readGranted.not()) {
            if (GuidePreferences.isGuideEnabled("guide_storage_permission")) {
                // The guide key is marked before showing, so later denials see the updated flag
                // even if the dialog bails out on a finishing activity.
                GuidePreferences.markGuideShown("guide_storage_permission")
                showStorageRetainDialog(activity)
            }
        }
    }


}

@RequiresApi(Build.VERSION_CODES.R)
fun requestDocumentPermission(
    context: Context?,
    uri: Uri?,
    onSuccess: (Intent?) -> Unit = {},
) {
    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

    // The uri must be a tree URI, since getTreeDocumentId reads the tree id;
    // buildDocumentUriUsingTree turns it into the document URI of the tree root, which
    // EXTRA_INITIAL_URI takes.
    if (uri != null && DeviceCapability.supportsInitialUri()) {
        val initialUri = DocumentsContract.buildDocumentUriUsingTree(uri, DocumentsContract.getTreeDocumentId(uri))
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, initialUri)
    }

    (context as? AppCompatActivity)?.startForResultWithIntent(
        1000,
        intent,
        onSuccess = onSuccess
    )
    // Only an AppCompatActivity launches the picker above, while any FragmentActivity can still
    // reach the guide below; other contexts get neither.
    if (context !is FragmentActivity) return
    // Guide variant 2 is used when the request targets the primary storage root and 1 otherwise,
    // and the same number both gates and shows the guide.
    val requestRoot = uri == StorageUris.primaryStorageUri()
    if (SettingsGuide.shouldShowPermissionGuide(if (requestRoot) 2 else 1).not()) {
        return
    }
    if (context.isFinishing || context.isDestroyed) return
    // The lifecycle check comes first so no exposure event is sent for a finishing activity.
    AnalyticsEvent().setEventName("Exposure")
        .setAction("document_file_permission_request_guide_popup")
        .send()

    SettingsGuide.showPermissionGuide(context, if (requestRoot) 2 else 1, Bundle())
}

fun showStorageRetainDialog(activity: Activity) {
    if (activity.isFinishing || activity.isDestroyed) return
    dismissStorageRetainDialog(activity)

    // A dismissal clears the reference, so this check then returns false and a fresh dialog
    // replaces the old one.
    if (isStorageRetainDialogShowing()) return
    val dialog = StorageRetainDialog.newInstance()
    // Stored before showing so dismissStorageRetainDialog and isStorageRetainDialogShowing can
    // find it.
    storageRetainDialogRef = WeakReference(dialog)
    BottomSheetHelper.showBottomSheet(activity, dialog, "guide_storage_permission")
}

fun dismissStorageRetainDialog(activity: Activity) {
    if (activity.isFinishing || activity.isDestroyed) return
    val dialog = storageRetainDialogRef?.get() ?: return

    // Only a visible dialog is dismissed and cleared; a tracked dialog that is not visible stays
    // referenced.
    if (dialog.isVisible || dialog.dialog?.isShowing == true) {
        dialog.dismissAllowingStateLoss()
        storageRetainDialogRef?.clear()
    }
}

fun isStorageRetainDialogShowing(): Boolean {
    val dialog = storageRetainDialogRef?.get() ?: return false
    // Counts as showing if the fragment is visible or its underlying Dialog window is showing.
    return dialog.isVisible || dialog.dialog?.isShowing == true
}

/**
 * Path of the folder scanAuthorizeFolder is scanning, null between scans; there is one slot, so
 * overlapping scans overwrite each other.
 */
private var scanningFolderPath: String? = null

// 判断该文件夹是否正在扫描
fun isAuthorizedFolder(folderPath: String?): Boolean {
    // Null or empty input never matches, even while no scan is running and the path is null.
    if (folderPath.isNullOrEmpty()) return false
    return folderPath == scanningFolderPath
}

/**
 * 给对应文件夹授权并扫描媒体文件
 */
@RequiresApi(Build.VERSION_CODES.R)
fun requestDocumentPermissionAndScan(
    context: Context,
    uri: Uri?,
    needFinish: Boolean,
    onSuccess: ((Uri) -> Unit)?
) {
    // A null intent or missing data skips the grant and the scan, but needFinish is still honored.
    requestDocumentPermission(context, uri) { intent ->
        intent?.data?.apply {
            context.grantUriPermission(
                context.packageName,
                this,
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
            val takeFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            // Persisting read and write keeps access to the tree after the process restarts, not
            // only for this session.
            context.contentResolver.takePersistableUriPermission(this, takeFlags)

            // Posted right away so listeners refresh before the scan; scanAuthorizeFolder posts
            // again after scanning.
            AppEventBus.post(AudioFolderRefreshEvent())

            // The scan runs asynchronously, so onSuccess fires before it finishes.
            scanAuthorizeFolder(context, this)

            onSuccess?.invoke(this)
        }
        if (needFinish) (context as? Activity)?.finish()
    }
}

// 记录授权地址并进行扫描
fun scanAuthorizeFolder(context: Context, authorizeUri: Uri) {
    // The check, save and scan run on IO in EmptyScope, not tied to the activity's lifecycle;
    // toasts switch to Main.
    EmptyScope.launch(Dispatchers.IO) {
        val saveUris = AppPrefs.getFilterFolders("key_authorize_folder")
        var has = false
        val uriString = authorizeUri.toString()
        for (it in saveUris) {
            if (uriString.contains(it)) {
                has = true
                break
            }
        }
        if (!has) {
            // launch rather than withContext, so the toast does not hold up saving and scanning.
            launch(Dispatchers.Main) {
                ToastUtil.showToastById(R.string.pl)
            }
            // Saved before scanning, so the URI stays recorded whatever the scan returns.
            saveUris.add(authorizeUri.toString())
            AppPrefs.setStringListPref("key_authorize_folder", saveUris)

            val folderPath = DocumentTreeResolver.findVolumePath(context, authorizeUri)
            // Set around scanUris so isAuthorizedFolder(folderPath) is true only while that call
            // runs.
            setScanningFolderPath(folderPath)
            // 扫描媒体文件
            val scanCount = MediaScanner.instance.scanUris(listOf(authorizeUri), false)
            setScanningFolderPath(null)
            withContext(Dispatchers.Main) {
                AppEventBus.post(AudioFolderRefreshEvent())
                // A zero count formats a message with the folder path; otherwise the plural is
                // chosen by the count, e.g. 3 selects the quantity form for 3 with 3 as its
                // argument.
                val info = if (scanCount == 0) {
                    context.getString(R.string.br, folderPath)
                } else {
                    context.resources.getQuantityString(R.plurals.e, scanCount, scanCount)
                }
                // Every occurrence of EXTERNAL_PUBLIC_DIRECTORY is removed from the message before
                // it is shown.
                ToastUtil.showToast(info.replace(FileSystemPaths.EXTERNAL_PUBLIC_DIRECTORY, ""))
            }
        } else {
            withContext(Dispatchers.Main) {
                ToastUtil.showToastById(R.string.bm)
            }
        }
    }
}

fun setScanningFolderPath(path: String?) {
    scanningFolderPath = path
}

fun openNotificationSettings(context: Context) {
    PermissionLogger.reportPermission("permission_request", "notification")
    // The first two intents lack FLAG_ACTIVITY_NEW_TASK, so callers should pass an Activity
    // context; only the oldest fallback adds it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val intent = Intent()
        intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, MusicPlayerApplication.getAppContext().packageName)
        intent.putExtra(Settings.EXTRA_CHANNEL_ID, context.applicationInfo.uid)
        context.startActivity(intent)
        return
    }
    // Between Lollipop and O the same settings action is sent with "app_package" and "app_uid"
    // extras; older versions open the app details screen.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        val intent = Intent()
        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
        intent.putExtra("app_package", MusicPlayerApplication.getAppContext().packageName)
        intent.putExtra("app_uid", context.applicationInfo.uid)
        context.startActivity(intent)
        return
    }
    val intent = Intent()
    intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    intent.addCategory("android.intent.category.DEFAULT")
    intent.data = Uri.parse("package:" + MusicPlayerApplication.getAppContext().packageName)
    context.startActivity(intent)
}

/**
 * Uses the application context, so the result does not depend on any caller.
 */
fun areNotificationsEnabled(): Boolean = NotificationManagerCompat.from(AppContext.get()).areNotificationsEnabled()

fun checkDrawOverPermission(
    showTiming: String,
    context: Activity,
    isEnterPlayer: Boolean = false
): Boolean {
    // isEnterPlayer forces the enter_player_page timing; the caller's showTiming must equal the
    // chosen timing, e.g. config before_play with caller exit_player_page returns false.
    val useTiming = if (isEnterPlayer) "enter_player_page" else getDrawOverlaysConfig().showTiming
    // 已经授权过或者配置了无需提示
    if (PermissionHelper.hasOverlayPermission(context) || showTiming != useTiming) return false
    // Reset runs before the checker so counters start at zero on a new date key or after the
    // timing changes.
    resetPermissionConfigIfNeeded()

    // 判断是否显示悬浮窗权限
    return checkDrawOverPerByConfig(context, useTiming)

}

fun checkBeforePlayPermission(activity: Activity): Boolean {
    return checkDrawOverPermission("before_play", activity)
}

fun isBeforePlayPermissionNeeded(activity: Activity): Boolean {
    val config = getDrawOverlaysConfig()
    // Reports whether a prompt is due without showing anything or touching counters.
    return "before_play" == config.showTiming && !PermissionHelper.hasOverlayPermission(activity)
}

private fun getDrawOverlaysConfig(): DrawOverlaysConfig {
    // Falls back to a fixed default whose timing is before_play when no remote config is stored.
    return ConfigStore.getConfig("draw_overlays_config", DrawOverlaysConfig::class.java)
        ?: DrawOverlaysConfig(0, 100, "before_play")
}

// 检查悬浮权限弹窗
private fun checkDrawOverPerByConfig(context: Activity, showTiming: String): Boolean {
    val config = getDrawOverlaysConfig()
    val sp = PrefsHelper.getPreferences(MusicPlayerApplication.getAppContext(), "permission_config")
    // These counters are the ones resetPermissionConfigIfNeeded zeroes each day.
    val localTimes = sp.getInt("permission_show_times_local", 0)
    val onlineTimes = sp.getInt("permission_show_times_online", 0)
    return when (showTiming) {
        // 在播放前提示
        "before_play" -> {
            // before_play shows the sheet on every call while overlay permission is missing, with
            // no counter and no playback check.
            if (!PermissionHelper.hasOverlayPermission(context)) {
                DrawOverPermissionUtil.showBottomSheet(context) {}
                true
            } else false
        }

        // 在进入播放页时提示
        "enter_player_page" -> {
            val currentPlayer = PlaybackProvider.getCurrentMedia()
            if (currentPlayer != null) {
                // A negative onlineCount removes the cap, so onlineCount -1 with onlineTimes 50
                // still passes; this branch bumps the online counter for items where isLocalUri()
                // is true.
                if (currentPlayer.isLocalUri() && (onlineTimes < config.onlineCount || config.onlineCount < 0)) {
                    saveShowTimesAndRun(context, "permission_show_times_online", onlineTimes + 1) {
                        DrawOverPermissionUtil.showBottomSheet(context) {
                            PermissionStats.report(true, ShowSource.ONLINE)
                            PlaybackProvider.pause()
                        }
                    }
                } else if (currentPlayer.isLocalUri().not()) {
                    // localCount has no negative-means-unlimited case, so a negative value never
                    // shows the sheet.
                    if (localTimes < config.localCount) {
                        saveShowTimesAndRun(context, "permission_show_times_local", localTimes + 1) {
                            DrawOverPermissionUtil.showBottomSheet(context) {
                                PermissionStats.report(true, ShowSource.LOCAL)
                                PlaybackProvider.pause()
                            }
                        }
                    } else false
                } else false
            } else false
        }

        // 在退出播放页时提示
        "exit_player_page" -> {
            val currentPlayer = PlaybackProvider.getCurrentMedia()
            // The exit timing applies only when isLocalUri() is true, and it asks for the system
            // overlay permission directly instead of showing the bottom sheet.
            if (currentPlayer != null && currentPlayer.isLocalUri()) {
                if (onlineTimes < config.onlineCount || config.onlineCount < 0) {
                    saveShowTimesAndRun(context, "permission_show_times_online", onlineTimes + 1) {
                        PlaybackProvider.pause()
                        PermissionHelper.requestOverlayPermission(context)
                    }
                } else false
            } else false
        }

        else -> false
    }
}

private fun saveShowTimesAndRun(context: Context, key: String, oldTimes: Int, block: () -> Unit): Boolean {
    // Nothing is stored and the block is skipped unless playback is active and permission is still
    // missing; oldTimes is already the incremented value, so onlineTimes 2 stores 3.
    return if (PlaybackProvider.isPlaying() && !PermissionHelper.hasOverlayPermission(context)) {
        val sp = PrefsHelper.getPreferences(MusicPlayerApplication.getAppContext(), "permission_config")
        sp.edit().putInt(key, oldTimes).apply()
        block()
        true
    } else false
}


/**
 * 如果配置变化，或者第二天到了，则重置
 */
private fun resetPermissionConfigIfNeeded() {
    val sp = PrefsHelper.getPreferences(MusicPlayerApplication.getAppContext(), "permission_config")
    // Empty defaults on a first run differ from a real timing or date key, so the first call
    // normally resets.
    val oldConfig = sp.getString("permission_show_timing", "") ?: ""
    val oldDate = sp.getString("permission_config_date", "") ?: ""
    val currentDate = CalendarUtils.toDateKey(System.currentTimeMillis())
    val newTiming = getDrawOverlaysConfig().showTiming

    // 如果配置变化，或者第二天到了，则重置
    if (oldConfig != newTiming || oldDate != currentDate) {
        sp.edit {
            putInt("permission_show_times_local", 0)
            putInt("permission_show_times_online", 0)
            putString("permission_show_timing", newTiming)
            putString("permission_config_date", currentDate)
        }
    }
}


fun recordStoragePermissionRequestDate() {
    val sp = PrefsHelper.getPreferences(MusicPlayerApplication.getAppContext(), "permission_config")
    val oldDate = sp.getString("storage_permission_request_date", "")
    val currentDate = CalendarUtils.toDateKey(System.currentTimeMillis())
    // The date is written at most once per date key; repeat calls on the same day return without
    // editing.
    if (oldDate == currentDate) return

    sp.edit {
        putString("storage_permission_request_date", currentDate)
    }
}

fun checkStoragePermission(activity: AppCompatActivity, from: String? = null, onResult: (Boolean) -> Unit): Boolean {
    // Returns true only when a request started; without scoped storage support, or with permission
    // already held, it returns false and onResult is never called.
    if (DeviceCapability.supportsScopedStorage() && !PermissionHelper.hasStoragePermission()) {
        requestStoragePermission(activity, from, onResult)
        return true
    } else return false
}

/** Asks for storage access where needed; true means a request started and [onResult] will run. */
fun requestStorageWithGuide(activity: AppCompatActivity, onResult: (Boolean) -> Unit): Boolean =
    checkStoragePermission(activity, null, onResult)
