/*
 * Acts as a trampoline activity: it forwards incoming intents, such as push taps, app-scheme
 * links, shared media and shortcuts, to MainActivity or AudioPlayerActivity, and then finishes
 * itself. handleIntent first logs push clicks, then calls handleRedirect only if the base class
 * did not handle the intent. In handleRedirect, two boolean extras choose a target directly.
 * Otherwise MainActivity is relaunched if it is not running; if it is running, the intent is
 * handled here as a push opt-in, an app-scheme route or a media play request. Every path through
 * handleRedirect ends with finish.
 */
package com.music.player.main

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import app.core.ActivityTracker2
import app.core.EventBusUtils as AppEvents
import app.core.AppLog
import app.core.DeepLinkRouter
import app.core.WatchDogReporter
import app.core.MediaUtils2
import app.core.PermissionHelper
import app.core.SchemeUtils
import app.core.ShortcutRouter
import app.core.toDeepLinkRequest
import app.core.withExtras
import com.music.player.eventbus.MainTabEvent
import com.music.player.feature.fcm.PushContentType
import com.music.player.feature.fcm.PushLogger
import com.music.player.media.MediaLibraryManager
import com.music.player.module.base.util.NotificationGuideManager
import com.music.v4.gui.AudioPlayerActivity
import com.music.v4.gui.base.BaseMusicActivity
import music.download.free.muiscplayer.offline.mp3player.R

class RedirectActivity : BaseMusicActivity() {

    /**
     * Holds the top activity, captured in onCreate before this activity's own super.onCreate runs.
     */
    private var previousActivity: Activity?=null

    override fun handleIntent(intent: Intent): Boolean {
        val handleIntent = super.handleIntent(intent)
        val action = intent.getStringExtra("action")
        val pushSource = intent.getStringExtra("key_source")
        // An intent counts as a push click when its key_source is a push position or the host of
        // its action extra is "push".
        if (PushContentType.isPushPosition(pushSource) || "push" == DeepLinkRouter.extractHost(action)) {
            val location = intent.getStringExtra("play_media_location")
            // A bad URI or a failed library lookup gives null, so the click is still reported,
            // with a null name and subtitle.
            val mediaWrapper = location?.let { kotlin.runCatching {
                MediaLibraryManager.getInstance().findMediaByUri(Uri.parse(location))
            }.getOrNull()
            }

            val sourceId = intent.getStringExtra("key_source_id")
            // A missing key_source_id is reported as an empty string.
            PushLogger.reportWithDetails("click", sourceId.orEmpty(), intent, action, intent.getStringExtra("content_source"), mediaWrapper?.baseName, mediaWrapper?.subtitleUrl)
        }
        // This short-circuits: when the base class handled the intent, handleRedirect never runs.
        return handleIntent || handleRedirect(intent)
    }

    override fun finish() {
        super.finish()
        // Zero resource ids turn off the exit transition, so the trampoline does not visibly
        // animate.
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate on every API level except 26 (O).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) setTheme(R.style.jd)
        // Read before super.onCreate, while this activity may not yet be the tracked top activity.
        previousActivity = ActivityTracker2.getTopActivity()
        super.onCreate(savedInstanceState)
    }

    private fun handleRedirect(intent: Intent): Boolean {
        // Either direct extra forwards the same intent object, retargeted, instead of a clone.
        if (intent.getBooleanExtra(EXTRA_DIRECT_TO_MAIN, false) || intent.getBooleanExtra(EXTRA_DIRECT_TO_AUDIOPLAYER, false)) {
            val playerOpened = isMainActivityRunning()
            // If EXTRA_DIRECT_TO_MAIN is true, the target is MainActivity. If only
            // EXTRA_DIRECT_TO_AUDIOPLAYER is true, the target is AudioPlayerActivity when
            // MainActivity is running, and MainActivity when it is not.
            intent.setClass(baseContext, if (playerOpened && !intent.getBooleanExtra(EXTRA_DIRECT_TO_MAIN, false)) AudioPlayerActivity::class.java else MainActivity::class.java)
            // Asks the main screen to switch to its "Music" tab.
            AppEvents.post(MainTabEvent("Music"))
            intent.extras?.let { intent.putExtras(it) }
            startActivity(intent)
            finish()
        } else {
            if (!isMainActivityRunning()) {
                try {
                    // The intent is cloned so that the extras and flags changed below leave the
                    // received intent as it was.
                    val newIntent = intent.clone() as Intent
                    newIntent.putExtra("from_redirect", true)
                    newIntent.putExtra("dont_need_finish_self", true)
                    // Clears only the FLAG_ACTIVITY_BROUGHT_TO_FRONT bit and keeps every other
                    // flag of the incoming intent.
                    newIntent.flags = newIntent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT.inv()
                    newIntent.setClass(this, MainActivity::class.java)
                    startActivity(newIntent)
                } catch (e: Exception) {
                    // The failed launch is recorded, flagged as a crash, with the data URI and
                    // whether the MIME type starts with "audio".
                    WatchDogReporter.reportMediaShare(
                        WatchDogReporter.mediaShareToMainCrashEvent,
                        intent.data,
                        true,
                        intent.type?.startsWith("audio") == true
                    )
                    // retry without the flags of the original intent
                    val newIntent = intent.clone() as Intent
                    newIntent.putExtra("from_redirect", true)
                    // The retry sets the flags to 0 and leaves out dont_need_finish_self.
                    newIntent.setClass(this, MainActivity::class.java).setFlags(0)
                    startActivity(newIntent)
                }
            } else {
                // An "open_lp_push" action turns push notifications on instead of opening any
                // screen.
                if(intent.action=="open_lp_push"){
                    NotificationGuideManager.instance.enablePushNotifications(true)
                }else if (SchemeUtils.isAppScheme(intent.dataString)) {
                    // The app's own links (a push's tap) go through its router, as MainActivity.doIntent does.
                    SchemeUtils.route(intent.dataString!!.toDeepLinkRequest().withExtras(intent.extras).build(), this)
                }else{
                    // Any remaining intent is treated as a media play request from a notification,
                    // a shortcut or an external app.
                    handleNotificationPlay()
                }
            }
            // Runs after every branch that handles the intent with MainActivity running or not.
            finish()
        }
        // Always reports the intent as handled, whichever branch ran.
        return true
    }

    /**
     * Playback goes ahead only if storage permission is granted or may still be requested. A
     * dynamic shortcut is tried first, then a media view intent, then a playlist intent. Returns
     * false only when permission is permanently denied or the playlist handler fails.
     */
    private fun handleNotificationPlay(): Boolean {
        val hasStoragePermission = PermissionHelper.hasStoragePermission()
        if (hasStoragePermission || PermissionHelper.shouldRequestStoragePermission(this)) {
            if (!ShortcutRouter.handleShortcut(this)) {
                if (handleMediaIntent(intent)) {
                    AppLog.logDebug(TAG, "play media from ST or external")
                } else {
                    AppLog.logDebug(TAG, "click the notification to play media")
                    return ShortcutRouter.handlePlaylistIntent(this, intent)
                }
            } else
                AppLog.logDebug(TAG, "click the dynamic shortcut to play media")
        } else {
            AppLog.logDebug(TAG, "permanently deny storage permission")
            return false
        }
        return true
    }

    private fun handleMediaIntent(intent: Intent): Boolean {
        // Needs both a supported action and a data URI; anything else falls through to the
        // playlist handling in handleNotificationPlay.
        if (ShortcutRouter.isSupportedAction(intent) && intent.data != null) {
            val isAudio = intent.type?.startsWith("audio") == true
            WatchDogReporter.reportMediaShare(WatchDogReporter.mediaShareStartEvent, intent.data, false, isAudio)
            val uri = MediaUtils2.resolveUri(this, intent)
            // An unresolvable URI is reported, the activity finishes and false is returned, so the
            // caller then tries the playlist intent.
            if (uri == null) {
                WatchDogReporter.reportMediaShare(WatchDogReporter.mediaShareUriNullEvent, null, false, isAudio)
                finish()
                return false
            }
            if (isAudio) {
                AppEvents.post(MainTabEvent("Music"))
            }
            // The handler receives a clone, so the activity's own intent stays as it was.
            ShortcutRouter.handleViewIntent(this, uri, (intent.clone() as Intent))
            return true
        }
        return false
    }

    /**
     * 是否有 MainActivity 在运行
     */
    private fun isMainActivityRunning(): Boolean {
        // Scans the tracked activities and returns true at the first MainActivity it finds.
        val activities: List<Activity> = ActivityTracker2.getActivityList()
        for (activity in activities) {
            if (activity is MainActivity) {
                return true
            }
        }
        return false
    }

    /**
     * Tells BaseMusicActivity not to run its initialization for this trampoline.
     */
    override fun shouldInitialize() = false

    companion object {
        private const val TAG = "RedirectActivity"
        private const val EXTRA_DIRECT_TO_AUDIOPLAYER = "extra_direct_to_audioplayer"
        private const val EXTRA_DIRECT_TO_MAIN = "extra_direct_to_main"
    }
}
