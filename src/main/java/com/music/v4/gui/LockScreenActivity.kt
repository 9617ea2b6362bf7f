/*
 * Shows a lock-screen form of the power-saving screen over the keyguard, with a clock that updates
 * every second. Window setup makes it visible while locked, leaving through home closes it, and
 * back does nothing. Lock state changes are broadcast with an is_locked extra. Several base hooks
 * are overridden as no-ops, so those steps do not run here.
 */
package com.music.v4.gui

import android.content.Intent
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import app.core.ActionConstants
import app.core.CalendarUtils
import app.core.DisplayUtil
import com.music.player.module.base.util.StatusBarUtil
import com.music.player.module.base.widget.SwipeBackLayout
import com.music.player.module.other.power.PowerSavingModeActivity
import music.download.free.muiscplayer.offline.mp3player.R

/**
 * Activity displayed over lock screen
 */
class LockScreenActivity : PowerSavingModeActivity() {

    companion object

    @JvmField
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    private var timeView: TextView? = null
    private var dateView: TextView? = null

    /**
     * Call back when a "home" key pressed
     */
    protected override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // Leaving through home or another user-started switch closes the screen rather than
        // keeping it behind the next app.
        this.closeActivity()
    }

    override fun setTheme(id: Int) {
        // The id argument is ignored: API 26 gets R.style.m, and every other version gets
        // R.style.hj.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            super.setTheme(R.style.hj)
        } else {
            super.setTheme(R.style.m)
        }
    }

    protected override fun postPowerSavingEvent(isPowerSaving: Boolean) {
        val intent = Intent()
        intent.action = ActionConstants.LOCK_STATE_CHANGED
        intent.putExtra("is_locked", isPowerSaving)
        sendBroadcast(intent)
    }

    protected override fun initSwipeLayout(backLayout: SwipeBackLayout) {
        super.initSwipeLayout(backLayout)

        timeView = backLayout.findViewById<TextView>(androidx.media.R.id.time)
        dateView = backLayout.findViewById<TextView>(R.id.im)
        // This tick reposts itself every 1000 ms; the loop ends only when it runs while the
        // activity is finishing.
        timeView?.post(object : Runnable {
            override fun run() {
                if (this@LockScreenActivity.isFinishing) {
                    return
                }
                timeView?.setText(CalendarUtils.currentTime())
                dateView?.setText(CalendarUtils.currentDate())
                timeView?.postDelayed(this, 1000)
            }
        })

        val statusBar: View? = backLayout.findViewById(R.id.sz)
        if (statusBar != null) {
            StatusBarUtil.setStatusBarPadding(this, statusBar)
        }

        // Narrow screens get smaller text: a width that converts to 320 dp or less sets 48 and 16,
        // in sp units for setTextSize(float).
        val widthDp = DisplayUtil.pxToDp(this, DisplayUtil.screenWidthPx(this))
        if (widthDp <= 320) {
            timeView?.setTextSize(48f)
            dateView?.setTextSize(16f)
        }
    }

    protected override fun getLayoutResId(): Int = R.layout.k4

    /**
     * Overridden without calling super, so the base brightness step does not run on this screen.
     */
    protected override fun restoreBrightness() {
    }

    protected override fun shouldKeepScreenOn(): Boolean = false

    protected override fun getSourceName(): String = "lock_screen"

    protected override fun getClickSource(): String = "lock_screen_click"

    protected override fun setupWindow() {
        super.setupWindow()
        // setShowWhenLocked exists from API 27, and the window flags below cover older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
        }
        getWindow().addFlags(
            (WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        )
    }

    protected override fun onSwipeStateChanged(state: Int) {
    }

    /**
     * Overridden without calling super, so the screen is never dimmed here.
     */
    protected override fun dimScreen() {
    }

    override fun onBackPressed() {
        // Back presses are ignored on the lock screen
    }
}
