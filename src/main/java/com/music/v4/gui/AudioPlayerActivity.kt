/*
 * Hosts the full-screen player, showing PlayerContentFragment in the content container and playing
 * media passed by a redirect intent. A static weak reference keeps only one instance alive by
 * finishing the previous one whenever a new one is created. Redirect playback goes from
 * handleRedirectIntent through the base-class helpers doStorageAction and runWhenConnected to
 * playUri, which builds a file path and a start bundle for PlaybackProvider.loadUri. EventBus
 * subscriptions finish the screen when a playlist is deleted or when a stop event comes from a
 * redirect. Each onResume requests the hot-start ad and registers receivers.
 */
package com.music.v4.gui

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import app.core.ActivityTracker2
import app.core.ComponentProvider2
import app.core.DeviceCapability
import app.core.EventBus
import app.core.EventBusHelper
import app.core.LaunchInfo
import app.core.ReceiverRegistry
import app.core.ThemeManager
import app.core.WatchDogReporter
import com.music.player.caller.playback.PlaybackProvider
import com.music.player.eventbus.AudioStopEvent
import com.music.player.eventbus.DeletePlaylistEvent
import com.music.player.eventbus.ShowGuideEvent
import com.music.player.feature.ads.splash.AdCenter
import com.music.player.module.base.util.StatusBarUtil
import com.music.player.module.base.util.UnlockUtil
import com.music.v4.gui.base.BaseMusicActivity
import com.music.v4.gui.fragment.player.PlayerContentFragment
import java.lang.ref.WeakReference
import music.download.free.muiscplayer.offline.mp3player.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AudioPlayerActivity : BaseMusicActivity(), ActivityTracker2.ForegroundListener  {

    companion object {
        /**
         * Points at the newest instance; the reference is weak so this static field does not keep
         * a destroyed activity.
         */
        var activityRef: WeakReference<AudioPlayerActivity>? = null

        /**
         * Finishes the old instance before storing the new one; for example, with A running,
         * creating B finishes A and leaves the reference on B.
         */
        private fun replaceActivity(recentActivity: AudioPlayerActivity) {
            val oldActivity = activityRef?.get()
            oldActivity?.finish()
            activityRef = WeakReference(recentActivity)
        }
    }
    @JvmField
    var viewCache: MutableMap<Int, View> = LinkedHashMap<Int, View>()

    /**
     * Check if a media need to be played at launch.
     * Actually used to play external files
     */
    private fun handleRedirectIntent() {
        val fromRedirect: Boolean = this.intent.getBooleanExtra("from_redirect", false)
        if (!fromRedirect) return
        val uri = this.intent.getParcelableExtra<Uri?>("URI")
        if (uri == null) return
        // Playback is requested only when from_redirect is true and a URI extra exists; the
        // remaining steps run inside the Runnable given to doStorageAction.
        doStorageAction(Runnable { playFromRedirect(uri) })
    }

    private fun playFromRedirect(uri: Uri) {
        val itemUriToPlay: String? = this.intent.getStringExtra("item_uri_to_play")
        // key_source is read only when this Runnable runs, later than item_uri_to_play.
        this.runWhenConnected(Runnable { this@AudioPlayerActivity.playItem(uri, itemUriToPlay) })
    }

    private fun playItem(uri: Uri, itemUriToPlay: String?) {
        val playlistSource: String? = this.intent.getStringExtra("key_source")
        playUri(uri, itemUriToPlay, playlistSource)
    }

    private fun playUri(uri: Uri, itemUriToPlay: String?, playlistSource: String?) {
        val filePath: String
        val isFromAlvatixDownload: Boolean = "alvatix_download" == playlistSource
        // For "alvatix_download" the path comes from item_uri_to_play when it is non-empty.
        // Otherwise it comes from the URI.
        if (isFromAlvatixDownload) {
            if (itemUriToPlay == null || itemUriToPlay.isEmpty()) {
                filePath = uri.getPath().toString()
            } else {
                filePath = DeviceCapability.resolvePlaylistItemPath(itemUriToPlay)
            }
        } else {
            filePath = uri.getPath().toString()
        }
        // Example: source "alvatix_download" with item "a" gives the resolved item path and
        // click_media_alvatix, while any other source uses the URI path and click_media_external.
        val clickSource: String? =
            if (isFromAlvatixDownload) "click_media_alvatix" else "click_media_external"
        // The unlock check result is passed to loadUri as its permission flag.
        val hasPermissionForForwardingAds: Boolean =
            UnlockUtil.checkUnlockForFile(filePath, this, playlistSource, clickSource)
        val startPlayBundle: Bundle = Bundle()
        // seek_position is copied only when present, so otherwise the bundle stays empty instead
        // of carrying 0.
        if (this.intent.hasExtra("seek_position")) {
            startPlayBundle.putLong("seek_position", this.intent.getLongExtra("seek_position", 0))
        }
        PlaybackProvider.loadUri(
            uri, itemUriToPlay, hasPermissionForForwardingAds, true,
            startPlayBundle, playlistSource
        )
    }

    override fun finish() {
        super.finish()
        // The exit animation is set right after super.finish() so that it applies to this closing
        // transition.
        this.overridePendingTransition(R.anim.ae, R.anim.ak)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        this.overridePendingTransition(R.anim.ah, R.anim.ae)

        StatusBarUtil.setTransparent(this)
        StatusBarUtil.setImmersive(this)
        (ComponentProvider2.get(applicationContext) as ActivityBinder).bindActivity(this)
        // The ComponentProvider2 binding above runs before this call; the provider's object must
        // implement ActivityBinder or the cast throws.
        super.onCreate(savedInstanceState)

        replaceActivity(this) // to be sure to launch only one activity

        EventBusHelper.register(this)
        handleRedirectIntent() // Do that after super.onCreate()
        ActivityTracker2.addForegroundListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityTracker2.removeForegroundListener(this)
        // Clears the reference only if it still points here, so a newer instance that replaced
        // this one keeps its reference.
        if (activityRef != null && activityRef!!.get() === this) {
            activityRef!!.clear()
            activityRef = null
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DeletePlaylistEvent?) {
        // Any playlist deletion closes the player; the event's content is not read.
        finish()
    }

    protected override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleRedirectIntent()
    }

    override fun onResume() {
        super.onResume()
        WatchDogReporter.reportLifecycle("onResume", "AudioPlayerActivity")
        // Each resume requests the launch_splash ad for hot_start, and the LaunchInfo flag is true
        // when ActivityTracker2 reports a last foreground duration of zero or less.
        AdCenter.loadAd(this, "launch_splash", "hot_start").showAd(
            LaunchInfo(
                this,
                ActivityTracker2.getLastForegroundDuration() <= 0
            )        )
        // Receivers are registered on every resume, not only the first.
        ReceiverRegistry.getInstance().registerAll();
    }

    override fun setTheme(id: Int) {
        // The id argument is ignored and the style depends only on the SDK and theme key; for
        // example, API 26 with key 101 gives R.style.i, and API 30 with key 101 gives R.style.ro.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            if (ThemeManager.getThemeModelKey(this) == 101) {
                super.setTheme(R.style.ro)
            } else {
                super.setTheme(R.style.rp)
            }
        } else {
            if (ThemeManager.getThemeModelKey(this) == 101) {
                super.setTheme(R.style.i)
            } else {
                super.setTheme(R.style.m)
            }
        }
    }

    protected override fun handleIntent(intent: Intent): Boolean {
        val contentFragment: Fragment? =
            supportFragmentManager.findFragmentById(com.android.crashx.R.id.content)
        // The first intent creates the fragment with the intent extras; later intents reuse it,
        // replace its arguments and ask it to handle them.
        if (contentFragment == null) {
            val tmpContentFragment: PlayerContentFragment = PlayerContentFragment()
            val trans: FragmentTransaction = supportFragmentManager.beginTransaction()
            tmpContentFragment.setArguments(intent.getExtras())
            trans.replace(com.android.crashx.R.id.content, tmpContentFragment)
            // commitAllowingStateLoss does not throw if state was already saved, but the
            // transaction can be lost on restore.
            trans.commitAllowingStateLoss()
        } else {
            contentFragment.setArguments(intent.getExtras())
            (contentFragment as? PlayerContentFragment)?.handleIntent()
        }
        return super.handleIntent(intent)
    }

    override fun onStoragePermissionResult(isGranted: Boolean) {
        super.onStoragePermissionResult(isGranted)
        // Denial finishes the activity, yet ShowGuideEvent(1) is posted in both cases.
        if (!isGranted) this.finish()
        EventBus.post(ShowGuideEvent(1))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: AudioStopEvent) {
        // Only stops that came from a redirect close this screen.
        if (event.isFromRedirect) this.finish()
    }

    /**
     * Implemented by the object from ComponentProvider2, which onCreate casts and calls with this
     * activity.
     */
    interface ActivityBinder {
        fun bindActivity(activity: AudioPlayerActivity)
    }
    private var pendingFlag = false
    override fun onForegroundChanged(isForeground: Boolean) {
        if (isForeground) {
            pendingFlag = true
        }
    }
}
