/*
 * Stores full-scan settings in a lazily opened preferences store and turns the last recorded scan
 * time into a simulated progress animation. After a scan, a caller records a duration with
 * putLong2, and createAnimator later reads it back under the same key. Without a record, progress
 * runs 0 to 70 in 10 s, 70 to 90 in 6 s and 90 to 99 in 5 s. With a record, it runs 0 to 90 over
 * that time, then 90 to 99 in 5 s.
 */
package com.music.player.feature.scan

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import app.core.PrefsHelper
import com.music.player.app.MusicPlayerApplication

/**
 * 全盘扫描工具类
 */
object ActiveScanHelper {

    /**
     * Opened on first access, so the application context must exist by then.
     */
    private val sp by lazy {
        PrefsHelper.getSharedPreferences(MusicPlayerApplication.getAppContext(), "config_active_scan")
    }

    /**
     * 是否需要显示全盘扫描提示弹窗（尚未显示过时返回 true）
     */
    fun shouldShowActiveScanDialog() = !sp.getBoolean("key_active_scan_dialog", false)

    /**
     * 标志已经显示过全盘扫描提示弹窗
     */
    fun setActiveScanDialogShown() = sp.edit().putBoolean("key_active_scan_dialog", true).apply()

    /**
     * 记录上一次扫描花费的时间（仅记录大于0的值），下次扫描时用来模拟进度条
     */
    fun putLong2(key: String, durationMillis: Long) {
        // Non-positive durations are dropped and any earlier value is kept.
        if (durationMillis > 0L) {
            sp.edit().putLong(key, durationMillis).apply()
        }
    }

    fun createAnimator(key: String, updateListener: ValueAnimator.AnimatorUpdateListener): AnimatorSet {
        val last = sp.getLong(key, 0L)
        // A missing key reads as 0, giving fixed stages that reach 99 after 21 s.
        if (last <= 0L) {
            //不存在上一次数据，使用固定时长分段显示进度
            val percent70AnimatorWithDuration10s = ValueAnimator.ofInt(0, 70).apply {
                duration = 10000L
                addUpdateListener(updateListener)
                interpolator = LinearInterpolator()
            }
            val percent70To90AnimatorWithDuration6s = ValueAnimator.ofInt(70, 90).apply {
                duration = 6000L
                addUpdateListener(updateListener)
                interpolator = LinearInterpolator()
            }
            val percent90To99AnimatorWithDuration5s = ValueAnimator.ofInt(90, 99).apply {
                //进度从百分之90显示到99，在5s内完成
                duration = 5000L
                addUpdateListener(updateListener)
                interpolator = LinearInterpolator()
            }

            // Stages run one after another and stop at 99, never 100.
            return AnimatorSet().apply {
                playSequentially(
                    percent70AnimatorWithDuration10s,
                    percent70To90AnimatorWithDuration6s,
                    percent90To99AnimatorWithDuration5s)
            }
        } else {
            // For example, a recorded 8000 ms reaches 90 at 8 s and 99 at 13 s.
            val percent90AnimatorLastDuration = ValueAnimator.ofInt(0, 90).apply {
                duration = last
                addUpdateListener(updateListener)
                interpolator = LinearInterpolator()
            }
            val percent90To99AnimatorCross5sDuration = ValueAnimator.ofInt(90, 99).apply {
                //进度从百分之90显示到99，在5s内完成
                duration = 5000L
                addUpdateListener(updateListener)
                interpolator = LinearInterpolator()
            }
            return AnimatorSet().apply {
                playSequentially(percent90AnimatorLastDuration, percent90To99AnimatorCross5sDuration)
            }
        }
    }
}
