/*
 * Shows a screen asking the user to allow drawing over other apps. Tapping the root view or one
 * button closes it, and another button opens the overlay settings. onCreate applies the theme
 * before super, adjusts the status bar, wires the clicks and logs a permission-request event.
 */
package com.music.player.module.other

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.RequiresApi
import app.core.ThemeManager
import app.core.applyActivityTheme
import com.music.player.base.componnent.DyAppCompatActivity
import com.music.player.log.PermissionLogger
import com.music.player.module.base.util.DrawOverPermissionUtil
import com.music.player.module.base.util.StatusBarUtil
import music.download.free.muiscplayer.offline.mp3player.R

/**
 * This class is responsible for asking the user to grant permissions to
 * draw on top of other apps.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
class DrawOverPermissionActivity : DyAppCompatActivity(), View.OnClickListener {

    /**
     * Opening the settings leaves this activity open beneath them; only the other two views finish
     * it.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.gx -> finish()
            R.id.zn -> finish()
            R.id.a1x -> DrawOverPermissionUtil.openOverlaySettings(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied before super.onCreate and setContentView, which is when a theme must be set for
        // inflated views to use it.
        applyActivityTheme()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a8)

        val rlRoot = findViewById<View>(R.id.gx)
        val state = ThemeManager.getThemeMode(this)
        StatusBarUtil.applyStatusBarMargin(this, rlRoot, 100)
        StatusBarUtil.setLightStatusBar(this, state == 101)

        rlRoot.setOnClickListener(this)
        findViewById<View>(R.id.a1x).setOnClickListener(this)
        findViewById<View>(R.id.zn).setOnClickListener(this)

        // Logged on every onCreate, including recreation after a configuration change.
        PermissionLogger.reportPermission("permission_request", "popup_windows")
    }
}
