/*
 * Runs the player's overlay panel for brightness, volume and temporary 2x speed. showPanel picks
 * the sub-panel by type (0 brightness, 1 volume, 3 speed), loads the current state and cancels any
 * pending auto-hide. The drag methods then change window brightness or stream volume, and
 * onAdjustmentFinished hides the panel and restores speed. It also runs as this Runnable 1.5 s
 * after a hardware volume press. Volume spans two ranges: stream volume up to its maximum, then a
 * player loudness boost of 0 to 100 shown as 100 to 150. Lifecycle callbacks save and restore
 * brightness when the "save_brightness" preference is on.
 */
package com.music.player.module.video.player

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.core.DisplayUtils
import app.core.GuidePreferences
import app.core.MediaUtils2
import app.core.PrefsHelper
import app.core.ViewUtil
import com.music.player.caller.playback.PlaybackProvider
import com.music.player.databinding.LayoutVideoSystemSettingsBinding
import com.music.player.log.CustomLogger
import com.music.player.log.MediaPlayLogger
import com.music.player.module.base.util.StatusBarUtil
import com.android.crashx.R as CrashxR
import music.download.free.muiscplayer.offline.mp3player.R

class VideoSystemAdjustment(val activity: AppCompatActivity) : Runnable {

    private var binding = LayoutVideoSystemSettingsBinding.bind(activity.findViewById(R.id.v5))
    private val audioManager: AudioManager? = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager?

    private val volumeSteps = 15

    /**
     * The fallback of 15 only matters for display; adjustVolume does nothing without an
     * AudioManager.
     */
    private val maxVolume = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 15

    /**
     * Set the first time volume reaches 100%, so the tips appear once across sessions.
     */
    private var volumeGuideShown = GuidePreferences.preferences.getBoolean("guide_video_volume", false)

    /**
     * Upper bound of volumeOverflow, the loudness boost applied beyond maximum stream volume.
     */
    private val maxProgress = 100

    private val statusBarHeight = StatusBarUtil.getStatusBarHeight(activity)

    /**
     * A value of -1 forces the next applySystemVolume to write the stream volume; it is reset on
     * each finish.
     */
    private var lastVolume: Int = -1

    /**
     * Kept as a float so small drag deltas add up between whole stream steps: 0.4 + 0.4 + 0.4 =
     * 1.2 sets volume 1.
     */
    private var accumulatedVolume = 0F

    private val hideDelayMillis = 1500L

    private var volumeOverflow = 0F

    /**
     * Together with volumeLogged, limits each drag event to one report per instance.
     */
    private var brightnessLogged = false

    private var volumeLogged = false

    /**
     * The rate in effect before the 2x hold; restored on finish for type 3.
     */
    private var savedSpeed = 1.0f

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Brightness is restored on every start. On destroy it is saved, and the loudness boost is
     * reset to 0 so it does not outlast the screen.
     */
    init {
        val sharedPreferences = PrefsHelper.getPrefs(activity)
        activity.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onStart() {
                restoreBrightness(sharedPreferences)
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                saveBrightness(sharedPreferences)
                PlaybackProvider.setEnhancerLoudness(0)
            }
        })

        binding.brightnessText.text = SpannableStringBuilder(
            activity.getString(R.string.a_q, "2.0X")
        ).apply {
            // Tints the "2.0X" part of the formatted string; if the text lacks that substring, no
            // span is set.
            val pattern = "2.0X"
            val index = indexOf(pattern)
            if (index != -1) {
                setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(activity, CrashxR.color.night_main_accent)
                    ), index, index + pattern.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    private fun updateMargins() {
        // Landscape adds the status bar height to the 16dp margin.
        val margin = if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            statusBarHeight + DisplayUtils.dpToPx(binding.root.context, 16f)
        } else {
            DisplayUtils.dpToPx(binding.root.context, 16f)
        }
        ViewUtil.setTopMargin(
            binding.layoutBrightness, margin
        )
        ViewUtil.setStartMargin(
            binding.layoutVolume, margin
        )
    }

    /**
     * Shows the tips once when volume reaches 100%. The system-volume path also drops any active
     * loudness boost, so leaving the boost range turns the boost off.
     */
    private fun checkVolumeGuide(percent: Int) {
        if (percent == 100 && !volumeGuideShown) {
            binding.layoutVolumeTips.visibility = View.VISIBLE
            volumeGuideShown = true
            GuidePreferences.preferences.edit().putBoolean("guide_video_volume", true).apply()
        }
        if (PlaybackProvider.getEnhancerLoudness() > 0) {
            PlaybackProvider.setEnhancerLoudness(0)
        }
    }

    private fun applySystemVolume(v: Float) {
        runCatching {
            // For example, v = 7.5 with maxVolume 15 gives 50. Any exception here is swallowed and
            // the bar stays unchanged.
            val percent = ((v * 100) / maxVolume).toInt()
            checkVolumeGuide(percent)
            // Compares whole steps so fractional drags don't rewrite the same stream volume. Flag
            // 0 shows no system volume UI.
            if (lastVolume != v.toInt()) {
                lastVolume = v.toInt()
                audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, v.toInt(), 0)
            }
            setVolumeProgress(percent)
        }
    }

    private fun setBrightnessProgress(progress: Int) {
        binding.brightnessBar.progress = progress
        binding.titleText.text = progress.toString()
    }

    // 系统音量已达上限时，通过播放器增益继续提升音量（最高 150）
    private fun applyPlayerVolume(overflow: Float) {
        runCatching {
            // For example, overflow 40 gives 40 / 100 * 50 + 100 = 120, and 100 gives 150. If the
            // player rejects the boost, the bar shows 100.
            val volume = (overflow / maxProgress * 50 + 100)
                .coerceAtMost(150f)
            if (PlaybackProvider.setEnhancerLoudness(overflow.toInt())) {
                setVolumeProgress(
                    volume.toInt()
                )
            } else {
                setVolumeProgress(
                    100
                )
            }
        }
    }

    private fun adjustVolume(volumeDelta: Float, overflowDelta: Float, guide: String) {
        if (audioManager != null) {

            // Deltas go to the boost only at maximum stream volume when pushing up or when a boost
            // is active; otherwise they go to stream volume and the boost is cleared. With max 15
            // and a boost of 10, one down press brings the boost to 0 and the stream stays at 15.
            // The next press lowers the stream to 14.
            if (accumulatedVolume.toInt() == maxVolume && (overflowDelta > 0 || volumeOverflow != 0f)) {
                volumeOverflow = (volumeOverflow + overflowDelta)
                    .coerceAtMost(maxProgress.toFloat())
                    .coerceAtLeast(0f)
            } else {
                accumulatedVolume = (accumulatedVolume + volumeDelta)
                    .coerceAtMost(maxVolume.toFloat())
                    .coerceAtLeast(0f)
                volumeOverflow = 0f
            }

            if (volumeOverflow > 0) {
                applyPlayerVolume(volumeOverflow)
            } else {
                applySystemVolume(accumulatedVolume)
            }

            if (!volumeLogged) {
                CustomLogger.reportEvent("drag_volume_adjustment", "video_detail", guide)
                volumeLogged = true
            }
        }
    }

    private fun setVolumeProgress(progress: Int) {
        binding.volumeBar.progress = progress
        binding.volumeText.text = progress.toString()
    }

    private fun setScreenBrightness(brightness: Float) {
        val layoutParams = activity.window.attributes
        layoutParams.screenBrightness = brightness
        activity.window.attributes = layoutParams
    }

    /**
     * A window value of -1 means the window follows the system setting. In that case the system
     * setting is read and scaled from 0..255: 128 gives about 0.50 and a progress of 50, while 0
     * or an error gives 0.6. The value is written back so that later drags add to a concrete
     * number.
     */
    private fun readScreenBrightness() {
        val layoutParams = activity.window.attributes
        val brightness = runCatching {
            layoutParams.screenBrightness.takeIf { it != -1f } ?: run {
                val systemBrightness = Settings.System.getInt(
                    activity.contentResolver, Settings.System.SCREEN_BRIGHTNESS
                ) / 255f
                systemBrightness.coerceAtMost(1f).takeIf { it != 0f } ?: 0.6f
            }
        }.getOrDefault(0.6f)
        layoutParams.screenBrightness = brightness
        activity.window.attributes = layoutParams
        val progress = (layoutParams.screenBrightness * 100).toInt()
        setBrightnessProgress(progress)
    }

    /**
     * Saves the current rate before forcing 2.0; onAdjustmentFinished(3) puts it back. The top
     * margin is 88dp in portrait and 32dp otherwise.
     */
    private fun showSpeedAdjustment() {
        PlaybackProvider.getCurrentMedia()?.let {
            MediaPlayLogger.reportDestination(
                "speed_adjustment_succeed", it.category, "video_detail", it
            )
        }
        val mLayoutParams = binding.layoutSpeed.layoutParams
        if (mLayoutParams is ViewGroup.MarginLayoutParams) {
            mLayoutParams.topMargin =
                if (activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    DisplayUtils.dpToPx(activity, 88f)
                } else {
                    DisplayUtils.dpToPx(activity, 32f)
                }
        }
        binding.animationView.playAnimation()
        savedSpeed = PlaybackProvider.getRate()
        PlaybackProvider.setRate(2.0f)
    }

    /**
     * Reads the boost from the player only when the stream is at maximum. Setting lastVolume stops
     * the next apply from rewriting the same volume. With apply false, the bar is left for
     * adjustVolume to update.
     */
    private fun loadVolumeState(apply: Boolean) {
        val am = audioManager ?: return
        accumulatedVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
        volumeOverflow = if (accumulatedVolume < maxVolume) {
            0f
        } else {
            PlaybackProvider.getEnhancerLoudness().toFloat()
        }
        lastVolume = accumulatedVolume.toInt()
        if (apply) {
            if (accumulatedVolume.toInt() == maxVolume) {
                applyPlayerVolume(volumeOverflow)
            } else {
                applySystemVolume(accumulatedVolume)
            }
        }
    }

    /**
     * v is a fraction of full brightness: 0.5 + 0.1 gives 0.6 and a progress of 60. It needs
     * showPanel(0) first; a window still at -1 would coerce -1 + v to 0 for any v below 1.
     */
    fun onBrightnessDrag(v: Float): Int {
        val layoutParams = activity.window.attributes
        val newBrightness = (layoutParams.screenBrightness + v)
            .coerceAtMost(1f)
            .coerceAtLeast(0f)
        setScreenBrightness(newBrightness)
        setBrightnessProgress((newBrightness * 100).toInt())
        if (!brightnessLogged) {
            CustomLogger.reportClickWithSource("drag_brightness_adjustment", "video_detail")
            brightnessLogged = true
        }
        return binding.brightnessBar.progress
    }

    /**
     * Shows the volume panel without applying state, then schedules the auto-hide. showPanel
     * removes any pending hide first, so repeated presses restart the 1.5 s delay. With max 15,
     * each press is ±1 stream step or ±10 boost.
     */
    fun onVolumeDrag(up: Boolean) {
        showPanel(1, false)
        handler.postDelayed(this, hideDelayMillis)
        val step = if (up) 1f else -1f
        val volumeDelta = (maxVolume * step) / volumeSteps
        val overflowDelta = (maxProgress * step) / 10f
        adjustVolume(volumeDelta, overflowDelta, "system_adjustment")
    }

    /**
     * distance is a fraction of the full range: 0.1 with max 15 gives 1.5 stream steps or 10 boost
     * units. It returns the resulting bar value.
     */
    fun dragVolume(distance: Float): Int {
        adjustVolume(
            distance * maxVolume, distance * maxProgress, "drag_screen"
        )
        return binding.volumeBar.progress
    }

    override fun run() {
        onAdjustmentFinished(1)
    }

    /**
     * Only type 3 restores speed, and a saved rate outside 0.5..2.0 becomes 1.0. savedSpeed is
     * then reset to 1.0, so a second type-3 call sets the rate to 1.0.
     */
    fun onAdjustmentFinished(type: Int) {
        if (type == 3) {
            binding.animationView.cancelAnimation()
            if (savedSpeed in 0.5f..2.0f) {
                PlaybackProvider.setRate(savedSpeed)
            } else {
                PlaybackProvider.setRate(1.0f)
            }
        }

        lastVolume = -1

        binding.root.visibility = View.GONE
        binding.layoutVolumeTips.visibility = View.GONE
        savedSpeed = 1.0f
    }

    /**
     * Saves only when the preference is on and the window has an explicit brightness, not -1.
     */
    fun saveBrightness(mSettings: SharedPreferences) {
        val saveBrightness = mSettings.getBoolean("save_brightness", false)
        if (saveBrightness) {
            val brightness = activity.window.attributes.screenBrightness
            if (brightness != -1f) {
                val editor = mSettings.edit()
                editor.putFloat("brightness_value", brightness)
                MediaUtils2.applyOrCommit(editor)
            }
        }
    }

    /**
     * Leaves the window unchanged when the preference is off or no value was stored.
     */
    fun restoreBrightness(mSettings: SharedPreferences) {
        val saveBrightness = mSettings.getBoolean("save_brightness", false)
        if (saveBrightness) {
            val brightness = mSettings.getFloat("brightness_value", -1f)
            if (brightness != -1f) {
                setScreenBrightness(brightness)
            }
        }
    }

    /**
     * Any type other than 0, 1 or 3 shows the backdrop with no sub-panel. sync only matters for
     * type 1.
     */
    fun showPanel(type: Int = 0, sync: Boolean = true) {
        updateMargins()
        binding.root.visibility = View.VISIBLE
        binding.layoutBrightness.visibility = if (type == 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.layoutVolume.visibility = if (type == 1) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.layoutSpeed.visibility = if (type == 3) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.root.setBackgroundResource(
            if (type != 3) {
                CrashxR.color.video_mask_bg
            } else {
                R.color.ld
            }
        )
        when (type) {
            0 -> readScreenBrightness()
            1 -> loadVolumeState(sync)
            3 -> showSpeedAdjustment()
        }
        // Opening a panel cancels a pending auto-hide; onVolumeDrag reposts it afterwards.
        handler.removeCallbacks(this)
    }
}
