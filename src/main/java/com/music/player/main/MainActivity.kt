/*
 * Hosts the main screen: it picks between a storage permission guide fragment and the main pager
 * fragment, routes incoming intents, and decides what launch UI to show. Intents enter through
 * handleIntent. It first hands them to the live instance kept in currentActivity; then
 * handleIntentRouting chooses the fragment and doIntent acts on the action or extras. On resume,
 * handleLaunch chooses among the storage guide, a cold or hot start splash ad, and the other
 * start-up dialogs. AppStateManager state is set to 1 on stop, cleared on pause and set to 0 on
 * idle init or non-first resumes; the back-press handling reads this state.
 */
package com.music.player.main

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.music.ads.selfbuild.apps.AppsManager
import com.music.player.caller.playback.PlaybackProvider
import com.music.player.eventbus.CurrentPlayListUpdateEvent
import com.music.player.eventbus.MainTabChangeEvent
import com.music.player.eventbus.MainTabEvent
import com.music.player.eventbus.ShowGuideEvent
import com.music.player.feature.ads.impl.appopen.utils.AdCommonUtils
import com.music.player.feature.ads.splash.AdCenter
import com.music.player.feature.ads.splash.loader.SplashAdRequest
import com.music.player.feature.ads.track.AdTrackUtil
import com.music.player.feature.fcm.FcmService
import com.music.player.feature.fcm.model.SongInfo
import com.music.player.gui.dialogs.PlaySimultaneouslyDialog
import com.music.player.gui.dialogs.StartUpDialog
import com.music.player.log.PermissionLogger
import com.music.player.media.MediaWrapper
import com.music.player.module.base.util.FirebaseGlobalUtils
import com.music.player.module.base.util.NotificationGuideManager
import com.music.player.module.base.util.UnlockUtil
import com.music.player.module.base.util.dismissStorageRetainDialog
import com.music.player.module.base.util.isStorageRetainDialogShowing
import com.music.player.module.base.util.showStorageRetainDialog
import com.music.player.permission.PlaybackExceptionHelper
import com.music.player.player_guide.GoogleAppUpdateHelper
import com.music.v4.gui.base.BaseFragment
import com.music.v4.gui.base.BaseMusicActivity
import com.music.v4.gui.fragment.StorageGuideFragment
import com.music.v4.manager.active.config.ActiveDialogManager
import com.alvatix.exoplayer.impl.PlaybackExceptionDetail
import kotlin.system.exitProcess
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.core.AppContext
import app.core.AppLog
import app.core.AppStartState
import app.core.AppStateManager
import app.core.CloudDriveTipHelper
import app.core.ComponentProvider2
import app.core.DeepLinkManager
import app.core.EventBusUtils as EventPoster
import app.core.FeatureFlags3
import app.core.GsonHolder
import app.core.GuidePreferences
import app.core.IntentNavigator
import app.core.SchemeUtils
import app.core.ThemeManager
import app.core.applyBackground
import app.core.ShortcutRouter
import app.core.LaunchInfo
import app.core.LaunchSplashAds
import app.core.MediaUtils2
import app.core.PauseReason
import app.core.PermissionCallback
import app.core.PermissionHelper
import app.core.PauseTracker
import app.core.PlayingChecker
import app.core.RatingPrompter
import app.core.ReceiverRegistry
import app.core.SplashDisplayPolicy
import app.core.StartSourceUtil
import app.core.TimingTracker
import app.core.WatchDogReporter
import app.core.WidgetActionLogger
import app.core.installLpFactory
import app.core.toDeepLinkRequest
import app.core.withExtras

open class MainActivity : BaseMusicActivity() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ShowGuideEvent) {
        // Only guide index 1 is handled: it leaves the guide for the main pager, then either
        // continues as if the permission were granted or shows the storage retain dialog.
        if (1 == event.guideIndex) {
            switchFragment(FRAGMENT_TAG_MAIN)
            if (PermissionHelper.isStoragePermissionGranted()) {
                onStoragePermissionGranted()
            } else {
                showStorageRetainDialog(this)
            }
        }
    }

    // MainFragment posts its tab once its pages are up: the chosen theme's picture (or colour) goes behind them.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MainTabChangeEvent) {
        applyBackground(event.tab, ThemeManager.getThemeModel(this), findViewById(music.download.free.muiscplayer.offline.mp3player.R.id.dp), findViewById(music.download.free.muiscplayer.offline.mp3player.R.id.bg_mask))
    }

    override fun onPause() {
        super.onPause()
        // Paired with setState in onStop, checkStoragePermission and onIdleInit;
        // dispatchBackToFragment reads the resulting state.
        AppStateManager.getInstance().clearState()
    }

    override fun onResume() {
        TimingTracker.recordTimestamp("main_activity_resume_time")
        super.onResume()
        // The tracking flag serves as the first-create flag for the launch checks and is switched
        // off a few lines below, after the resume timing ends.
        checkStoragePermission(getTrackingEnabled())
        TimingTracker.endTiming("main_activity_resume_time", TimingTracker.isEnabled())
        TimingTracker.setEnabled(false)
        setTrackingEnabled(false)
        WatchDogReporter.reportLifecycle("onResume", "MainActivity")
    }

    /**
     * Registers a storage permission callback for the pending permission, then runs the launch
     * checks; when checkShowOtherDialog is false it also sets state 0.
     */
    private fun checkStoragePermission(checkShowOtherDialog: Boolean) {
        PermissionHelper.onPermissionResult(requiredPermission, object : PermissionCallback {
            override fun onResult(permission: String?, granted: Boolean) {
                // Only a granted READ_EXTERNAL_STORAGE result is forwarded; denials and other
                // permissions are ignored here.
                if (Manifest.permission.READ_EXTERNAL_STORAGE == permission && granted) {
                    onStoragePermissionResult(true)
                }
            }
        })
        handleLaunch(checkShowOtherDialog)
        if (!checkShowOtherDialog) {
            AppStateManager.getInstance().setState(this, 0)
        }
    }

    /**
     * Returns true only when the storage guide is shown on first create. A valid start source
     * shows the dialogs and returns false, a shown splash ad returns false, and otherwise the
     * result of showOtherDialogs is returned.
     */
    private fun handleLaunch(firstCreate: Boolean): Boolean {
        var checkContinueShow = true
        // The cold start ad is tried before any other check; when it shows, the later branch sees
        // coldSplashAdShown true and never tries the hot start ad.
        val coldSplashAdShown = firstCreate && showColdStartSplashAd()
        val tracker = AdTrackUtil.TechStatReporter
        tracker.reportHotStartTrigger(firstCreate, intent)
        if (firstCreate && !isStorageGuideShown && showStorageGuide()) {
            tracker.reportStartError(firstCreate, "show storagePermissionGuide")
        } else {
            val appStartState = AppStartState
            // A valid start source and target skips splash ads entirely: the splash policy is
            // reset and both cold and hot start are recorded as just shown before the dialogs run.
            if (StartSourceUtil.isValidSource(appStartState.startSource, appStartState.startTarget)) {
                tracker.reportEscapeAds(firstCreate, intent)
                SplashDisplayPolicy.reset()
                LaunchSplashAds.recordLastShown("cold_start")
                LaunchSplashAds.recordLastShown("hot_start")
                showOtherDialogs(firstCreate)
            } else if (coldSplashAdShown || showHotStartSplashAd(firstCreate)) {
                checkContinueShow = false
            } else {
                return showOtherDialogs(firstCreate)
            }
            checkContinueShow = false
        }
        return checkContinueShow
    }

    private fun showColdStartSplashAd(): Boolean {
        return AdCenter.splashPresenter(this, "launch_splash", "cold_start")
            .showAd(LaunchInfo(this, getTrackingEnabled()))
    }

    /**
     * LaunchInfo gets firstCreate here, while the cold start variant passes the tracking flag.
     */
    private fun showHotStartSplashAd(firstCreate: Boolean): Boolean {
        return AdCenter.splashPresenter(this, "launch_splash", "hot_start")
            .showAd(LaunchInfo(this, firstCreate))
    }

    /**
     * Returns false at once when checkShowOtherDialog is false; otherwise the cloud drive continue
     * popup takes priority and, when shown, suppresses the active dialogs.
     */
    private fun showOtherDialogs(checkShowOtherDialog: Boolean): Boolean {
        var shown = false
        if (!checkShowOtherDialog) {
            return false
        }
        if (CloudDriveTipHelper.showContinuePopupIfNeeded(this)) {
            return true
        }
        if (showActiveDialogs()) {
            shown = true
        }
        return shown
    }

    /**
     * Returns true whenever the active dialog manager is asked to show, not only when a dialog
     * actually appears. Starts from a notification push and first launches skip it, and the app
     * update check runs alongside it.
     */
    private fun showActiveDialogs(): Boolean {
        if ("notification_push" == appStartPos || FeatureFlags3.isFirstLaunch()) {
            return false
        }
        ActiveDialogManager.instance.showActiveDialog(this)
        GoogleAppUpdateHelper.checkForUpdate(this)
        return true
    }

    /**
     * Guards the one-time work in onWindowFocusChanged so later focus changes do nothing.
     */
    private var isFirstWindowFocus: Boolean = true

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        val activity = this
        if (activity.isFirstWindowFocus && hasFocus) {
            TimingTracker.endTiming("main_content_visible_time", true)
            // onIdleInit returns false, so the idle handler is dropped after its first run and the
            // start-up dialogs appear once the main queue is idle.
            Looper.myQueue().addIdleHandler { onIdleInit(activity) }
            isFirstWindowFocus = false
            // Broadcast receivers are registered only on the first focus gain.
            ReceiverRegistry.getInstance().registerAll()
        }
    }

    private fun doInitWhenCreate() {
        // On first launch both splash kinds are marked as just shown, as handleLaunch does for a
        // valid start source.
        if (FeatureFlags3.isFirstLaunch()) {
            SplashDisplayPolicy.reset()
            LaunchSplashAds.recordLastShown("cold_start")
            LaunchSplashAds.recordLastShown("hot_start")
        }
        SplashDisplayPolicy.setAppStartTime(System.currentTimeMillis())
        val activity = this
        // The decor view post runs after this creation pass, so app init and launch duration
        // logging happen outside onCreate.
        window.decorView.post { onDecorViewPosted(activity) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the static reference only if it still points here, so a newer instance that
        // already replaced it stays registered.
        if (currentActivity == this) {
            currentActivity = null
        }
        // onDecorViewPosted records launch duration only while the application create time is
        // above zero.
        TimingTracker.resetApplicationCreateTime()
    }

    private fun handleIntentRouting(newIntent: Intent) {
        // This action ends the whole process with status 0 before any routing.
        if ("alvatix.intent.action.ACTION_EXIT_PROCESS" == newIntent.action) {
            exitProcess(0)
        }
        val canAccess = PermissionHelper.isStoragePermissionGranted()
        // Holds READ_EXTERNAL_STORAGE while access is missing and is empty once granted;
        // checkStoragePermission passes it to the permission helper.
        requiredPermission = if (!canAccess) Manifest.permission.READ_EXTERNAL_STORAGE else ""
        // The guide is chosen only when its preference is enabled, storage access is missing and
        // the helper says the permission should still be requested; if any condition fails, the
        // main pager is picked.
        isStorageGuideShown =
            if (!GuidePreferences.isGuideEnabled("app_start_guide_storage_permission") || canAccess || !PermissionHelper.shouldRequestStoragePermission(
                    this
                )
            ) {
                false
            } else {
                true
            }
        val fragmentTag: String
        if (isStorageGuideShown) {
            fragmentTag = FRAGMENT_TAG_STORAGE_GUIDE
        } else {
            fragmentTag = FRAGMENT_TAG_MAIN
        }
        switchFragment(fragmentTag)
    }

    /**
     * Once the base class declines a back press, it is always consumed: the exit guide may take it
     * (with a callback that dispatches again), and otherwise the task may move to the background.
     */
    override fun dispatchBackToFragment(): Boolean {
        return if (super.dispatchBackToFragment()) {
            true
        } else {
            if (GuidePreferences.handleExitGuide(this) { dispatchBackToFragment() }) {
                return true
            }
            // Moves to the background when no state is set or the state check fails; if moving the
            // task throws, the home screen is launched instead and the error is reported.
            if (!AppStateManager.getInstance().isStateSet
                || !AppStateManager.getInstance().checkState(this)
            ) {
                AppStateManager.getInstance().setFlag(true)
                try {
                    moveTaskToBack(true)
                } catch (e: Exception) {
                    goToHome()
                    AppLog.reportCaught(e)
                }
            }
            true
        }
    }

    private fun goToHome() {
        val homeIntent = Intent(Intent.ACTION_MAIN)
        homeIntent.addCategory(Intent.CATEGORY_HOME)
        startActivity(homeIntent)
    }

    override fun handleIntent(newIntent: Intent): Boolean {
        val activity = currentActivity
        // Another live MainActivity handles the intent itself, so routing and fragment switches
        // happen in one instance.
        if (activity != null && activity != this) {
            return currentActivity!!.handleIntent(newIntent)
        }
        handleIntentRouting(newIntent)
        // doIntent runs only when the base class does not consume the intent.
        return super.handleIntent(newIntent) || doIntent(newIntent)
    }

    /**
     * Returns true on every path except the final branch, where a shortcut view intent with data
     * returns true and any other intent returns handlePushSong's result.
     */
    private fun doIntent(newIntent: Intent): Boolean {
        AppLog.logVerbose(TAG, "doIntent")
        // Deep links are handled first for every intent, before the extra- and action-driven
        // cases.
        DeepLinkManager.handleDeeplinks(this)
        // This early return happens before appStartPos is read, so the previous start position
        // stays in place.
        if (newIntent.getBooleanExtra("extra_direct_to_audioplayer", false)) {
            IntentNavigator.startAudioPlayerDefault(this)
            return true
        }
        // showActiveDialogs reads this later and skips the active dialogs when it equals
        // "notification_push".
        appStartPos = newIntent.getStringExtra("app_start_pos")
        if (newIntent.dataString != null && newIntent.dataString!!
                .contains("click_from_app_widget")
        ) {
            WidgetActionLogger.logAction("click_widget")
        }
        if ("com.music.player.Intent.power_saving_mode" == newIntent.action) {
            IntentNavigator.openPowerSaving(this)
        } else {
            val action = newIntent.action
            if ("com.music.player.v4.Intent.unlock_play" == action) {
                IntentNavigator.startAudioPlayerDefault(this)
                // When the unlock check fails for the current media, running playback is paused
                // and logged with the unlock reason.
                if (!UnlockUtil.checkUnlockPlay(
                        PlaybackProvider.getCurrentMedia(),
                        this,
                        null,
                        "unlock_notification",
                        null
                    )
                ) {
                    if (PlaybackProvider.isPlaying()) {
                        PauseTracker.recordPause(false, PauseReason.UNLOCK)
                        PlaybackProvider.pause()
                    }
                }
            } else if ("com.music.player.v4.Intent.no_storage_permission" == action) {
                PermissionLogger.reportNoStoragePermissionNotification()
            } else if ("open_lp_push" == action) {
                NotificationGuideManager.instance.enablePushNotifications(true)
            } else if (SchemeUtils.isAppScheme(newIntent.dataString)) {
                // The app's own links (from outside, or a push's tap) go through its router.
                SchemeUtils.route(newIntent.dataString!!.toDeepLinkRequest().withExtras(newIntent.extras).build(), this)
            } else {
                // A supported shortcut action with a data Uri is handled as a view intent through
                // doStorageAction.
                return if (ShortcutRouter.isSupportedAction(newIntent) && newIntent.data != null) {
                    doStorageAction { handleAudioIntent(newIntent) }
                    true
                } else {
                    handlePushSong(newIntent)
                }
            }
        }
        return true
    }

    /**
     * The block given to runWhenConnected tries shortcut and playlist handling first and loads a
     * pushed song only when neither applies. The return value comes from
     * FcmService.handleActionIntent, not from whether a song was found.
     */
    private fun handlePushSong(newIntent: Intent): Boolean {
        val activity = this
        runWhenConnected {
            if (!ShortcutRouter.handleShortcut(activity)
                && !ShortcutRouter.handlePlaylistIntent(activity, newIntent)
            ) {
                val content: String? = newIntent.getStringExtra("song_info")
                // Gson returns null for a null or empty string, so an intent without song_info
                // plays nothing.
                val songInfo: SongInfo? = GsonHolder.get().fromJson(
                    content,
                    SongInfo::class.java
                )
                if (songInfo != null) {
                    val json: String? = newIntent.getStringExtra("report_meta")
                    AppLog.logInfo("PushSong", "report_meta:$json")
                    songInfo.reportMeta = json
                    // The playlist update event carries the song's music id and title as the
                    // playlist id and name, along with the push source.
                    val updateEvent = CurrentPlayListUpdateEvent()
                    val source: String? = newIntent.getStringExtra("key_source")
                    updateEvent.source = source
                    updateEvent.playlistId = songInfo.musicId
                    updateEvent.playlistName = songInfo.title
                    EventPoster.post(updateEvent)
                    val song: MediaWrapper = songInfo.transformToMediaWrapper()
                    // The source and source id are stored in the media wrapper's category and
                    // genre fields.
                    song.setCategory(source)
                    song.setGenre(newIntent.getStringExtra("key_source_id"))
                    PlaybackProvider.load(song, true)
                    // If audio is playing after the load, playback is paused and logged with the
                    // push reason; the audio player is opened either way.
                    if (PlayingChecker.isAudioPlaying(activity)) {
                        PlaybackProvider.pause()
                        PauseTracker.recordPause(false, PauseReason.PUSH)
                    }
                    PlaySimultaneouslyDialog.clearTimestamp()
                    IntentNavigator.startAudioPlayerDefault(activity)
                }
            }
        }
        return FcmService.handleActionIntent(this, newIntent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result is also forwarded to the update helper.
        GoogleAppUpdateHelper.onActivityResult(requestCode, resultCode, data)
    }

    override fun shouldReportOnStart(): Boolean {
        return false
    }

    /**
     * Always switches to the main pager; on a denial, the other dialogs show only if the storage
     * retain dialog is not on screen.
     */
    override fun onStoragePermissionResult(granted: Boolean) {
        super.onStoragePermissionResult(granted)
        switchFragment(FRAGMENT_TAG_MAIN)
        if (granted) {
            onStoragePermissionGranted()
        } else {
            showOtherDialogs(!isStorageRetainDialogShowing())
        }
    }

    /**
     * Clears the pending permission so later checks pass an empty one, and closes the retain
     * dialog before showing the other dialogs.
     */
    private fun onStoragePermissionGranted() {
        requiredPermission = ""
        dismissStorageRetainDialog(this)
        showOtherDialogs(true)
    }

    override fun onStart() {
        super.onStart()
        // Registers this activity as current app-wide each time it starts.
        AppContext.setCurrentActivity(this)
    }

    override fun onStop() {
        super.onStop()
        // Sets state 1 on stop, the counterpart of state 0 set on resume and on idle init.
        AppStateManager.getInstance().setState(this, 1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The component provider must implement ActivityInjector or the cast fails. Injection and
        // the splash ad preload both happen before super.onCreate runs in doCreate.
        val inject = ComponentProvider2.get(applicationContext)
        (inject as MainActivity.ActivityInjector).inject(this)
        val request = SplashAdRequest("launch_splash")
        request.showTypeValue(true)
        AdCenter.preload(this, request)
        doCreate(savedInstanceState, false)
    }

    /**
     * Called with isInjected true, it runs only super.onCreate and skips timing, window setup, the
     * self-finish check and init.
     */
    open fun doCreate(savedInstanceState: Bundle?, isInjected: Boolean) {
        if (!isInjected) {
            TimingTracker.recordTimestamp("main_activity_create_time")
            val window = window
            // Clearing the window background drawable means the window paints none under the
            // content.
            window?.setBackgroundDrawable(null)
            installLpFactory()
        }
        super.onCreate(savedInstanceState)
        if (!isInjected) {
            // A duplicate launch finishes at once and never becomes currentActivity.
            if (shouldFinishSelf()) {
                finish()
            } else {
                currentActivity = this
                doInitWhenCreate()
                TimingTracker.endTiming("main_activity_create_time", true)
                val activity = this
                // LiveData delivers while this activity is at least started, so playback
                // initialization errors show the permission dialog only then.
                PlaybackExceptionHelper.detailLiveData
                    .observe(this) { detail: PlaybackExceptionDetail? ->
                        if (null != detail && detail.isInitializationError()) {
                            PlaybackExceptionHelper.showPermissionDialog(activity)
                        }
                    }
            }
        }
    }

    // Finish when brought to front by a launcher intent, or when another live MainActivity already exists.
    private fun shouldFinishSelf(): Boolean {
        val broughtToFront = (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0
                && !intent.getBooleanExtra(
            "dont_need_finish_self", false
        )
        val currentLivedMainActivity = currentActivity != null && !currentActivity!!.isFinishing()
                && !currentActivity!!.isDestroyed()
        return broughtToFront || currentLivedMainActivity
    }

    /**
     * Re-selecting the current fragment only forwards target_tab and target_child_tab from the
     * activity intent to the main pager as a MainTabEvent. Otherwise the current fragment is
     * hidden or removed, the target is found by tag or created, and the transaction is committed
     * even after the state is saved.
     */
    private fun switchFragment(fragmentTag: String) {
        val newFragment = supportFragmentManager.findFragmentByTag(fragmentTag)
        var fragment: BaseFragment? = null
        if (newFragment is BaseFragment) {
            fragment = newFragment
        }
        if (currentFragment != null && currentFragment == fragment) {
            if (currentFragment is MainFragment) {
                val targetTab: String? = intent.getStringExtra("target_tab")
                if (targetTab == null) {
                    return
                }
                val targetChildTab: String? = intent.getStringExtra("target_child_tab")
                EventPoster.post(MainTabEvent(targetTab, targetChildTab))
            }
            return
        }
        val transaction = supportFragmentManager.beginTransaction()
        if (currentFragment != null) {
            hideFragment(currentFragment!!, transaction, fragmentTag)
        }
        var newFragment_ = fragment
        if (fragment == null) {
            newFragment_ = createFragment(fragmentTag)
        }
        if (newFragment_ != null) {
            currentFragment = newFragment_
            showFragment(newFragment_, transaction, fragmentTag)
        }
        transaction.commitAllowingStateLoss()
    }

    private fun hideFragment(fragment: Fragment, transaction: FragmentTransaction, tag: String) {
        // Leaving the storage guide for the main pager removes the guide fragment; every other
        // switch only hides, so hidden fragments keep their state.
        if (currentFragment is StorageGuideFragment && FRAGMENT_TAG_MAIN == tag) {
            transaction.remove(fragment)
        } else {
            transaction.hide(fragment)
        }
    }

    private fun showFragment(fragment: Fragment, transaction: FragmentTransaction, tag: String) {
        if (!fragment.isAdded()) {
            // The first display adds the fragment to the content container under its tag, so
            // findFragmentByTag finds it on later switches.
            transaction.add(com.android.crashx.R.id.content, fragment, tag).show(fragment)
        } else {
            transaction.show(fragment)
        }
    }

    /**
     * An unknown tag returns null; switchFragment then leaves currentFragment unchanged but still
     * commits the hide.
     */
    private fun createFragment(tag: String): BaseFragment? {
        when (tag) {
            FRAGMENT_TAG_MAIN -> return MainFragment().setTabArguments(
                intent.getStringExtra("target_tab"),
                intent.getStringExtra("target_child_tab")
            )
            FRAGMENT_TAG_STORAGE_GUIDE -> return StorageGuideFragment()
            else -> return null
        }
    }

    /**
     * A type such as "audio/mpeg" sets audio, which also switches the main pager to the Music tab;
     * a Uri that cannot be resolved is reported and nothing plays.
     */
    private fun handleAudioIntent(newIntent: Intent) {
        val type: String? = newIntent.type
        val audio: Boolean = type != null && type.startsWith("audio")
        WatchDogReporter.reportMediaShare(
            WatchDogReporter.mediaShareStartEvent, newIntent.data, true, audio
        )
        val originalUri: Uri? = MediaUtils2.resolveUri(this, newIntent)
        if (originalUri == null) {
            WatchDogReporter.reportMediaShare(
                WatchDogReporter.mediaShareUriNullEvent, null, true, audio
            )
            return
        }
        if (audio) {
            EventPoster.post(MainTabEvent("Music"))
        }
        PlaySimultaneouslyDialog.clearTimestamp()
        PlaySimultaneouslyDialog.clearTimestamp()
        // The view handler receives a clone of the intent.
        ShortcutRouter.handleViewIntent(this, originalUri, newIntent.clone() as Intent)
    }

    private fun initApps() {
        AppsManager.init(this)
    }

    interface ActivityInjector {
        fun inject(activity: MainActivity)
    }

    private var requiredPermission: String = ""

    /**
     * Set in handleIntentRouting; handleLaunch tries showStorageGuide on first create only while
     * this is false.
     */
    private var isStorageGuideShown: Boolean = false

    private var appStartPos: String? = null

    /**
     * Fragment currently in the content container; switchFragment compares against it and hides or
     * removes it on a switch.
     */
    private var currentFragment: BaseFragment? = null

    companion object {
        /**
         * Runs once, on the first idle: start-up dialog, state 0, rating prompt and an ads log
         * check; returning false removes the idle handler.
         */
        private fun onIdleInit(activity: MainActivity): Boolean {
            StartUpDialog.show(activity)
            AppStateManager.getInstance().setState(activity, 0)
            RatingPrompter.show(activity)
            FirebaseGlobalUtils.checkNDAUAdsLog()
            return false
        }

        private fun onDecorViewPosted(activity: MainActivity) {
            TimingTracker.endTiming("main_content_show_time", true)
            activity.initApps()
            AppLog.logInfo(
                TAG,
                "window.decorView post end, duration = " + (System.currentTimeMillis() - TimingTracker.getMultidexStartTime())
            )
            // Launch duration is recorded only after the first launch and only while the
            // application create time is above zero.
            if (!FeatureFlags3.isFirstLaunch() && TimingTracker.getApplicationCreateTime() > 0L) {
                AdCommonUtils.recordLaunchDuration { avgDuration: Long ->
                    AdTrackUtil.TechStatReporter.reportLaunchDuration(avgDuration)
                    AppLog.logInfo(
                        TAG,
                        "recordLaunchDuration, avgLaunchDuration=$avgDuration"
                    )
                }
            }
        }

        /**
         * The live MainActivity, set in doCreate and cleared in onDestroy; handleIntent forwards
         * to it and shouldFinishSelf checks it.
         */
        private var currentActivity: MainActivity? = null

        private const val TAG: String = "MainActivity"
        private const val FRAGMENT_TAG_MAIN: String = "main_pager"
        private const val FRAGMENT_TAG_STORAGE_GUIDE: String = "guide_storage"
    }
}
