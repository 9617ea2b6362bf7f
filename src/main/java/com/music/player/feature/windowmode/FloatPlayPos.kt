package com.music.player.feature.windowmode

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import app.core.PermissionHelper
import app.core.PlaybackControlPanel
import app.core.PlayerPanelView
import app.core.PlayerViewProvider
import app.core.Popup
import com.music.player.app.MusicPlayerApplication
import music.download.free.muiscplayer.offline.mp3player.R

/**
 * The player in a floating window over other apps. PlayPosManager keeps it last, so it shows web
 * media only while no page of the app can (a page without a player, such as the web search, or the
 * app in the background), and only while the app may draw over other apps.
 */
@SuppressLint("StaticFieldLeak")
object FloatPlayPos : Popup {
    private val context: Context get() = MusicPlayerApplication.getContext()
    private val windowManager: WindowManager
        get() = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private val rootView: View by lazy { View.inflate(context, R.layout.mg, null) }
    private val controller: PlaybackControlPanel by lazy {
        PlaybackControlPanel(object : PlayerViewProvider(rootView) {
            override fun getPlayerView(): PlayerPanelView = rootView.findViewById<View>(R.id.a1p) as PlayerPanelView
        }, this)
    }
    private var added = false

    override val isShowing: Boolean
        get() = added

    override fun isHidden(): Boolean = !added

    override fun isReady(): Boolean = PermissionHelper.hasOverlayPermission(context)

    override fun show() {
        if (added) return
        // A 16:9 window half the screen wide, in the bottom end corner.
        val width = context.resources.displayMetrics.widthPixels / 2
        val params = WindowManager.LayoutParams(
            width, width * 9 / 16,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            else @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT
        ).apply { gravity = Gravity.BOTTOM or Gravity.END }
        windowManager.addView(rootView, params)
        added = true
        controller.show()
    }

    override fun close() {
        if (!added) return
        controller.hide()
        windowManager.removeViewImmediate(rootView)
        added = false
    }
}
