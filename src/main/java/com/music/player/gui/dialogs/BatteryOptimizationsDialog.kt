/*
 * Bottom sheet asking the user to exempt the app from battery optimizations, with two entry points
 * in the companion. showIfEligible runs a chain of gates (API 23+, one attempt per process, within
 * ten minutes of the stored last-song time, a config flag and show limit, and an optimization
 * state known to be false) before counting, reporting and showing. showFromFeedback skips most
 * gates and attaches a dismiss listener. Both put the position source in the arguments, which the
 * view reads to tag the allow click. initialize must run before showIfEligible, or the time check
 * always fails against -1.
 */
package com.music.player.gui.dialogs

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.RequiresApi
import app.core.AppPrefs
import app.core.BatteryUtils
import app.core.BottomSheetHelper
import app.core.ConfigStore
import app.core.GuidePreferences
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.annotations.SerializedName
import com.music.player.databinding.DialogIgnoreBatteryOptimizationsBinding
import com.music.player.log.CustomLogger
import com.music.v4.gui.base.BaseBottomSheetDialogFragment
import music.download.free.muiscplayer.offline.mp3player.R

/**
 * Battery Optimizations Dialog
 * Shown when app needs to request battery optimization exemption
 */
class BatteryOptimizationsDialog : BaseBottomSheetDialogFragment() {

    companion object {
        /**
         * Loaded once on first use; when nothing is stored it falls back to enabled with a limit
         * of 3.
         */
        private val batteryConfig by lazy {
            ConfigStore.load("ignoring_battery_config", BatteryOptimizeConfig::class.java)
                ?: BatteryOptimizeConfig()
        }

        private fun config(): BatteryOptimizeConfig {
            return batteryConfig
        }

        /**
         * Process-wide state kept in the companion, shared by every dialog instance.
         */
        private var initialized = false
        private var canShow = true
        private var lastDismissTime = -1L

        fun initialize() {
            if (!initialized) {
                // Later calls are ignored, so the reference time is read once per process.
                lastDismissTime = AppPrefs.getLastSongPlayedTime()
                initialized = true
            }
        }

        fun showIfEligible(activity: Activity, positionSource: String): Boolean {
            // Check SDK version
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return false
            }

            // Only one attempt per session
            if (!canShow) {
                return false
            }
            // Cleared before the remaining checks, so a failing check below still uses up this
            // process's single attempt.
            canShow = false

            // Only within 10 minutes of lastDismissTime
            val timeSinceLastSong = System.currentTimeMillis() - lastDismissTime
            // 600000 ms is ten minutes; a negative difference, from a reference time in the
            // future, is rejected too.
            if (timeSinceLastSong !in 0L..600000L) {
                return false
            }

            // Check if feature is enabled
            if (!config().enable) {
                return false
            }

            // Limit how often the dialog is shown
            val shownCount = GuidePreferences.getPreferences().getInt("count_battery_optimization_dialog", 0)
            // The counter is persisted, so with count 3 the dialog appears on at most three
            // eligible calls across launches.
            if (shownCount >= config().count) {
                return false
            }

            // Show only when known not to be ignoring battery optimizations
            if (BatteryUtils.isIgnoringBatteryOptimizations(activity) != false) {
                return false
            }

            // Increment shown count
            GuidePreferences.getPreferences().edit()
                .putInt("count_battery_optimization_dialog", shownCount + 1)
                .apply()

            // Report exposure
            CustomLogger.reportExposure("ignore_battery_optimization_popup", positionSource)

            // Show dialog
            val dialog = BatteryOptimizationsDialog().apply {
                arguments = Bundle().apply {
                    putString("position_source", positionSource)
                }
            }
            BottomSheetHelper.showDialog(activity, dialog, "battery_optimizations")
            return true
        }

        fun showFromFeedback(activity: Activity, onDismissListener: DialogInterface.OnDismissListener?): Boolean {
            // Check SDK version
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return false
            }

            // Don't show if already ignoring battery optimizations
            if (BatteryUtils.isIgnoringBatteryOptimizations(activity) == true) {
                return false
            }

            // Report exposure
            CustomLogger.reportExposure("ignore_battery_optimization_popup", "feedback")

            // Show dialog
            val dialog = BatteryOptimizationsDialog().apply {
                arguments = Bundle().apply {
                    putBoolean("is_from_feedback", true)
                    putString("position_source", "feedback")
                }
                // Held in a plain field and invoked from onDismiss after the base handling.
                setDismissListener(onDismissListener)
            }
            BottomSheetHelper.showDialog(activity, dialog, "battery_optimizations")
            return true
        }
    }

    private lateinit var binding: DialogIgnoreBatteryOptimizationsBinding
    private var dismissListener: DialogInterface.OnDismissListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogIgnoreBatteryOptimizationsBinding.inflate(inflater)
        // The feedback entry swaps title and message; other entries keep the layout's texts.
        val isFromFeedback = arguments?.getBoolean("is_from_feedback") ?: false
        if (isFromFeedback) {
            binding.messageText.setText(R.string.a6z)
            binding.titleText.setText(R.string.fq)
        }

        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return binding.root
    }

    fun setDismissListener(listener: DialogInterface.OnDismissListener?) {
        dismissListener = listener
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss(dialog)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (view.parent as View).setBackgroundColor(Color.TRANSPARENT)
        // The sheet is forced fully open instead of starting at its peek height.
        val behavior = BottomSheetBehavior.from(binding.root.parent as View)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        binding.setClickListener {
            // Dismisses before launching the system request; with no activity the request is
            // skipped but the click is still reported.
            dismissAllowingStateLoss()
            activity?.let { BatteryUtils.requestIgnoreBatteryOptimizations(it) }
            val positionSource = arguments?.getString("position_source")
            CustomLogger.reportClickWithSource("ignore_battery_optimization_popup_allow", positionSource ?: "")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Shape of the stored config; its defaults also serve when no config is stored.
     */
    data class BatteryOptimizeConfig(
        @SerializedName("enable") val enable: Boolean = true,
        @SerializedName("count") val count: Int = 3
    )
}
