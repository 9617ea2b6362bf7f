/*
 * Shows a bottom-docked permission guide window over a FragmentActivity and clears a per-type
 * preference flag once the window is scheduled. The companion builds window parameters and hands
 * them to a headless SettingsGuideFragment, found or added under a fixed tag. The fragment owns a
 * main-thread Handler and the current window. The window opens after 200 ms and closes on the
 * fragment's onStart or on either broadcast its receiver listens for.
 */
package com.music.player.module.guide

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.graphics.PixelFormat
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.WindowManager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import kotlin.jvm.JvmStatic

import music.download.free.muiscplayer.offline.mp3player.R

import app.core.AppContext
import app.core.AppPrefs
import app.core.Dismissible
import app.core.LayoutFallbackWindow

/**
 * 设置引导
 * 展示权限引导弹窗
 *
 */
class SettingsGuide {

    companion object {

        @JvmStatic
        fun showPermissionGuide(activity: FragmentActivity, @PermissionType type: Int,
                                reportBuilder: Bundle) {
            val params = WindowManager.LayoutParams()
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.BOTTOM
            params.flags = params.flags or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
            params.format = PixelFormat.TRANSLUCENT
            params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            params.packageName = AppContext.get().getPackageName()
            // Title and subtitle are passed empty; type 1 selects R.layout.aa and every other type
            // R.layout.ab.
            showGuide(activity, type, "", "",
                if (type == 1) R.layout.aa else R.layout.ab,
                params, reportBuilder)
        }

        fun showGuide(
            activity: FragmentActivity,
            @PermissionType type: Int,
            title: String,
            subTitle: String,
            layoutId: Int,
            param: WindowManager.LayoutParams,
            reportBuilder: Bundle
        ) {
            // Returning here skips both the fragment and the flag update, so
            // shouldShowPermissionGuide still returns true for this type.
            if (activity.isFinishing) {
                return
            }

            val manager = activity.supportFragmentManager

            addGuideFragment(manager, type, title, subTitle, layoutId, param, reportBuilder)
        }

        /**
         * Reads the per-type flag, e.g. type 2 uses KEY_NEED_SHOW_PERMISSION_GUIDE2; it defaults
         * to true until addGuideFragment stores false, and showGuide itself never checks it.
         */
        fun shouldShowPermissionGuide(@PermissionType type: Int): Boolean {
            val pref = AppPrefs.getPreferences()
            val key = "KEY_NEED_SHOW_PERMISSION_GUIDE$type"
            return pref.getBoolean(key, true)
        }

        private fun addGuideFragment(
            manager: FragmentManager, @PermissionType type: Int, title: String,
            subTitle: String, layoutId: Int, params: WindowManager.LayoutParams,
            reportBuilder: Bundle
        ) {
            // One fragment per activity is reused by tag, so repeated calls share its handler and
            // replace the earlier window.
            var guideFragment: SettingsGuideFragment? = findGuideFragment(manager)
            if (guideFragment == null) {
                guideFragment = SettingsGuideFragment()
                // commitNow brings the fragment up to the activity's state before scheduleGuide
                // below, so its onCreate has registered the receiver and its onStart dismissal
                // cannot cancel the callbacks posted next; AllowingStateLoss avoids an exception
                // after state is saved.
                manager.beginTransaction().add(guideFragment, "SettingsGuideFragment")
                    .commitNowAllowingStateLoss()
            }
            guideFragment.scheduleGuide(type, title, subTitle, layoutId, params, reportBuilder)

            val pref = AppPrefs.getPreferences()
            val key = "KEY_NEED_SHOW_PERMISSION_GUIDE$type"
            pref.edit().putBoolean(key, false).apply()
        }

        private fun findGuideFragment(fragmentManager: FragmentManager): SettingsGuideFragment? {
            return fragmentManager.findFragmentByTag("SettingsGuideFragment") as? SettingsGuideFragment
        }

        @Retention(AnnotationRetention.SOURCE)
        annotation class PermissionType

    }

    class SettingsGuideFragment : Fragment() {

        /**
         * Every delayed show and auto-dismiss runs on the main thread through this handler, which
         * lets dismissGuide and onDestroy cancel them together.
         */
        private val handler = Handler(Looper.getMainLooper())

        private var guideDialog: Dismissible? = null

        private fun showDialog(
            title: String,
            subTitle: String,
            layoutId: Int,
            params: WindowManager.LayoutParams,
            reportBuilder: Bundle
        ) {
            // The delayed show can fire after the fragment is detached; then context is null and
            // nothing is created.
            if (context == null) {
                return
            }

            // Closing the previous window first keeps at most one guide window open per fragment.
            guideDialog?.dismiss()
            guideDialog = LayoutFallbackWindow(requireContext(), title, subTitle, layoutId, params, reportBuilder)
            guideDialog!!.show()
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            // Registered here and unregistered in onDestroy, so the receiver lives as long as the
            // fragment; either action only dismisses the window.
            context?.registerReceiver(dismissReceiver, IntentFilter().apply {
                addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
                addAction("com.music.player.module.guide.ACTION.DISMISS_SETTINGS_GUIDE")
            })
        }

        override fun onDestroy() {
            handler.removeCallbacksAndMessages(null)
            context?.unregisterReceiver(dismissReceiver)
            super.onDestroy()
        }

        override fun onStart() {
            super.onStart()

            // Each time the host starts again, the window is closed and any pending show or
            // auto-dismiss is dropped.
            dismissGuide()
        }

        /**
         * 关闭界面
         */
        fun dismissGuide() {
            guideDialog?.dismiss()

            handler.removeCallbacksAndMessages(null)
        }

        /**
         * @param type 权限类型
         * @param title 标题
         * @param subTitle 副标题
         * @param layoutId 布局ID
         * @param param 窗口参数
         * @param reportBuilder 上报
         */
        fun scheduleGuide(
            @PermissionType type: Int, title: String,
            subTitle: String, layoutId: Int,
            param: WindowManager.LayoutParams, reportBuilder: Bundle
        ) {
            // The window opens 200 ms after scheduling; a second call within that time posts
            // another show, and the later one replaces the first window.
            handler.postDelayed(
                { showDialog(title, subTitle, layoutId, param, reportBuilder) }, 200
            )

            if (type == 1 || type == 2) {
                // For types 1 and 2 the dismiss action is broadcast 3200 ms after scheduling,
                // about 3000 ms after the window opens; it is sent through the activity, so
                // nothing is sent if the fragment is detached by then.
                handler.postDelayed({ activity?.sendBroadcast(Intent("com.music.player.module.guide.ACTION.DISMISS_SETTINGS_GUIDE")) }, 3200)
            }
        }

        private val dismissReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                guideDialog?.dismiss()
            }
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }
    }

}
