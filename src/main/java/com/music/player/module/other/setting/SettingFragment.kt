/*
 * Implements the settings screen: it binds switch preferences, the notification-permission flow, a
 * one-time lock-screen guide, a battery-optimization entry and account rows to a data-bound
 * layout. onActivityCreated wires the layout so that every switch change goes first to
 * applySwitchPreference, and any key that method does not own falls through to
 * handleNotificationSwitch. A notification switch flipped while system notifications are off
 * leaves pendingPermissionKey set, and onRealResume consumes it after the user returns from system
 * settings. Every view access goes through the nullable binding, which onDestroyView clears, so
 * callbacks that arrive after the view is gone do nothing.
 */
package com.music.player.module.other.setting

import android.animation.Animator
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.music.player.app.MusicPlayerApplication
import com.music.player.databinding.OtherSettingFragmentBinding
import com.music.player.log.CustomLogger
import com.music.player.log.PermissionLogger
import com.music.player.log.ProfileLogger
import com.music.player.module.account.LoginViewModel
import com.music.player.module.base.util.StatusBarUtil
import com.music.player.module.base.util.areNotificationsEnabled
import com.music.player.module.base.util.openNotificationSettings
import com.music.v4.gui.base.BaseFragment
import app.core.AnalyticsEvent
import app.core.BatteryUtils
import app.core.shouldShowBatteryGuide
import app.core.DateUtils
import app.core.DeviceCapability
import app.core.DialogUtils
import app.core.EmptyAnimatorListener
import app.core.GuidePreferences
import app.core.IntentNavigator
import app.core.PrefsHelper
import app.core.SnackbarHelper
import app.core.ThemeManager
import app.core.ViewTextBinder
import kotlinx.coroutines.delay
import music.download.free.muiscplayer.offline.mp3player.R

class SettingFragment : BaseFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; every use is null-safe, so reads outside
     * the view lifetime silently do nothing.
     */
    private var binding: OtherSettingFragmentBinding? = null
    /**
     * Key of the notification switch that sent the user to system notification settings; it stays
     * non-null only until the next onRealResume.
     */
    private var pendingPermissionKey: String? = null

    /**
     * Lazily built from the application context, so it does not hold the fragment's context; all
     * switch keys below are stored here.
     */
    private val preferences: SharedPreferences by lazy {
        PrefsHelper.getDefault(MusicPlayerApplication.getContext())
    }

    private val loginViewModel by viewModels<LoginViewModel>()

    override fun getScreen(): String? =
        "/settings/"

    override fun onBackPressed() = false

    override fun onDestroyView() { super.onDestroyView(); binding = null }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.ly, container, false)
        return binding?.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (activity as? AppCompatActivity)?.apply {
            setSupportActionBar(binding?.toolbar)
            supportActionBar?.title = getString(R.string.a04)
            StatusBarUtil.setStatusBarColor(this, binding?.toolbar, ThemeManager.getThemeMode(this))
        }

        binding?.notificationsEnabled = areNotificationsEnabled()
        binding?.preferences = preferences
        binding?.switchHandler = object : ViewTextBinder {
            // The local switches are tried first; only keys they do not own reach the notification
            // handler, which ignores unknown keys.
            override fun onSwitchChanged(view: View, key: String) {
                // 1) 本地偏好 Switch
                if (applySwitchPreference(key)) return

                // 2) 通知权限相关（引导权限 + 本地偏好）
                handleNotificationSwitch(key)
            }
        }
        binding?.rowLabel6?.setOnClickListener { onSettingsLinkClick(it) }
        binding?.separatorView?.setOnClickListener { onBatteryEntryClick(it) }
        observeLoginState()
    }

    override fun onRealPause() {
        super.onRealPause()
        dismissGuide()
    }

    override fun onRealResume() {
        super.onRealResume()
        // 从通知权限设置页返回时处理
        pendingPermissionKey?.let { key ->
            if (!areNotificationsEnabled()) {
                // The user came back without enabling notifications, so no preference changes and
                // only a snackbar is shown.
                view?.let { SnackbarHelper.makeSnackbar(it, R.string.a7q).show() }
            } else {
                // 统一回填三个开关为 true
                preferences.edit().apply {
                    // Once permission is granted, all three notification preferences are turned on
                    // together, whichever of the three switches started the flow.
                    putBoolean("new_songs_notification", true)
                    putBoolean("enable_notifications_headphone_detected", true)
                    putBoolean("enable_push_notifications", true)
                }.apply()
                binding?.newSongsSwitch?.isChecked = true
                binding?.headphoneSwitch?.isChecked = true
                binding?.pushSwitch?.isChecked = true
            }
            // Cleared on both branches, so a later ordinary resume never repeats this handling.
            pendingPermissionKey = null
        }

        showLockScreenGuide()

        // 电池优化列表项显示控制
        binding?.groupLayout?.visibility = if (DeviceCapability.isBatteryGuideSupported()) {
            // The row is visible only when the capability check passes and the app is not yet
            // exempt from optimizations; with a null context, null == false is false, so the row
            // stays hidden.
            if (context?.let { BatteryUtils.isIgnoringBatteryOptimizations(it) } == false) View.VISIBLE else View.GONE
        } else View.GONE
    }

    // ---------------- Guide / LockScreen ----------------

    private fun showLockScreenGuide() {
        val fromMsgCenter = getActionSource() == "message_center"
        // The flag defaults to true and is written false right away, so the guide shows at most
        // once per install, and only when the screen was opened from the message center.
        if (fromMsgCenter && preferences.getBoolean("lock_screen_guide", true)) {
            binding?.guideVisible = true
            preferences.edit().putBoolean("lock_screen_guide", false).apply()

            if (DeviceCapability.isLottieSupported()) {
                binding?.loadingAnimation?.playAnimation()
            } else {
                // Without Lottie, the guide is hidden by a 3000 ms timer instead of the
                // animation's end.
                binding?.loadingAnimation?.postDelayed({ resetGuideState() }, 3000)
            }
            // The listener is added on both branches; on the non-Lottie path the timer above is
            // what hides the guide.
            binding?.loadingAnimation?.addAnimatorListener(object : EmptyAnimatorListener() {
                override fun onAnimationEnd(animation: Animator?) { binding?.guideVisible = false }
            })
        } else {
            binding?.guideVisible = false
        }
    }

    private fun resetGuideState() { binding?.guideVisible = false }

    private fun dismissGuide() {
        // Mirrors the source check in showLockScreenGuide, so screens opened from elsewhere are
        // left alone.
        if (getActionSource() == "message_center") {
            if (DeviceCapability.isLottieSupported()) binding?.loadingAnimation?.cancelAnimation()
            binding?.guideVisible = false
        }
    }

    // ---------------- Switches ----------------

    /** 返回 true 表示已处理（本地 Switch），false 交给通知逻辑继续 **/
    private fun applySwitchPreference(key: String): Boolean {
        // Keys outside these three return false, which hands them to the notification logic.
        val switch = when (key) {
            "stream_only_on_wifi" -> binding?.wifiOnlySwitch
            "lock_screen_switch" -> binding?.lockScreenSwitch
            "playback_simultaneously" -> binding?.playbackSwitch
            else -> null
        } ?: return false

        if (key == "lock_screen_switch") {
            // The switch still shows its old state here, so a checked switch means it is being
            // turned off; for example, checked true logs lock_screen_page_off.
            logClick(if (switch.isChecked) "lock_screen_page_off" else "lock_screen_page_on")
            dismissGuide()
        } else if (key == "playback_simultaneously") {
            logClick(if (switch.isChecked) "simultaneously_play_off" else "simultaneously_play_on")
            // Reports 1 when the switch is currently unchecked, meaning simultaneous playback is
            // being turned on.
            ProfileLogger.setSimultaneousPlaybackStatus(if (!switch.isChecked) 1 else 0)
            dismissGuide()
        }

        toggleSwitchPreference(switch, key)
        return true
    }

    /** 通知相关 Switch 逻辑（push/headphone/new_songs） **/
    private fun handleNotificationSwitch(key: String) {
        // Unknown keys end here with nothing changed.
        val switch = when (key) {
            "enable_push_notifications" -> binding?.pushSwitch
            "enable_notifications_headphone_detected" -> binding?.headphoneSwitch
            "new_songs_notification" -> binding?.newSongsSwitch
            else -> null
        } ?: return

        // With system notifications off, the preference is left untouched; the key is remembered
        // only when an activity exists to open settings from.
        if (!areNotificationsEnabled()) {
            activity?.let {
                pendingPermissionKey = key
                openNotificationSettings(it)
            }
            return
        }

        // Turning a switch on needs no confirmation and is applied at once.
        if (!switch.isChecked) {
            toggleSwitchPreference(switch, key)
            return
        }

        // Only turning push off shows the keep-push dialog; headphone and new-songs switches turn
        // off directly.
        if (key == "enable_push_notifications") {
            CustomLogger.reportExposure("lp_push_keep_popup")
            DialogUtils.createTitledDialog(
                    switch.context,
                    null,
                    MusicPlayerApplication.getContext().getString(R.string.prompts_keep_push_message),
                    MusicPlayerApplication.getContext().getString(R.string.vm),
                    MusicPlayerApplication.getContext().getString(R.string.prompts_keep_push_off),
                    { onPermissionDialogPositive(it) },
                    { dialog, which ->
                        onPermissionDialogNegative(dialog, which)
                    },
                    { dialog, which ->
                        PermissionLogger.reportPermission("permission_close", "lp_push")
                        // Of the three dialog callbacks, only this last one changes anything: it
                        // records today's close date, clears the guide record date in the
                        // permission_config file, then turns the switch off.
                        val ctx = MusicPlayerApplication.getContext()
                        PrefsHelper.getPreferences(ctx, "permission_config")
                                .edit().apply {
                                    putString("lp_push_per_close_date", DateUtils.formatDate(System.currentTimeMillis()))
                                    putString("lp_push_per_guide_record_date", null)
                                }.apply()
                        toggleSwitchPreference(switch, key)
                    }
            )
        } else {
            toggleSwitchPreference(switch, key)
        }
    }

    private fun onPermissionDialogPositive(dialog: DialogInterface) {}
    private fun onPermissionDialogNegative(dialog: DialogInterface, which: Int) {}

    // ---------------- Login ----------------

    private fun observeLoginState() {
        // The login state is read once when the view is set up; if the user is not logged in, no
        // observers are registered and the account rows stay hidden.
        if (loginViewModel.isLoggedIn()) {
            val activity = activity as? AppCompatActivity ?: return

            // Observers are bound to the view lifecycle, so they stop when the view is destroyed.
            loginViewModel.signInAccount.observe(viewLifecycleOwner) { account -> updateAccountViews(account) }
            loginViewModel.loginStatus.observe(viewLifecycleOwner) { status -> finishOnLoggedOut(activity, status) }

            binding?.clickListener = View.OnClickListener { onLoginButtonClick(activity, it) }

            // Requested after the observers are registered, so the account rows update when the
            // refreshed account arrives.
            loginViewModel.refreshSignInAccount(activity)
        } else {
            binding?.rowLabel9?.visibility = View.GONE
            binding?.arrowImage?.visibility = View.GONE
            binding?.rowLabel1?.visibility = View.GONE
        }
    }

    private fun updateAccountViews(account: GoogleSignInAccount?) {
        binding?.rowLabel9?.visibility = if (account != null) View.VISIBLE else View.GONE
        binding?.rowLabel1?.visibility = if (account != null) View.VISIBLE else View.GONE
        binding?.arrowImage?.visibility = if (account != null) View.VISIBLE else View.GONE
    }

    private fun finishOnLoggedOut(activity: AppCompatActivity, status: Int?) {
        // A login status of 4 closes the whole hosting activity, not just this fragment.
        if (status == 4) activity.finish()
    }

    private fun onLoginButtonClick(activity: AppCompatActivity, view: View) {
        loginViewModel.showLogoutDialog(activity, "setting")
    }

    // ---------------- Link & Battery ----------------

    private fun onSettingsLinkClick(view: View) {
        IntentNavigator.openScanFiles(context, "setting", false)
    }

    private fun onBatteryEntryClick(view: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If the context is missing, this defaults to true, and checkBatteryOptimization is
            // then skipped too, so the click does nothing. Below API M the click is ignored
            // entirely.
            val ignored = context?.let { BatteryUtils.isIgnoringBatteryOptimizations(it) } ?: true
            if (!ignored) {
                // 用户之前没忽略过
                context?.let { ctx ->
                    if (BatteryUtils.shouldShowBatteryGuide(ctx)) {
                        // When the guide condition holds, only the dialog event is logged and the
                        // system list is not opened.
                        logBatteryEvent("battery_optimization_dialog", 1)
                        return
                    }
                }
            }
            // 打开系统电池优化列表
            context?.let { checkBatteryOptimization(it) }
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun checkBatteryOptimization(context: Context) {
        // arg3 in the logged event is 1 when the settings intent was sent and 0 otherwise.
        val success = IntentNavigator.sendIntentAction(context, Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
        logBatteryEvent("battery_optimization_list", if (success) 1 else 0)
        if (GuidePreferences.isGuideEnabled("guide_battery")) {
            // Launched on the view lifecycle scope, so the delayed guide is dropped if the view is
            // destroyed within 500 ms.
            viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                delay(500)
                // The guide is marked shown only after it is started, so a cancelled coroutine
                // leaves it enabled for the next click.
                context.startActivity(Intent(context, BatteryGuideActivity::class.java))
                GuidePreferences.markGuideShown("guide_battery")
            }
        }
    }

    // ---------------- Utils ----------------

    private fun logBatteryEvent(scene: String, arg3: Int) {
        // Both battery events share the action name; scene tells the dialog path from the list
        // path.
        AnalyticsEvent.create()
            .setEventName("Click")
            .setAction("ignore_battery_optimization_entrance")
            .addParam("arg3", arg3)
            .addParam("scene", scene)
            .send()
    }

    private fun toggleSwitchPreference(switch: SwitchCompat, key: String) {
        // Stores the inverse of the current checked state, then flips the view to match. For
        // example, checked true writes false and unchecks the switch, so the stored value and the
        // view stay equal.
        preferences.edit().putBoolean(key, !switch.isChecked).apply()
        switch.isChecked = !switch.isChecked
    }

    private fun logClick(target: String) {
        // position_source carries the screen's action source, the same value that decides whether
        // the guide is shown.
        AnalyticsEvent()
            .setEventName("Click")
            .setAction(target)
            .addParam("position_source", getActionSource())
            .send()
    }
}
