/*
 * Music activity base that adds dependency injection, event-bus handling, a playback-service
 * connection and storage-permission gating to BaseActivity. onCreate injects the activity and
 * registers it on the event bus. onStart connects to the playback service and onResume listens for
 * the connection, whose onConnected callback drains runWhenConnected's queue. doStorageAction
 * queues work until a StoragePermissionEvent, posted by onStoragePermissionResult on a grant, runs
 * a media scan and then the queue. onDestroy unregisters and drops both queues without running
 * them.
 */
package com.music.v4.gui.base

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.annotation.MainThread
import app.core.AppLog
import app.core.ComponentContract
import app.core.ComponentProvider2
import app.core.ConnectionListener
import app.core.DeviceCapability
import app.core.EventBusUtils
import app.core.EventBus4
import app.core.EventBusHelper
import app.core.IntentGuard
import app.core.MessageEvent
import app.core.PermissionHelper
import app.core.PrefsHelper
import app.core.PriorityFlag
import app.core.SearchComponent
import app.core.SearchModule
import app.core.ActivityComponent
import com.music.player.ads.survey.ui.AdSurveyPopupFragment
import com.music.player.app.MusicPlayerApplication
import com.music.player.caller.playback.PlaybackProvider
import com.music.player.caller.playback.PlaybackServiceClassSelector
import com.music.player.config.DylogOnlineConfig
import com.music.player.eventbus.StoragePermissionEvent
import com.music.player.feature.scan.MediaScanner
import com.music.player.module.base.util.recordStoragePermissionRequestDate
import com.music.player.module.base.util.requestStoragePermission
import com.music.player.module.base.util.requestStorageWithGuide
import com.alvatix.base.net.ReceiverMonitor
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("Registered")
open class BaseMusicActivity : BaseActivity(), ConnectionListener {
    @Volatile
    private var injectionComponent: ActivityComponent? = null
    private var trackingEnabled = true
    private var storageGuideShown = false
    private val connectedTasks = mutableListOf<Runnable>()
    private val storageTasks = mutableListOf<Runnable>()

    // The activity's injection component is served under SERVICE_NAME.
    override fun getSystemService(name: String): Any? {
        if (ComponentProvider2.SERVICE_NAME == name) {
            // The check and the creation happen under the activity's lock, so concurrent first
            // calls build one component.
            return synchronized(this) {
                (injectionComponent ?: SearchComponent.builder()
                    .contract(ComponentProvider2.getComponent(applicationContext) as ComponentContract)
                    .module(SearchModule())
                    .build())
                    .also { injectionComponent = it }
            }
        }
        // Any other name goes to the framework; an exception there is reported and turned into a
        // null result.
        return try {
            super.getSystemService(name)
        } catch (t: Exception) {
            AppLog.reportCaught(t)
            null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ComponentProvider2.getComponent(this)
            .run { this as ActivityInjector }
            .inject(this@BaseMusicActivity)
        EventBusHelper.register(this)
        // With storage granted before this start no permission result arrives, so the start-up scan runs here.
        if (PermissionHelper.hasStoragePermission()) MediaScanner.instance.startPassiveScan(BaseMusicActivity::class.java.simpleName)
    }

    override fun onDestroy() {
        EventBusUtils.unregister(this)
        connectedTasks.clear()
        storageTasks.clear()
        super.onDestroy()
        PlaybackProvider.init(this)
    }

    /**
     * Sticky, so the most recent MessageEvent is also delivered at registration in onCreate,
     * before the activity is resumed, in which case no popup is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(event: MessageEvent) {
        EventBus4.instance.dispatch(event)
        if (getResumed()) {
            AdSurveyPopupFragment().show(supportFragmentManager, "AdSurveyPopupFragment")
        }
    }

    override fun onPause() {
        try {
            super.onPause()
            PlaybackProvider.removeConnectionListener(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        try {
            // The listener is added before super.onResume; on any failure the intent is reported
            // as a URI, the activity finishes and ReceiverMonitor is skipped.
            PlaybackProvider.addConnectionListener(this, this)
            super.onResume()
        } catch (e: java.lang.Exception) {
            val intent = intent
            AppLog.reportCaught(
                java.lang.IllegalArgumentException(
                    "onResume failed Intent: " + intent?.toUri(Intent.URI_INTENT_SCHEME), e
                )
            )
            finish()
            return
        }
        ReceiverMonitor.getInstance().onActivityResumed(this)
    }

    override fun onStart() {
        try {
            super.onStart()
            if (shouldReportOnStart()) {
                // Subclasses returning false from shouldReportOnStart skip the connect; the mode
                // flag comes from PlaybackServiceClassSelector.
                PlaybackProvider.connect(this, PlaybackServiceClassSelector.isMultiProcessMode())
            }
        } catch (e: java.lang.Exception) {
            val intent = intent
            AppLog.reportCaught(
                java.lang.IllegalArgumentException(
                    "onStart failed Intent: " + intent?.toUri(Intent.URI_INTENT_SCHEME), e
                )
            )
            finish()
        }
    }

    override fun onStop() {
        super.onStop()
        PlaybackProvider.resetConnectPending()
    }

    @MainThread
    fun runWhenConnected(runnable: Runnable) {
        // Runs now when connected; otherwise the task waits for onConnected, and is dropped if
        // onDestroy comes first.
        if (PlaybackProvider.isConnected()) runnable.run() else connectedTasks.add(runnable)
    }

    @MainThread
    fun doStorageAction(runnable: Runnable) {
        if (PermissionHelper.hasStoragePermission()) {
            runnable.run()
        } else {
            // A request is made only when DeviceCapability says one is needed, but the task is
            // queued either way; a denial leaves it queued until a later grant or onDestroy.
            if (DeviceCapability.isStorageRequestNeeded()) {
                requestStoragePermission(this) { granted ->
                    this@BaseMusicActivity.onStoragePermissionResult(granted)
                }
            }
            storageTasks.add(runnable)
        }
    }

    protected fun showStorageGuide(): Boolean {
        return requestStorageWithGuide(this) { granted ->
            this@BaseMusicActivity.onStoragePermissionResult(granted)
        }
    }

    open fun shouldReportOnStart(): Boolean {
        return true
    }

    open fun onStoragePermissionResult(granted: Boolean) {
        // The request date is recorded for grants and denials alike; only a grant posts the event
        // that runs queued storage tasks.
        recordStoragePermissionRequestDate()
        if (granted) {
            EventBusUtils.post(StoragePermissionEvent())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PriorityFlag) {
        // Either the event's flag or the online config's flag triggers writing the config's
        // salvageNum to prefs.
        if (event.isHighPriority || DylogOnlineConfig.load().isHighPriority()) {
            PrefsHelper.getPrefs(MusicPlayerApplication.getAppContext()).edit()
                .putInt("mb_log_upload_num_of_time", DylogOnlineConfig.load().salvageNum).apply()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: StoragePermissionEvent) {
        // The scan runs first, then the queued storage tasks in the order they were added.
        MediaScanner.instance.startPassiveScan(BaseMusicActivity::class.java.simpleName)
        for (runnable in storageTasks) {
            runnable.run()
        }
        storageTasks.clear()
    }

    override fun onConnected() {
        runConnectedTasks()
    }

    private fun runConnectedTasks() {
        // Tasks run in the order they were queued, then the list is cleared.
        for (runnable in connectedTasks) runnable.run()
        connectedTasks.clear()
    }

    override fun handleIntent(intent: Intent): Boolean {
        // IntentGuard's verdict is the return value for each intent that BaseActivity passes in
        // from onCreate and onNewIntent.
        return IntentGuard.isAllowed(this, intent)
    }

    protected fun getTrackingEnabled(): Boolean {
        return trackingEnabled
    }

    protected fun setTrackingEnabled(trackingEnabled: Boolean) {
        this.trackingEnabled = trackingEnabled
    }

    public fun setStorageGuideShown(storageGuideShown: Boolean) {
        this.storageGuideShown = storageGuideShown
    }

    interface ActivityInjector {
        fun inject(activity: BaseMusicActivity)
    }
}
