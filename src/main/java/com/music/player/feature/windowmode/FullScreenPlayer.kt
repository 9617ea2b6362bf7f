/*
 * Shows one lazily built PlayPosView as a window added straight to the top activity's
 * WindowManager, forces sensor landscape while shown, and removes the view and returns to portrait
 * on exit. enter() keeps the activity weakly, adds the view, keeps the screen on, ties the
 * activity's pause to exit() and tells listeners; exit() reverses these steps. Seeks from the view
 * and full-screen changes go out to Listener objects held in a copy-on-write list. The active flag
 * guards both directions, so repeated enter or exit calls do nothing.
 */
package com.music.player.feature.windowmode

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import app.core.ActivityLifecycleHelper
import app.core.ActivityTracker2
import app.core.DeviceInfo2
import app.core.PlayerPanelView
import app.core.SensorAnalyticsTracker
import app.core.PlayerViewProvider
import com.music.player.app.MusicPlayerApplication
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import music.download.free.muiscplayer.offline.mp3player.R

@SuppressLint("StaticFieldLeak")
object FullScreenPlayer {
    /**
     * Set only at the end of enter() and cleared at the start of exit(). Both check it, so neither
     * runs twice in a row.
     */
    private var active: Boolean = false
    /**
     * Copy-on-write lets the loops below iterate while addListener or removeListener change the
     * list.
     */
    private val listeners: CopyOnWriteArrayList<Listener> = CopyOnWriteArrayList<Listener>()
    /**
     * Built once with the application context, so the same view is added and removed on every
     * enter and exit cycle.
     */
    private val rootView: PlayPosView by lazy {
        val context: Context = MusicPlayerApplication.getContext()
        val playPosView = PlayPosView(context)
        // Every seek the view reports through seekTo reaches all listeners.
        playPosView.seekChangeListener = { progress: Long ->
            synchronized(playPosView) {
                for (listener: Listener in this.listeners) {
                    listener.onSeek(progress)
                }
            }
        }
        // Marked ready so that PlayPosManager.refresh can pick this view once it attaches.
        playPosView.setReadyStatus(true)
        val inflatedLayout: View = View.inflate(context, R.layout.mg, null)
        // The provider exposes only the player panel found in the inflated layout. Cover and
        // overlay are null.
        playPosView.setupViewProvider(object : PlayerViewProvider(inflatedLayout) {
            override fun getCoverView(): ImageView? {
                return null
            }

            override fun getPlayerView(): PlayerPanelView {
                return playPosView.findViewById<View>(R.id.a1p) as PlayerPanelView
            }

            override fun getOverlayView(): View? {
                return null
            }
        })
        // Focus lets the key listener below receive back key events in this standalone window.
        playPosView.setFocusable(true)
        playPosView.setFocusableInTouchMode(true)
        playPosView.requestFocus()
        // Leave full screen when the back key is released
        playPosView.setOnKeyListener { v, keyCode, event ->
            if (keyCode != KeyEvent.KEYCODE_BACK || event.action != KeyEvent.ACTION_UP) {
                // Other keys, and the back key's down event, pass through unhandled.
                false
            } else {
                exit()
                true
            }
        }
        playPosView
    }
    /**
     * Created once and reused for every activity.
     */
    private val params: WindowManager.LayoutParams by lazy { createLayoutParams() }
    /**
     * Weak, so it does not keep a finished activity alive. exit() uses it to remove the view from
     * the window manager it was added to.
     */
    private var weakReference: WeakReference<Activity>? = null

    private fun createLayoutParams(): WindowManager.LayoutParams {
        val layoutParams: WindowManager.LayoutParams = WindowManager.LayoutParams(2, 16778624)
        layoutParams.systemUiVisibility = 518
        // The visibility is built in two steps: 518 or 4096 gives 4614.
        layoutParams.systemUiVisibility = layoutParams.systemUiVisibility or 4096
        return layoutParams
    }

    @Synchronized
    public final fun addListener(listener: Listener) {
        // Duplicate adds are ignored, so each listener hears an event once.
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener)
        }
    }

    /**
     * Runs only while active. The flag is cleared first, so a second call (for example the back
     * key followed by onPause) returns at once.
     */
    public final fun exit() {
        if (this.active) {
            this.active = false
            this.rootView.setKeepScreenOn(false)
            val reference: WeakReference<Activity>? = this.weakReference
            // Restoring orientation and removing the view need a live activity. Listeners are
            // notified either way.
            if (reference != null) {
                val activity: Activity? = reference.get()
                if (activity != null) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    activity.windowManager.removeViewImmediate(this.rootView)
                }
            }
            synchronized(this) {
                for (listener: Listener in this.listeners) {
                    listener.onFullScreenChanged(false)
                }
            }
        }
    }

    @Synchronized
    public final fun removeListener(listener: Listener) {
        this.listeners.remove(listener)
    }

    /**
     * Needs a live top activity from ActivityTracker2 and does nothing while already active.
     */
    public final fun enter() {
        val topActivity: Activity? = ActivityTracker2.getCurrentActivity()
        if (!this.active && topActivity != null && DeviceInfo2.isActivityAlive(topActivity)) {
            val activity: Activity = topActivity!!
            this.weakReference = WeakReference(activity)
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
            // The shared params object is reused across activities, so its token is reset before
            // each add.
            this.params.token = null
            activity.windowManager.addView(this.rootView, this.params)
            this.rootView.setKeepScreenOn(true)
            // Pausing the host activity leaves full screen.
            ActivityLifecycleHelper.register(activity, object : ActivityLifecycleHelper.Callbacks() {
                override fun onPause() {
                    exit()
                }
            })
            // Becomes active only after the view is added and the pause callback is registered.
            this.active = true
            SensorAnalyticsTracker.getTracker().trackScreen("/full_screen_play/", null)
            synchronized(this) {
                for (listener: Listener in this.listeners) {
                    listener.onFullScreenChanged(true)
                }
            }
        }
    }

    public final fun isActive(): Boolean {
        return this.active
    }

    /**
     * Gets true from enter(), false from exit(), and seek positions from the view.
     */
    public interface Listener {
        public fun onFullScreenChanged(active: Boolean)

        public fun onSeek(progress: Long)
    }
}
