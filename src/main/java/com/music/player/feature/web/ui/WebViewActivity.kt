/*
 * Hosts a BaseWebViewFragment for one URL and shapes the screen around it. onCreate resolves the
 * URL, attaches the fragment, then sets up the mini player, the toolbar and the system bars from
 * that URL's landing page flags. Back presses go to the fragment first and fall to the default
 * handling when it does not take them.
 */
package com.music.player.feature.web.ui

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.core.ActionUrlHandler
import app.core.BackPressHandler
import app.core.LandingPageFlags
import app.core.ThemeManager
import com.music.player.module.base.util.StatusBarUtil
import com.music.v4.gui.base.BaseMusicActivity
import com.music.v4.gui.fragment.MiniPlayerFragment
import music.download.free.muiscplayer.offline.mp3player.R

open class WebViewActivity : BaseMusicActivity() {

    private var currentFragment: Fragment? = null

    companion object

    // The page's lp_and_widget bits: 1 hides the mini player, 2 keeps the toolbar, 4 colours the
    // status bar, 8 makes the page full screen.
    private fun updateMiniPlayer(url: String) {
        // A page with flag one hides the player container and adds no fragment; any other page
        // gets a new MiniPlayerFragment there.
        if (LandingPageFlags.isFlagOne(url)) {
            findViewById<View>(R.id.xt).visibility = View.GONE
            return
        }
        supportFragmentManager.beginTransaction().replace(R.id.xt, MiniPlayerFragment()).commitNowAllowingStateLoss()
    }

    private fun setupToolbar(url: String) {
        // The toolbar is hidden by default: it shows only when this extra is false or the URL has
        // flag two, and then its navigation click closes the activity.
        val shouldHideToolbar = intent.getBooleanExtra("arg_key_should_hide_toolbar", true)
        findViewById<Toolbar>(R.id.aao).let {
            if (shouldHideToolbar && !LandingPageFlags.isFlagTwo(url)) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
                it.title = ""
                setSupportActionBar(it)
                it.setNavigationOnClickListener { finish() }
            }
        }
        val themeMode = ThemeManager.getThemeMode(this)
        // The two bar choices are independent: a URL with flags 4 and 8 gets both the colour call
        // and the transparent call, while one with neither gets both light-mode calls keyed on
        // whether the theme mode is 101.
        if (LandingPageFlags.isFlagFour(url)) {
            StatusBarUtil.setStatusBarColor(this, null, 100)
        } else {
            StatusBarUtil.setLightStatusBar(this, themeMode == 101)
        }
        if (LandingPageFlags.isFlagEight(url)) {
            StatusBarUtil.setStatusBarTransparent(this)
        } else {
            StatusBarUtil.setNavigationBarLight(this, themeMode == 101)
        }
    }

    private fun showWebFragment(url: String?) {
        val fragment = BaseWebViewFragment().apply {
            val bundle = arguments ?: Bundle()
            // Every intent extra, such as position_source, becomes a fragment argument; url is
            // written after them so the resolved URL replaces the raw extra.
            intent.extras?.let { bundle.putAll(it) }
            bundle.putString("url", url)
            arguments = bundle
        }
        supportFragmentManager.beginTransaction()
            .replace(com.google.android.material.R.id.container, fragment)
            .commitNowAllowingStateLoss()
        currentFragment = fragment
    }

    override fun onBackPressed() {
        val backPressHandler = currentFragment
        if (backPressHandler == null) {
            super.onBackPressed()
            return
        }
        // Only a fragment that is a BackPressHandler and returns true consumes the press.
        if (backPressHandler is BackPressHandler && backPressHandler.onBackPressed()) {
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        window.setBackgroundDrawable(null)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a6)
        // A url extra wins and goes through ActionUrlHandler; without it the intent data is used,
        // and when the result is null the activity is left with an empty layout.
        val url = intent.getStringExtra("url").let {
            if (it != null) {
                ActionUrlHandler.buildUrl(this, it)
            } else {
                intent.dataString
            }
        } ?: return
        val redirectUrl = Uri.parse(url).toString()
        showWebFragment(redirectUrl)
        updateMiniPlayer(redirectUrl)
        setupToolbar(redirectUrl)
    }
}
