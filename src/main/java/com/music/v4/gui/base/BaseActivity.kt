/*
 * Base activity for the screens in this package. onCreate exits the process when ProcessGuard
 * reports a restart, applies the theme, installs a full-screen LinearLayout with id R.id.content
 * and passes the launch intent to handleIntent. Fragments placed in that container get the first
 * chance at back presses. A ThemeManager obtained in onCreate themes the activity in onStart and
 * detaches it in onStop. Each registerReceiver overload passes its filter through wrapFilter
 * before reaching the framework.
 */
package com.music.v4.gui.base

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.view.ViewGroup
import android.widget.LinearLayout
import app.core.ActivityLifecycleLogger
import app.core.AudioFocusManager
import app.core.BackPressHandler
import app.core.KeyboardUtils
import app.core.ProcessGuard
import app.core.ThemeManager
import app.core.applyActivityTheme
import app.core.hookScreenBroadcastFilter as wrapFilter
import com.android.crashx.R
import com.music.player.base.componnent.DyAppCompatActivity
import kotlin.system.exitProcess

@SuppressLint("Registered")
open class BaseActivity : DyAppCompatActivity() {
    /**
     * Subclasses return false to skip applyActivityTheme in onCreate; the rest of onCreate still
     * runs.
     */
    open fun shouldInitialize(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Checked before super.onCreate, so on a restart the process ends before any setup or
        // content view.
        if (ProcessGuard.isRestarting(this)) {
            exitProcess(0)
        }

        if (shouldInitialize()) {
            applyActivityTheme()
        }
        super.onCreate(savedInstanceState)
        setupContentLayout()
        handleIntent(intent)
        // Assigned last in onCreate; onStart and onStop use it through ?., so they do nothing
        // while it is still null.
        lifecycleHelper = ThemeManager.getInstance(this)
    }

    override fun onNewIntent(intent: Intent) {
        ActivityLifecycleLogger.getInstance().logNewIntent(this, intent)
        // setIntent comes first, so getIntent inside handleIntent and in later calls returns this
        // new intent rather than the launch one.
        setIntent(intent)
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    override fun onBackPressed() {
        if (dispatchBackToFragment()) {
            return
        } else {
            // Only reached when no content fragment consumed the press; the keyboard is hidden
            // before the default handling may finish the activity.
            KeyboardUtils.hideKeyboard(currentFocus)
            super.onBackPressed()
        }
    }

    override fun registerReceiver(receiver: BroadcastReceiver?, filter: IntentFilter?): Intent? {
        return super.registerReceiver(receiver, wrapFilter(filter))
    }

    /**
     * True between onResume and onPause; read through getResumed.
     */
    private var resumed = false
    private var lifecycleHelper: ThemeManager? = null

    protected open fun dispatchBackToFragment(): Boolean {
        val contentFragment = supportFragmentManager.findFragmentById(R.id.content)
        // Only a fragment in the R.id.content container that implements BackPressHandler and
        // returns true counts as consuming the press.
        return contentFragment is BackPressHandler && contentFragment.onBackPressed()
    }

    // Calls FragmentManager.noteStateNotSaved() through reflection.
    protected fun allowStateLoss() {
        try {
            // getMethod finds public methods only; any failure is printed and swallowed, so the
            // call does nothing when the method is missing.
            val method = supportFragmentManager.javaClass.getMethod("noteStateNotSaved")
            method.setAccessible(true)
            method.invoke(supportFragmentManager)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    protected open fun handleIntent(intent: Intent): Boolean {
        return false
    }

    open fun setupContentLayout() {
        val layout = LinearLayout(this)
        layout.id = R.id.content
        layout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setContentView(layout)
    }

    fun getResumed(): Boolean {
        return resumed
    }

    override fun onStop() {
        super.onStop()
        lifecycleHelper?.detachActivity(this)
    }

    override fun onStart() {
        super.onStart()
        lifecycleHelper?.applyThemeToActivity(this)
        AudioFocusManager.instance.requestFocus()
    }

    override fun registerReceiver(
        receiver: BroadcastReceiver?,
        filter: IntentFilter?,
        flags: Int
    ): Intent? {
        return super.registerReceiver(receiver, wrapFilter(filter), flags)
    }

    override fun registerReceiver(
        receiver: BroadcastReceiver?,
        filter: IntentFilter?,
        broadcastPermission: String?,
        scheduler: Handler?
    ): Intent? {
        return super.registerReceiver(
            receiver,
            wrapFilter(filter),
            broadcastPermission,
            scheduler
        )
    }

    override fun registerReceiver(
        receiver: BroadcastReceiver?,
        filter: IntentFilter?,
        broadcastPermission: String?,
        scheduler: Handler?,
        flags: Int
    ): Intent? {
        return super.registerReceiver(
            receiver,
            wrapFilter(filter),
            broadcastPermission,
            scheduler,
            flags
        )
    }
}
