/*
 * Shows a prompt that, when confirmed, stores the "playback_simultaneously" flag and posts a
 * MobilePlayEvent(true), while companion logic decides when the prompt may appear. showNow
 * displays it at once if an activity is in the foreground; otherwise it records a timestamp, and a
 * later tryShow displays it only if that timestamp is under 45 minutes old and the other
 * conditions pass. The companion flags dialogVisible and playbackInterrupted are shared by every
 * instance; playbackInterrupted is read when an instance is constructed and sets its analytics
 * trigger tag. onStart clears the stored timestamp so a pending request is used up once shown, and
 * onDismiss saves the checkbox state into "need_show_play_simu_dialog".
 */
package com.music.player.gui.dialogs

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CheckBox
import android.widget.TextView

import com.music.player.app.MusicPlayerApplication
import com.music.player.caller.playback.PlaybackProvider
import com.music.player.eventbus.MobilePlayEvent
import com.music.player.module.base.util.adjustDialogLayout
import com.music.player.module.other.scoreguide.ScoreGuideDialog
import com.music.v4.gui.base.BaseDialogFragment

import java.util.concurrent.TimeUnit

import music.download.free.muiscplayer.offline.mp3player.R

import app.core.ActivityTracker2
import app.core.AnalyticsEvent
import app.core.BottomSheetHelper
import app.core.EventBusHelper
import app.core.PermissionHelper
import app.core.PrefsHelper
import app.core.ThemeManager

class PlaySimultaneouslyDialog : BaseDialogFragment(), View.OnClickListener {
    companion object {
        /**
         * 45 minutes is 2,700,000 ms; a pending request older than this is ignored by tryShow.
         */
        private val SHOW_INTERVAL_MILLIS = TimeUnit.MINUTES.toMillis(45)
        private var dialogVisible = false
        private var playbackInterrupted = false
        fun isDialogVisible() = dialogVisible

        // Shows the dialog if an activity is in the foreground, otherwise remembers when it was requested.
        fun showNow(): Boolean {
            // Set before showDialog constructs the fragment, so that instance's triggerTag becomes
            // "playback_interrupted".
            playbackInterrupted = true
            ActivityTracker2.getTopActivity()?.let {
                if (!ActivityTracker2.isInBackground()) {
                    showDialog(it)
                    return true
                }
            }
            // The stored time is what isIntervalElapsed later compares against the 45-minute
            // window.
            PrefsHelper.getPrefs(MusicPlayerApplication.getContext()).edit().putLong("timestamp_show_simu_dialog", System.currentTimeMillis()).apply()
            return false
        }

        fun clearTimestamp() {
            // -1 makes isIntervalElapsed return false, because it requires a timestamp above zero.
            PrefsHelper.getPrefs(MusicPlayerApplication.getContext()).edit().putLong("timestamp_show_simu_dialog", -1).apply()
        }

        private fun showDialog(activity: Activity) {
            BottomSheetHelper.show(activity, PlaySimultaneouslyDialog(), "playback_simu_dialog")
        }

        /**
         * All five checks must pass; if any one fails, even just because the dialog is already
         * visible, the pending timestamp is cleared so the request is not retried.
         */
        fun tryShow(activity: Activity): Boolean {
            if (!isDialogVisible() && isIntervalElapsed() && shouldShowDialog() && !PlaybackProvider.isPlaying() && PermissionHelper.hasStoragePermission()) {
                showDialog(activity)
                return true
            }
            clearTimestamp()
            return false
        }

        private fun shouldShowDialog(): Boolean {
            val prefs = PrefsHelper.getPrefs(MusicPlayerApplication.getContext())
            // With both defaults the result is true, so the prompt shows until the user either
            // ticks do-not-remind or accepts simultaneous playback.
            val needShow = prefs.getBoolean("need_show_play_simu_dialog", true)
                    .and(!prefs.getBoolean("playback_simultaneously", false))
            return needShow
        }

        // True while a pending request is younger than the show interval.
        private fun isIntervalElapsed(): Boolean {
            val lastShownTimestamp = PrefsHelper.getPrefs(MusicPlayerApplication.getContext()).getLong("timestamp_show_simu_dialog", -1)
            // Example: a request stored 30 minutes ago gives 1,800,000 ms, which is below
            // 2,700,000, so the result is true; a stored -1 or 0 gives false.
            return lastShownTimestamp > 0 && System.currentTimeMillis() - lastShownTimestamp < SHOW_INTERVAL_MILLIS
        }
    }

    private val appContext: Context by lazy { MusicPlayerApplication.getContext() }
    /**
     * Evaluated once at construction from the companion flag, so later changes to
     * playbackInterrupted do not affect an existing instance.
     */
    private val triggerTag = if (playbackInterrupted) "playback_interrupted" else "app_start"

    private fun trackClick(value: String?) {
        AnalyticsEvent.create().setEventName("Click").setValue(value).addParam("trigger_tag", triggerTag).send()
    }

    private fun trackExposure() {
        AnalyticsEvent.create().setEventName("Exposure").setValue("simultaneously_play_popup").addParam("trigger_tag", triggerTag).send()
    }

    private val sharedPreferences: SharedPreferences by lazy {
        PrefsHelper.getPrefs(appContext)
    }
    private var doNotRemindCheckBox: CheckBox? = null
    override fun onClick(view: View?) {
        when (view?.id) {
            // Dismisses without touching the playback flag; onDismiss still saves the checkbox
            // state.
            R.id.abi -> {
                dismissAllowingStateLoss()

            }
            // Saves the preference before posting the event, and only this path reports the "yes"
            // click.
            R.id.aen -> {
                sharedPreferences.edit().putBoolean("playback_simultaneously", true).apply()
                EventBusHelper.post(MobilePlayEvent(true))
                dismissAllowingStateLoss()
                trackClick("simultaneously_play_popup_yes")
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Marked visible as soon as the view is built so that tryShow will not stack a second
        // copy.
        dialogVisible = true
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = inflater.inflate(R.layout.dv, container, false)
        doNotRemindCheckBox = view.findViewById(androidx.appcompat.R.id.checkbox)
        doNotRemindCheckBox?.text = getString(R.string.yz)
        // The transparent drawable hides the default check box graphic, but the box still toggles
        // and onDismiss reads its state.
        doNotRemindCheckBox?.setButtonDrawable(ColorDrawable(Color.TRANSPARENT))
        view.findViewById<TextView>(R.id.aen).text = getString(R.string.ab)
        view.findViewById<TextView>(R.id.aen).setOnClickListener(this)
        view.findViewById<TextView>(R.id.abi).setOnClickListener(this)
        view.findViewById<TextView>(R.id.aex).text = getString(R.string.z1)
        view.findViewById<TextView>(R.id.acu).apply {
            visibility = View.VISIBLE
            text = getString(R.string.z0)
        }
        trackExposure()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ScoreGuideDialog.guideShowing = false
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dialogVisible = false
        // The checkbox is null if no view was created, and then the preference is left as it was.
        doNotRemindCheckBox?.let {
            val doNotRemindChecked = it.isChecked
            // The inverse is stored, so a ticked box writes false and shouldShowDialog returns
            // false from then on.
            sharedPreferences.edit().putBoolean("need_show_play_simu_dialog", !doNotRemindChecked).apply()
            if (doNotRemindChecked) {
                trackClick("click_do_not_remind_anymore")
            }
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        // Uses the activity as theme context when attached, and picks style i when the theme key
        // is 101, otherwise style m.
        return super.getBaseInflater(savedInstanceState).let { defaultInflater -> val themeContext: Context = activity ?: defaultInflater.context; defaultInflater.cloneInContext(ContextThemeWrapper(themeContext, if (ThemeManager.getThemeModelKey(themeContext) == 101) R.style.i else R.style.m)) }
    }

    override fun onStart() {
        super.onStart()
        dialogVisible = true
        activity?.let { currentActivity ->
            dialog?.let { currentActivity.adjustDialogLayout(it) }
        }
        // Clearing here uses up the pending request, so a later tryShow needs a fresh showNow.
        clearTimestamp()
    }
}
