/*
 * Handles cloud transfer prompts that depend on the network. An instance wraps one Dispatcher for
 * the transfer bar's pause, resume and clear taps, logging under its event name. The companion
 * keeps process-wide flags. Network change events (once registerEventBus has run) and
 * refreshProgress both post a debounced check. The check pauses running transfers when Wi-Fi drops
 * after having been seen, then records the current Wi-Fi state. Other methods show the
 * continue-earlier-transfers popup, the mobile-data start confirmation and the no-Wi-Fi popup.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.view.View
import com.music.player.drive.CloudDriveFragment
import com.music.player.drive.server.CloudDriveSever
import com.music.player.drive.server.Dispatcher
import com.music.player.module.base.activity.ContainerActivity
import com.music.player.module.base.util.UserSPUtil
import com.alvatix.util.ToastUtil
import music.download.free.muiscplayer.offline.mp3player.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

private val Context.isNetworkConnected get() = NetworkUtils2.isNetworkConnected(this)
private val Context.isWifiActive get() = NetworkUtils2.isWifiActive(this)

class CloudDriveTipHelper(
    val dispatcher: Dispatcher?,
    private val event: String
) {

    // Every instance event carries the constructor's event name, with the tapped action as its
    // action.
    private fun track(action: String) {
        AnalyticsEvent().setEventName(event)
            .setAction(action)
            .send()
    }

    fun onTransferClicked(view: View, fromPause: Boolean) {
        // A missing dispatcher, or one whose total count is zero or below, makes the tap a no-op.
        val dispatcher = dispatcher ?: return
        if (dispatcher.getTotalCount() <= 0) {
            return
        }

        // fromPause pauses every task; otherwise tasks resume only while some network is
        // connected, and with none the user just gets a toast.
        if (fromPause) {
            dispatcher.pauseAllTask("cloud_drive", "bottom")
        } else {
            if (view.context.isNetworkConnected) {
                dispatcher.resumeAllTaskWithCheck("cloud_drive", "bottom")
            } else {
                ToastUtil.showToast(R.string.cw)
            }

        }
    }

    fun onClearAllClicked() {
        // With a null dispatcher nothing is cancelled, but the click is still tracked.
        dispatcher?.cancelAllTask("cloud_drive", "bottom")
        track("click_clear_all")
    }

    companion object {
        /**
         * Null until the first updateWifiState call; pauseIfWifiLost acts only on true, so a Wi-Fi
         * loss before any refresh goes undetected.
         */
        private var wifiConnected: Boolean? = null
        /**
         * Set when Wi-Fi was lost while in background, so showNoWifiPopupIfWifiOnly can show the
         * popup later; cleared once it is shown.
         */
        private var wifiOnly = false
        private var wifiPopupShowing = false
        private var continuePopupShowing = false
        /**
         * Set when the first mobile-data confirmation is shown and kept for the process, so later
         * starts run directly.
         */
        private var pendingStart = false
        /**
         * Null means undecided; the first showContinuePopupIfNeeded sets it from the saved task
         * count, and it turns false once the popup is shown or becomes pointless.
         */
        private var continuePopupEnabled: Boolean? = null
        private val mainHandler = Handler(Looper.getMainLooper())
        private var eventBusRegistered = false

        private val refreshRunnable = object : Runnable {
            override fun run() {
                // Uses whichever activity is on top at run time; with none alive, the run is
                // skipped and wifiConnected stays unchanged.
                val activity = ActivityTracker2.getTopActivity() ?: return
                if (activity.isDestroyed || activity.isFinishing) {
                    return
                }
                // The loss check must run before updateWifiState, since it compares the previous
                // wifiConnected with the current state; updating first would hide the drop.
                pauseIfWifiLost(activity)
                updateWifiState()
            }
        }

        fun registerEventBus() {
            if (!eventBusRegistered) {
                // Registers the companion object so onNetworkChange receives events; the flag
                // keeps a second call from registering it twice.
                EventBus4.getDefault().register(this)
                eventBusRegistered = true
            }
        }

        /** Called as a transfer makes progress: re-checks Wi-Fi on the main thread, as a network change does. */
        fun refreshProgress() {
            // Removing before posting debounces: calls less than 20 ms apart collapse into one
            // run, 20 ms after the last.
            mainHandler.removeCallbacks(refreshRunnable)
            mainHandler.postDelayed(refreshRunnable, 20L)
        }

        fun updateWifiState() {
            wifiConnected = AppContextProvider.getAppContext().isWifiActive
        }

        /** New transfers were queued: the popup offering to continue earlier ones is no longer needed. */
        fun clearPopupState() {
            continuePopupEnabled = false
        }

        fun isPopupShowing(): Boolean {
            return wifiPopupShowing || continuePopupShowing
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onNetworkChange(event: NetworkChangeEvent) {
            mainHandler.run {
                removeCallbacks(refreshRunnable)
                postDelayed(refreshRunnable, 20L)
            }
        }

        fun showContinuePopupIfNeeded(activity: Activity?): Boolean {
            val songCount = UserSPUtil.getDriveTaskCount()
            // Decided once per process: with saved tasks the popup may show, and without them it
            // never does.
            if (continuePopupEnabled == null) {
                continuePopupEnabled = songCount > 0
            }
            if (continuePopupShowing) {
                return true
            }
            if (continuePopupEnabled != true) {
                return false
            }
            // The activity, background and other-prompt checks keep continuePopupEnabled, so a
            // later call can still show the popup.
            if (activity == null || activity.isDestroyed || activity.isFinishing) {
                return false
            }
            if (ActivityTracker2.isInBackground()) {
                return false
            }
            if (PromptCoordinator.isAnyPromptShowing()) {
                return false
            }
            // Without Wi-Fi the offer is dropped for good rather than retried.
            if (!activity.isWifiActive) {
                continuePopupEnabled = false
                return false
            }
            if (continuePopupShowing) {
                return true
            }
            // Disabling first makes this popup one-shot; only the dismiss listener clears the
            // showing flag.
            continuePopupEnabled = false
            continuePopupShowing = true
            // songCount is passed twice, once to pick the plural form and once as the format
            // argument, so 3 tasks give the plural text filled with 3.
            AlertDialogs.createTypedDialog(
                activity,
                1,
                activity.getString(R.string.ec),
                activity.resources
                    .getQuantityString(R.plurals.g, songCount, songCount),
                activity.getString(R.string.pd),
                activity.getString(R.string.wb),
                null,
                DialogInterface.OnClickListener { dialog, _ ->
                    onContinueConfirmed(activity, songCount, dialog)
                },
                null
            ).setOnDismissListener {
                onContinuePopupDismiss(it)
            }
            CloudReporter.reportAction("continue_cloud_task_popup", songsCount = songCount)
            return true
        }

        private fun onContinueConfirmed(activity: Activity, songCount: Int, dialog: DialogInterface) {
            val containerActivity = activity as? ContainerActivity
            // The drive screen opens unless it is already the current fragment; any activity that
            // is not a ContainerActivity counts as not showing it.
            if (containerActivity?.currentFragment !is CloudDriveFragment) {
                DriveUtils.openDrive(activity, "continue_popup")
            }
            CloudReporter.reportAction(
                "click_continue_cloud_task_popup_go",
                songsCount = songCount
            )
            dialog.dismiss()
        }

        private fun onContinuePopupDismiss(dialog: DialogInterface) {
            continuePopupShowing = false
        }

        fun startTransferAfterConfirm(
            activity: Activity?,
            startAction: (String?) -> Unit,
            cancelAction: ((String?) -> Unit)?
        ) {
            if (activity == null || activity.isDestroyed || activity.isFinishing) {
                return
            }
            // Once one confirmation dialog has been shown, starts run at once with a null source.
            if (pendingStart) {
                startAction.invoke(null)
                return
            }
            // Connected but not on Wi-Fi means mobile data: ask first, and leave the start to the
            // dialog's buttons, which pass "popup".
            if (activity.isNetworkConnected && !activity.isWifiActive) {
                AlertDialogs.createResourceTypedDialog(
                    activity,
                    1,
                    R.string.tp,
                    R.string.a7m,
                    R.string.a58,
                    R.string.wb,
                    { dialog, _ -> onStartConfirmed(startAction, dialog) },
                    { dialog, _ -> onStartCancelled(cancelAction, dialog) }
                )
                CloudReporter.reportAction("cloud_transfer_confirm_start_popup", "cloud_drive")
                pendingStart = true
                return
            }
            startAction.invoke(null)
        }

        private fun onStartConfirmed(startAction: (String?) -> Unit, dialog: DialogInterface) {
            CloudReporter.reportAction(
                "click_cloud_transfer_confirm_start_popup_start",
                "cloud_drive"
            )
            startAction.invoke("popup")
            dialog.dismiss()
        }

        private fun onStartCancelled(cancelAction: ((String?) -> Unit)?, dialog: DialogInterface) {
            cancelAction?.invoke("popup")
            dialog.dismiss()
        }

        /**
         * Pauses running transfers when Wi-Fi was connected and is gone now;
         * the no-Wi-Fi popup is shown at once or deferred while in background.
         */
        private fun pauseIfWifiLost(activity: Activity?): Boolean {
            if (activity == null || activity.isDestroyed || activity.isFinishing) {
                return false
            }
            if (!hasPendingTasks()) {
                return false
            }
            // Acts only on a transition: true from the last refresh and no Wi-Fi now pauses
            // transfers, while null then no Wi-Fi does nothing.
            if (wifiConnected == true && !activity.isWifiActive) {
                pauseTransfers()
                // In background the popup waits for showNoWifiPopupIfWifiOnly; in foreground it
                // appears now.
                if (ActivityTracker2.isInBackground()) {
                    wifiOnly = true
                } else {
                    showNoWifiPopup(activity)
                }
                return true
            }
            return false
        }

        private fun onNoWifiPopupDismiss(dialog: DialogInterface) {
            wifiPopupShowing = false
        }

        private fun showNoWifiPopup(activity: Activity?): Boolean {
            if (activity == null || activity.isDestroyed || activity.isFinishing) {
                return false
            }
            if (wifiPopupShowing) {
                return true
            }
            wifiPopupShowing = true
            AlertDialogs.createResourceTypedDialog(
                activity, 1,
                R.string.tp,
                R.string.a7l,
                R.string.pd,
                R.string.wb,
                DialogInterface.OnClickListener { dialog, _ ->
                    onNoWifiGoClicked(activity, dialog)
                },
                null
            ).setOnDismissListener { onNoWifiPopupDismiss(it) }
            wifiOnly = false
            CloudReporter.reportAction("cloud_transfer_no_wifi_popup", "cloud_drive")
            return true
        }

        private fun onNoWifiGoClicked(activity: Activity, dialog: DialogInterface) {
            CloudReporter.reportAction("click_cloud_transfer_no_wifi_popup_go", "cloud_drive")
            val containerActivity = activity as? ContainerActivity
            if (containerActivity?.currentFragment !is CloudDriveFragment) {
                DriveUtils.openDrive(activity, "pause_popup")
            }
            dialog.dismiss()
        }

        fun showNoWifiPopupIfWifiOnly(activity: Activity?): Boolean {
            return wifiOnly && showNoWifiPopup(activity)
        }

        private fun hasPendingTasks(): Boolean {
            val server = CloudDriveSever.instance ?: return false
            return server.dispatchers.thumbCache.hasRunningTasks()
                    || server.dispatchers.fileIndex.hasRunningTasks()
        }

        private fun pauseTransfers() {
            val server = CloudDriveSever.instance ?: return
            val downloadDispatcher = server.dispatchers.thumbCache
            // Each dispatcher is paused only if it has running tasks, tagged as a network change.
            if (downloadDispatcher.hasRunningTasks()) {
                downloadDispatcher.pauseAllTask("cloud_drive", "net_change")
            }
            val uploadDispatcher = server.dispatchers.fileIndex
            if (uploadDispatcher.hasRunningTasks()) {
                uploadDispatcher.pauseAllTask("cloud_drive", "net_change")
            }
        }
    }
}
