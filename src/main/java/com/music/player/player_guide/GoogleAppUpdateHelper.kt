/*
 * Runs a flexible in-app update through the Play Core AppUpdateManager and keeps all progress in
 * this object's fields, shared across activities. checkForUpdate checks device support, the
 * configured target version code and Play Store availability, then fetches update info. From that
 * info it starts the flow (throttled), completes an already downloaded update, or resumes an
 * update already in progress. One InstallStateUpdatedListener at a time receives install progress.
 * When the package is downloaded, a bottom-sheet prompt appears if the app is in the foreground;
 * otherwise installDeferred is set, and the foreground listener calls completeUpdate on a later
 * switch to the background.
 */
package com.music.player.player_guide

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.core.AppPrefs
import app.core.DeviceInfo2
import app.core.ActivityTracker2
import app.core.BottomSheetHelper
import app.core.DeviceCapability
import app.core.NetworkUtils2
import app.core.StoreLinkUtils
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.music.player.config.GpVersionConfig
import com.music.player.feature.ads.track.AdTrackUtil
import com.music.player.gui.dialogs.NotificationDialog
import com.music.player.module.base.util.UserSPUtil
import com.alvatix.util.ToastUtil
import java.lang.ref.WeakReference
import music.download.free.muiscplayer.offline.mp3player.R

object GoogleAppUpdateHelper {
    /**
     * Passed to startUpdateFlowForResult and matched in onActivityResult to pick out this flow's
     * result.
     */
    private const val UPDATE_REQ_CODE = 100

    /**
     * Set before the asynchronous info request and never reset here, so the request runs at most
     * once while this object lives.
     */
    private var checkStarted = false

    private var latestAppUpdateInfo: AppUpdateInfo? = null

    private var installDeclined = false

    /**
     * Set true when the user accepts the update flow, and cleared once the package reports
     * DOWNLOADED.
     */
    private var updateConfirmed = false

    /**
     * When true, the next switch to the background calls completeUpdate, which installs the
     * downloaded package and restarts the app.
     */
    private var installDeferred = false

    /**
     * Keeps ActivityTracker2 to one listener, which holds the manager from the first
     * checkForUpdate call.
     */
    private var foregroundListenerAdded = false
    /**
     * Held weakly so a dismissed dialog can be collected; it is still read to avoid showing a
     * second prompt.
     */
    private var installDialogRef: WeakReference<NotificationDialog>? = null
    /**
     * The listener currently registered with the manager, so a later startUpdate can unregister it
     * first.
     */
    private var installStateListener: InstallStateUpdatedListener? = null

    /**
     * 内部会处理 manager.completeUpdate()，外部无需调用；
     */
    fun checkForUpdate(activity: FragmentActivity) {
        if (!DeviceCapability.isInAppUpdateSupported()) {
            return
        }
        // Example: installed code 120 with configured code 125 continues; 125 or higher returns at
        // once.
        if (DeviceInfo2.getVersionCode(activity) >= GpVersionConfig.getConfig().versionCode) {
            return
        }
        if (!StoreLinkUtils.canOpenPlayStore(activity.applicationContext)) {
            return
        }
        if (checkStarted) {
            return
        }
        checkStarted = true
        val appUpdateManager = AppUpdateManagerFactory.create(activity)
        // Registered before the info request so that a deferred install can still fire if the app
        // leaves the foreground.
        registerForegroundListener(appUpdateManager)
        requestAppUpdateInfo(activity,appUpdateManager )
    }

    private fun registerForegroundListener(appUpdateManager: AppUpdateManager) {
        if (foregroundListenerAdded) return
        foregroundListenerAdded = true

        // Only transitions to the background act, and only while an install is deferred.
        ActivityTracker2.addForegroundListener { isForeground ->
            if (!isForeground) {
                if (installDeferred) {
                    // ✅ 延迟安装时，切到后台才触发安装
                    appUpdateManager.completeUpdate()
                    AdTrackUtil.TechStatReporter.reportTrigger(
                        "install_start",
                        "background_switch"
                    )
                }
            }
        }
    }

    /**
     * The host activity must forward its results here; any other request code is ignored.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == UPDATE_REQ_CODE) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    updateConfirmed = true
                    AdTrackUtil.TechStatReporter.reportTrigger("click_in_app_update_popup_update")
                }

                Activity.RESULT_CANCELED -> {
                    AdTrackUtil.TechStatReporter.reportTrigger("click_in_app_update_popup_not_now")
                }

                else -> {}
            }
        }
    }

    private fun requestAppUpdateInfo(activity: FragmentActivity, appUpdateManager: AppUpdateManager) {
        // Only success is handled, so a failed request ends the check silently.
        appUpdateManager.appUpdateInfo
            .addOnSuccessListener { info ->
                handleUpdateInfo(activity, appUpdateManager, info)
            }
    }

    private fun handleUpdateInfo(
        activity: FragmentActivity,
        appUpdateManager: AppUpdateManager,
        info: AppUpdateInfo
    ) {
        latestAppUpdateInfo = info

        // The first matching branch wins: an update that is available and allows the flexible type
        // is started through the throttled path, before the downloaded branch is tested.
        when {
            info.updateAvailability() == UPDATE_AVAILABLE
                    && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) -> {
                maybeStartUpdate(activity, appUpdateManager, info, AppUpdateType.FLEXIBLE)
            }


            info.installStatus() == InstallStatus.DOWNLOADED -> {
                // 已下载完成：立即触发安装
                appUpdateManager.completeUpdate()
                AdTrackUtil.TechStatReporter.reportTrigger(
                    "install_start",
                    "background_switch"
                )
            }


            info.updateAvailability() == DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> {
                // Resumes the flow directly, without the first-day and interval limits of
                // maybeStartUpdate.
                startUpdate(activity, appUpdateManager, info, AppUpdateType.FLEXIBLE)
            }
        }
    }

    private fun maybeStartUpdate(
        activity: FragmentActivity,
        manager: AppUpdateManager,
        info: AppUpdateInfo,
        type: Int
    ) {
        //用户等待一天后，才开启
        if(UserSPUtil.isFirstDay() && !AppPrefs.isDebugTestMode()){
            return
        }
        //按配置的间隔检查一次
        val updateVersion:Long =  GpVersionConfig.getConfig().getCheckUpdateVersionLimit()
        // A stored time of 0 means no earlier check. Example: last check at 1,000 with a limit of
        // 500 returns at 1,400 and proceeds at 1,501.
        if(UserSPUtil.getLastCheckGoogleAppUpdateTime() != 0L
            && System.currentTimeMillis() <= UserSPUtil.getLastCheckGoogleAppUpdateTime()+updateVersion){
            return
        }
        if (!NetworkUtils2.isNetworkConnected(activity)) {
            return
        }
        // The timestamp is saved before the flow starts, so even a dismissed or failed flow counts
        // as a check.
        UserSPUtil.setLastCheckGoogleAppUpdateTime(System.currentTimeMillis())
        startUpdate(activity, manager, info, type)
    }

    private fun startUpdate(
        activity: FragmentActivity,
        manager: AppUpdateManager,
        info: AppUpdateInfo,
        type: Int
    ) {
        // Any listener from an earlier call is removed first, so only one listener reacts to
        // install states.
        installStateListener?.let { manager.unregisterListener(it) }
        // A weak reference keeps the listener from holding a destroyed activity alive.
        val activityRef = WeakReference(activity)
        val listener = object : InstallStateUpdatedListener {
            override fun onStateUpdate(state: InstallState) {
                val status = state.installStatus()
                // Terminal states unregister the listener. The identity check keeps a newer
                // listener from being cleared.
                if (status == InstallStatus.INSTALLED || status == InstallStatus.FAILED
                    || status == InstallStatus.CANCELED) {
                    manager.unregisterListener(this)
                    if (installStateListener === this) installStateListener = null
                }
                val host = activityRef.get()
                // A live activity handles the state. If the activity is gone, only DOWNLOADED is
                // kept, as a deferred install.
                if (host != null && !host.isFinishing && !host.isDestroyed) {
                    onInstallStateUpdated(host, manager, state)
                } else if (status == InstallStatus.DOWNLOADED) {
                    installDeferred = true
                }
            }
        }
        installStateListener = listener
        manager.registerListener(listener)

        // The user's choice arrives later through onActivityResult with UPDATE_REQ_CODE.
        manager.startUpdateFlowForResult(info, type, activity, UPDATE_REQ_CODE)
        AdTrackUtil.TechStatReporter.reportTrigger("in_app_update_trigger")
    }


    private fun onInstallStateUpdated(
        activity: FragmentActivity,
        manager: AppUpdateManager,
        it: InstallState
    ) {
        when {
            // PENDING shows a toast unless installDeclined is set.
            !installDeclined && it.installStatus() == InstallStatus.PENDING -> {
                ToastUtil.show(R.string.au)
            }

            it.installStatus() == InstallStatus.DOWNLOADED -> {
                updateConfirmed = false
                AdTrackUtil.TechStatReporter.reportTrigger("update_package_download_complete")
            }
        }
        // Called for every state, but checkInstallOrLater acts only on DOWNLOADED.
        checkInstallOrLater(activity, it.installStatus(), manager)
    }

    private const val UPDATE_AVAILABLE = 2
    private const val DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS = 3


    private fun checkInstallOrLater(
        activity: FragmentActivity,
        installStatus: Int,
        manager: AppUpdateManager
    ) {

        if (installStatus == InstallStatus.DOWNLOADED) {
            // In the foreground the user is prompted; in the background the install waits for the
            // foreground listener.
            val isInBack = ActivityTracker2.isInBackground()
            if (!isInBack) {
                // ✅ 避免重复弹窗
                val existing = installDialogRef?.get()
                // A prompt that is still visible blocks a new one; a dismissed or collected dialog
                // lets another be shown.
                if (installDialogRef != null && existing != null&&existing.isVisible) {
                    return
                }
                // Install completes the update at once. Not now defers the install through
                // setInstallDeclined until the app next goes to the background.
                val dialog =  NotificationDialog.newInstance(
                    R.string.`as`,
                    R.string.qt,
                    positiveCallback = {
                        manager.completeUpdate()
                        AdTrackUtil.TechStatReporter.reportTrigger("click_install_prompt_popup_install")
                        AdTrackUtil.TechStatReporter.reportTrigger(
                            "install_start",
                            "install_prompt_popup"
                        )
                    },
                    R.string.wb,
                    negativeCallback = {
                        setInstallDeclined(true)
                        ToastUtil.show(R.string.at)
                        AdTrackUtil.TechStatReporter.reportTrigger("click_install_prompt_popup_not_now")
                    }
                )


                BottomSheetHelper.showDialog(
                    activity,
                    dialog,
                    "update_app_notification"
                )
                AdTrackUtil.TechStatReporter.reportTrigger("install_prompt_popup")
                // Stored after showing so later DOWNLOADED states can detect this prompt.
                installDialogRef = WeakReference<NotificationDialog>(dialog)
            } else {
                // The app is already in the background, so the install fires on the next switch to
                // the background after it returns to the foreground.
                installDeferred = true
            }
        }
    }

    // 稍后安装：切到后台时再安装
    @JvmStatic
    fun setInstallDeclined(declined: Boolean) {
        // Writes installDeferred. Passing true makes the next switch to the background install the
        // downloaded update.
        installDeferred = declined
    }

}
