/*
 * Hosts a guide layout in an activity whose window is sized and placed from parameters passed in
 * its Intent. start packs title, subtitle, layout id, window parameters and an optional Bundle as
 * extras. onCreate reads the layout and parameters, and onAttachedToWindow applies them to the
 * decor view. The activity closes on a local finish broadcast or as soon as it stops.
 */
package com.music.player.module.guide

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.WindowManager

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import kotlin.jvm.JvmStatic

import music.download.free.muiscplayer.offline.mp3player.R

class SettingsGuideActivity : AppCompatActivity(){


    private var windowParams: WindowManager.LayoutParams? = null

    /**
     * Every touch-down in the activity sends the guide dismiss action as a system broadcast before
     * normal dispatch, so the touch still reaches the views.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            sendBroadcast(Intent("com.music.player.module.guide.ACTION.DISMISS_SETTINGS_GUIDE"))
        }
        return super.dispatchTouchEvent(ev)
    }


    companion object {

        @JvmStatic
        fun start(context: Context,
                  title:String,
                  subTitle:String,
                  @LayoutRes layoutId:Int,
                  param: WindowManager.LayoutParams,
                  reportBuilder: Bundle?) {
            context.startActivity(Intent(context, SettingsGuideActivity::class.java).apply {
                putExtra("title", title)
                putExtra("sub_title", subTitle)
                if (reportBuilder != null) {
                    putExtra("report_builder", reportBuilder)
                }
                putExtra("layout_id",layoutId);
                putExtra("param",param);
            })
        }

        /**
         * Uses LocalBroadcastManager, so the finish action stays inside this process and reaches
         * only receivers registered the same way, such as finishReceiver.
         */
        fun sendFinishBroadcast(context: Context) {
            LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(Intent("com.music.player.module.guide.ACTION.FINISH"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Falls back to R.layout.aa when no layout id extra is present.
        val id = intent?.getIntExtra("layout_id", R.layout.aa)?:R.layout.aa
        val param: WindowManager.LayoutParams? = intent?.getParcelableExtra<WindowManager.LayoutParams>("param")
        // Without a param extra, a bottom, full-width, content-height default is used, so
        // windowParams is non-null after onCreate.
        windowParams = param?:WindowManager.LayoutParams().apply {
            gravity = Gravity.BOTTOM
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        setContentView(id);

        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, IntentFilter().apply {
            addAction("com.music.player.module.guide.ACTION.FINISH")
        })
    }

    private val finishReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "com.music.player.module.guide.ACTION.FINISH") {
                finish()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val decorView = window.decorView
        val wm = windowManager
        // Only width, height and gravity are copied onto the decor view's parameters; other fields
        // of the passed LayoutParams, like flags or format, are not applied.
        val params = decorView.layoutParams as WindowManager.LayoutParams
        params.width = windowParams?.width ?: WindowManager.LayoutParams.MATCH_PARENT
        params.height = windowParams?.height ?: WindowManager.LayoutParams.WRAP_CONTENT
        params.gravity = windowParams?.gravity ?: Gravity.BOTTOM
        wm.updateViewLayout(decorView, params)
    }
    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver)
        super.onDestroy()
    }

    override fun onStop() {
        // Finishing in onStop means the guide never survives going to the background; a later
        // start creates a fresh instance.
        finish()
        super.onStop()
    }
}
