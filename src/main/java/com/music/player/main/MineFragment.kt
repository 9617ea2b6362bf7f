/*
 * Shows the "mine" screen, with a toolbar, entries for the equalizer, the sleep timer, settings
 * and sharing, and privacy and terms links that only remote config can enable. onCreateView
 * inflates the layout and fills the lateinit view fields. onActivityCreated relies on those
 * fields: it sets the support action bar, binds click handlers, sets up the policy links and
 * registers with SleepTimerManager. Taps on the four fixed entries go through onClick, which picks
 * the action by view id. Timer callbacks write the remaining time into tvTimer until onDestroyView
 * removes the listener.
 */
package com.music.player.main

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.ActivityLauncher2
import app.core.AppLog
import app.core.ConfigStore
import app.core.DeepLinkRequest
import app.core.DeepLinkRouter
import app.core.EventBus4
import app.core.LocaleUtils
import app.core.PrivacyPolicyConfig
import app.core.ScreenContext
import app.core.ScreenViewListener
import app.core.SensorAnalyticsTracker
import app.core.SleepTimerController
import app.core.SleepTimerManager
import app.core.ThemeManager
import app.core.TimeFormatter
import app.core.withBundle
import com.music.player.feature.share.ShareUtils
import com.music.player.module.base.util.StatusBarUtil
import com.music.player.module.base.widget.LPNestedscrollview
import com.music.v4.gui.base.BaseFragment
import music.download.free.muiscplayer.offline.mp3player.R

/**
 * 我的 fragment
 */
class MineFragment : BaseFragment(), View.OnClickListener, SleepTimerManager.TimerListener, ScreenViewListener {

    private var nestedScrollView: LPNestedscrollview? = null
    /**
     * Set in onCreateView; written by the SleepTimerManager callbacks, which are only registered
     * later, in onActivityCreated.
     */
    private lateinit var tvTimer: TextView
    /**
     * A new controller is created on every tap of the sleep timer entry, so onStop only dismisses
     * the dialogs of the latest one.
     */
    private var sleepTimer: SleepTimerController? = null
    private lateinit var equalizerLayout: View
    private lateinit var sleepTimerLayout: ConstraintLayout
    private lateinit var settingLayout: ConstraintLayout
    private lateinit var shareLayout: ConstraintLayout
    private lateinit var privacyLayout: ConstraintLayout
    private lateinit var termsLayout: ConstraintLayout


    /**
     * Only four entries go through onClick; the privacy and terms layouts get their own lambdas in
     * setupPolicyLinks, and only when the config enables them.
     */
    private fun bindClickListeners() {
        sleepTimerLayout.setOnClickListener(this)
        settingLayout.setOnClickListener(this)
        shareLayout.setOnClickListener(this)
        equalizerLayout.setOnClickListener(this)
    }

    /**
     * 打开URL
     */
    private fun openUrl(url: String) {
        // A failure to start a viewer is reported instead of thrown, for example when no app
        // handles ACTION_VIEW for the URL; with a null context nothing starts.
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            context?.startActivity(intent)
        } catch (e: Exception) {
            AppLog.reportCaught(e)
        }
    }
    /**
     * 初始化隐私政策和条款入口
     */
    private fun setupPolicyLinks() {
        // If the privacy_policy config is missing or not enabled, the method returns early, so
        // neither layout gets a click handler or is made visible here.
        val config = ConfigStore.get("privacy_policy", PrivacyPolicyConfig::class.java)
        if (config==null||!config.enabled) {
            return
        }
        privacyLayout.visibility = View.VISIBLE
        termsLayout.visibility = View.VISIBLE
        // If currentLanguage returns "en", the suffix is "?lang=en", and each link opens its
        // configured URL with that text appended unchanged.
        val languageParam = "?lang=${LocaleUtils.currentLanguage()}"
        privacyLayout.setOnClickListener { openPrivacyLink(config, languageParam)  }
        termsLayout.setOnClickListener { openTermsLink(config, languageParam) }
    }
    /**
     * 初始化
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The toolbar is looked up again from the inflated view so that the host AppCompatActivity
        // can use it as its support action bar.
        val toolbar: Toolbar? = view?.findViewById(R.id.aao)
        val activity = getActivity()
        if (activity is AppCompatActivity) {
            activity.setSupportActionBar(toolbar)
            val supportActionBar = activity.supportActionBar
            supportActionBar?.setTitle(getString(R.string.a65))
        }
        bindClickListeners()
        setupPolicyLinks()
        // Paired with removeTimerListener in onDestroyView, so ticks only reach a fragment that
        // still has its views.
        SleepTimerManager.addTimerListener(this)
        // Makes the container holding this fragment transparent so that the fragment's own
        // background shows through.
        val parentView = view?.parent as View
        parentView.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onClick(v: View?) {
        // Clicks that arrive while no activity is attached are dropped, because every branch below
        // needs it.
        val activity = getActivity() ?: return
        when (v?.id) {
            R.id.a6b -> shareApp()
            R.id.lp -> ActivityLauncher2.openEqualizer(activity, "me")
            // The "me" argument marks the entry point for the controller it builds.
            R.id.a71 -> {
                sleepTimer = SleepTimerController(activity, "me")
                sleepTimer?.showSleepTimerDialog()
            }
            R.id.a68 -> {
                val bundle = Bundle()
                bundle.putString("key_source", "me")

                // Settings opens through the deep-link router, carrying key_source "me" in the
                // bundle, instead of starting an activity class directly.
                val routeRequest = DeepLinkRequest.of("musicplayermp3app://setting/settings")
                    .withBundle(bundle)
                    .build()
                DeepLinkRouter.route(routeRequest,mActivity)
            }
            else -> {
                // Any other clicked view that has a Runnable as its tag runs that Runnable, so
                // views can supply their own action through a tag.
                val tag = v?.tag
                if (tag is Runnable) {
                    tag.run()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Every view field is filled here, before onActivityCreated binds listeners to them.
        val view = inflater.inflate(R.layout.gs, container, false)
        tvTimer=view.findViewById(R.id.aet)
        nestedScrollView=view.findViewById(R.id.dp)
        equalizerLayout=view.findViewById(R.id.lp)
        sleepTimerLayout=view.findViewById(R.id.a71)
        settingLayout=view.findViewById(R.id.a68)
        shareLayout=view.findViewById(R.id.a6b)
        privacyLayout=view.findViewById(R.id.v0)
        termsLayout=view.findViewById(R.id.v3)
        val toolbar = view.findViewById<Toolbar>(R.id.aao)
        getActivity()?.let {
            // The toolbar background comes from the theme key of the current activity.
            StatusBarUtil.setupToolbar(
                activity = it,
                toolbar = toolbar,
                backgroundRes = ThemeManager.getThemeModelKey(it)
            )
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus4.getInstance().unregister(this)
        // Stops timer ticks from writing into tvTimer after the view is gone.
        SleepTimerManager.removeTimerListener(this)
    }

    override fun onStop() {
        super.onStop()
        // Dismisses the sleep timer dialogs when the fragment stops, so they are not left open
        // after the screen is hidden.
        sleepTimer?.dismissDialogs()
    }

    override fun onTimerTick(remainingMillis: Long) {
        // The remaining milliseconds are split into time parts, and those parts are formatted for
        // display.
        val split = TimeFormatter.split(remainingMillis)
        tvTimer.setText(TimeFormatter.format(split))
    }

    override fun onTimerReset() {
        // A reset clears the countdown text rather than showing a zero time.
        tvTimer.setText("")
    }

    /**
     * 打开隐私政策
     */
    private fun openPrivacyLink(config: PrivacyPolicyConfig, params: String) {
        openUrl(config.privacyUrl + params)
    }
    /**
     * 打开Terms
     */
    private fun openTermsLink(config: PrivacyPolicyConfig, params: String) {
        openUrl(config.termsUrl + params)
    }
    /**
     * 分享App
     */
    private fun shareApp() {
        // Opens the share UI for the app link, with source "me" and type "apk".
        ShareUtils.showSimpleLinkShare(
            context,
            null,
            "me",
            "apk",
            null
        )
    }

    /**
     * Returns no screen name.
     */
    override fun getScreen(): String? = null

    /**
     * Returning false leaves back presses to the host.
     */
    override fun onBackPressed(): Boolean = false

    override fun onReportScreenView() {
        // Reports the "/mine/" path together with the current screen name.
        SensorAnalyticsTracker.getTracker().trackScreen("/mine/", ScreenContext.getScreenName())
    }
}
