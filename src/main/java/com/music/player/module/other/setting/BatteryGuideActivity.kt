/*
 * Shows the battery-optimization guide screen with no open or close animation. A touch-down on the
 * R.id.aat view closes it at once, while the confirm button reports a click event and then closes
 * it.
 */
package com.music.player.module.other.setting

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import com.music.player.base.componnent.DyAppCompatActivity
import com.music.player.log.CustomLogger
import com.music.player.module.base.util.StatusBarUtil
import music.download.free.muiscplayer.offline.mp3player.R

class BatteryGuideActivity : DyAppCompatActivity() {
    
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(inState: Bundle?) {
        // Set before super.onCreate so the opening transition is suppressed, since zero means no
        // animation.
        overridePendingTransition(0, 0)
        super.onCreate(inState)
        setContentView(R.layout.a5)
        
        // 设置状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The status bar helper runs only on API 23 and above, and only when this boolean
            // resource is false.
            val dark = resources.getBoolean(R.bool.l)
            if (!dark) {
                StatusBarUtil.applyStatusBar(this)
            }
        }
        
        // 按下时关闭页面
        findViewById<View>(R.id.aat).setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                finish()
            }
            // Returning true consumes every touch, so this view never receives a click.
            true
        }
        
        // 设置确认按钮点击监听
        findViewById<View>(R.id.al).setOnClickListener { view ->
            onConfirmClick(view)
        }
    }
    
    override fun finish() {
        super.finish()
        // All close paths, touch and button alike, go through this override, so none of them plays
        // an exit animation.
        overridePendingTransition(0, 0)
    }
    
    private fun onConfirmClick(view: View) {
        // 上报点击事件
        CustomLogger.reportClick("ignore_battery_optimization_detail_got_it")
        finish()
    }
    
}
