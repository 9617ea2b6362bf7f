/*
 * Builds a dismissible guide view whose content dismisses itself by sending one broadcast action.
 * The content is inflated into a root that turns a click, a released back key or an outside touch
 * into that same broadcast.
 */
package com.music.player.module.guide.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import app.core.Dismissible

abstract class WindowSettingsGuideView(
    val context: Context,
    private val title: String,
    private val subTitle: String,
    private val layoutId: Int,
    private val reportBuilder: Bundle?
) : Dismissible {

    /**
     * Because the inflated layout is attached to a new DispatchBackFrameLayout root, inflate
     * returns that root. The click listener and the key and touch handling therefore all act on
     * the same view.
     */
    protected fun createContentView(): View {
        val contentView = LayoutInflater.from(context).inflate(layoutId, DispatchBackFrameLayout(context))
        contentView.setOnClickListener {
            context.sendBroadcast(Intent(ACTION_DISMISS_SETTINGS_GUIDE))
        }
        return contentView
    }

    class DispatchBackFrameLayout(context: Context) : FrameLayout(context) {
        override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
            // Only ACTION_UP is handled, so the down event still passes to super and one back
            // press sends one broadcast.
            if (event != null && event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                context.sendBroadcast(Intent(ACTION_DISMISS_SETTINGS_GUIDE))
                return true
            }
            return super.dispatchKeyEvent(event)
        }

        override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
            // ACTION_OUTSIDE only arrives when the hosting window watches outside touches; it is
            // consumed here rather than dispatched to children.
            if (ev != null && ev.action == MotionEvent.ACTION_OUTSIDE) {
                context.sendBroadcast(Intent(ACTION_DISMISS_SETTINGS_GUIDE))
                return true
            }
            return super.dispatchTouchEvent(ev)
        }
    }
}

private const val ACTION_DISMISS_SETTINGS_GUIDE = "com.music.player.module.guide.ACTION.DISMISS_SETTINGS_GUIDE"
