/*
 * Runs a timed gate before an unlock: a countdown fills a progress bar, and the user can wait for
 * it to end, tap the title, or retry to see a rewarded ad, or spend coins to skip it. onCreateView
 * injects the fragment and inflates the binding. initViews then creates the ad manager and wires
 * the click handlers, loadAd attaches the ad listener and requests an ad, and startCountDown
 * drives the bar. The flags paused, finished, adClosed and adLoadFailed are shared by the timer
 * callbacks, the ad listener and the lifecycle methods, and they decide which of these paths ends
 * the screen. Subclasses override the layout, cost, countdown length, unlock type and finish
 * hooks.
 */
package com.music.player.module.licence.unlock

import android.app.Activity
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import app.core.AnalyticsEvent
import app.core.AppLog
import app.core.ComponentProvider
import app.core.EventBuilder
import app.core.EventBus
import app.core.IntentNavigator
import app.core.LmfDownloadUnlockDialog
import app.core.MainThreadListener
import app.core.NetworkUtils
import app.core.RewardAdManager
import app.core.ThemeAttrUtils
import app.core.ThemeManager
import app.core.UnlockState
import app.core.getUdid
import com.music.player.app.MusicPlayerApplication
import com.music.player.caller.playback.PlaybackProvider
import com.music.player.config.UnlockDownloadCountDownTimeConfig
import com.music.player.databinding.FragmentUnlockBinding
import com.music.player.eventbus.CurrentPlayListUpdateEvent
import com.music.player.eventbus.MobilePlayEvent
import com.music.player.feature.windowmode.PlayPosManager
import com.music.player.module.base.util.StatusBarUtil
import com.music.player.module.base.util.UserSPUtil
import com.music.player.module.base.util.showCoinNotEnoughDialog
import com.music.v4.gui.base.BaseFragment
import com.music.v4.gui.viewmodels.LarkCoinViewModel
import com.alvatix.util.ToastUtil
import music.download.free.muiscplayer.offline.mp3player.R

open class UnlockFragment : BaseFragment() {
    /**
     * The object returned by ComponentProvider must implement this, because onCreateView casts it
     * unconditionally and the cast throws otherwise.
     */
    interface FragmentInjector {
        fun inject(fragment: UnlockFragment)
    }


    lateinit var binding: FragmentUnlockBinding
    private var countDownTimer: CountDownTimer? = null

    /**
     * Set once any ad closes, and resumeCountDown checks it so the countdown is never restarted
     * after an ad has been dismissed.
     */
    var adClosed = false
    /**
     * Only pauseCountDown sets this and only resumeCountDown clears it. The running timer notices
     * it on its next tick, saves the time left and cancels itself.
     */
    var paused: Boolean = false
        private set
    /**
     * Set by a coin unlock or by view destruction so that a late onFinish does not launch an ad.
     */
    var finished: Boolean = false
        private set
    /**
     * Time left captured at the last paused tick, used by resumeCountDown to build a fresh timer.
     */
    var remainingMillis: Long = 0
    /**
     * Full countdown length minus the time left. It is sent as stay_duration, and left out of the
     * event while it is still zero.
     */
    private var elapsedTime: Long = 0
    var wasPlaying = false
    /**
     * Records whether PlayPosManager had anything showing when the ad loaded. It gates the
     * playback save and restore done around the ad.
     */
    private var adReady = false
    private var adOpened = false

    /**
     * Despite the name, onProgress also sets this while the ad is still loading mid-countdown, so
     * onAdLoaded shows the ad as soon as it arrives. Only tryShowAd clears it, and only after
     * showing a cached ad.
     */
    private var adLoadFailed: Boolean = false
    private var adRequestTime: Long = 0

    /**
     * Shared by every instance and cleared whenever a view is destroyed.
     */
    companion object CurrentEventHolder {
        var currentPlayListEvent: CurrentPlayListUpdateEvent? = null
    }

    /**
     * Created lazily on first access, which is binding.setViewModel in onCreateView, with a
     * factory keyed on the device id.
     */
    private val viewModel: LarkCoinViewModel by viewModels {
        LarkCoinViewModel.provideFactory(getUdid(mActivity))
    }
    private var adManager: RewardAdManager? = null

    protected open fun getLayoutId(): Int = R.layout.hh

    override fun getScreen(): String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (ComponentProvider.get(MusicPlayerApplication.getContext()) as FragmentInjector).inject(
            this@UnlockFragment
        )
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner

        // This order matters: initViews creates adManager, which loadAd needs, and it also sets up
        // the views the timer updates.
        initViews()
        loadAd()
        // Starts with the full configured length; later restarts use remainingMillis instead.
        startCountDown(getCountDownTime())
        return binding.root
    }

    override fun onDestroyView() {
        // Set before cancelling so a finish callback already queued returns early.
        finished = true
        cancelCountDown()
        binding.unbind()
        // The listener is detached before cancelling so late ad callbacks cannot touch the unbound
        // binding.
        adManager?.setListener(null)
        adManager?.cancel()
        currentPlayListEvent = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        adManager?.pause()
        // Only raises the flag, so the timer stops at its next tick, at most 32 ms later.
        pauseCountDown()
    }

    override fun onResume() {
        super.onResume()
        resumeCountDown()
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    fun setLoadingVisible(visible: Boolean) {
        binding.loadingView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Making the retry button visible also makes isCoinOptionVisible true, so later events use the
     * _ad_loading_failed position source.
     */
    private fun showAdLoadFailed() {
        binding.priceValueText.text =
            context?.resources?.getString(R.string.ad_load_fail_tips)
        binding.priceLabelText.visibility = View.GONE
        binding.gradientProgressBar.setUnlockStatus(-1)
        binding.unlockButton.visibility = View.VISIBLE
    }

    /**
     * Shows an already cached ad at once; otherwise it starts a new load and keeps the spinner up
     * until a listener callback hides it.
     */
    private fun tryShowAd() {
        setLoadingVisible(true)
        if (adManager?.getAd() != null) {
            showAd()
            adLoadFailed = false
        } else {
            adManager?.load()
        }
    }

    private fun showAdWithLoading() {
        setLoadingVisible(true)
        showAd()
    }

    open fun showUnlockingStatus() {
        binding.gradientProgressBar.setUnlockStatus(2)
        binding.unlockButton.visibility = View.GONE
    }

    open fun onAdRetry() {
        trackClick("ad_retry", null)
        // When offline, it shows the failure state right away rather than requesting an ad.
        if (!NetworkUtils.isNetworkConnected(MusicPlayerApplication.getContext())) {
            ToastUtil.show(R.string.v4)
            showAdLoadFailed()
            return
        }
        tryShowAd()
        binding.gradientProgressBar.setUnlockStatus(0)
        binding.unlockButton.visibility = View.GONE
    }

    open fun watchAdDirectly() {
        // titleText is still visible when the user taps the title, because cancelAndWatchAd hides
        // it only after this call. onFinish hides it first, so a countdown that runs out is logged
        // as "auto".
        val mode = if (binding.titleText.visibility == View.VISIBLE) "manual" else "auto"
        trackClick("watch_ad_directly", mode)

        if (!NetworkUtils.isNetworkConnected(MusicPlayerApplication.getContext())) {
            ToastUtil.show(R.string.v4)
            adLoadFailed = true
            showAdLoadFailed()
            return
        }
        // A load already flagged as failed or pending goes straight to the retry state rather than
        // calling show.
        if(adLoadFailed) {
            showAdLoadFailed()
            return
        }
        AppLog.logInfo("UnlockFragment", "waitMillis  + $elapsedTime")
        binding.gradientProgressBar.setUnlockStatus(2)
        showAdWithLoading()
        binding.unlockButton.visibility = View.GONE
    }

    private fun onCoinButtonClick() {
        IntentNavigator.openLarkCoin(
            activity,
            if (isCoinOptionVisible()) getAdFailedPositionSource() else getPositionSource()
        )
        trackClick("coin_button", null)
    }

    private fun onSkipClick() {
        // On success, finished is set and the timer is cancelled before closing, so onFinish
        // cannot also start an ad. On failure, the countdown pauses and resumes only through the
        // dialog's callback.
        if (viewModel.spendCoins(getCoinCost())) {
            trackClick("skip_coins", null)
            finished = true
            cancelCountDown()
            showUnlockingStatus()
            closeAndFinish("coin")
        } else {
            pauseCountDown()
            val act = activity
            if (act != null) {
                showCoinNotEnoughDialog(act) { resumeCountDown() }
            }
        }
    }

    private fun cancelCountDown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    private fun cancelAndWatchAd() {
        cancelCountDown()
        watchAdDirectly()
        binding.titleText.visibility = View.GONE
    }

    open fun initViews() {
        (activity as? AppCompatActivity)?.let { compatActivity ->
            compatActivity.setSupportActionBar(binding.toolbar)
            val themeKey = ThemeManager.getThemeModelKey(compatActivity)
            StatusBarUtil.setStatusBarColor(compatActivity, binding.toolbar, themeKey)
            binding.toolbar.setNavigationOnClickListener { compatActivity.finish() }
        }

        val color =
            ThemeAttrUtils.getThemeColor(context?.theme, com.android.crashx.R.attr.background_basic)
        binding.coverImage.setColorFilter(color, PorterDuff.Mode.SRC_IN)

        adManager = createAdManager()
        binding.priceText = getUnlockType()
        UnlockState.unlockIfKey(getPositionSource())
        binding.gradientProgressBar.setGradientColors()
        binding.setContainerClickListener { onCoinButtonClick() }
        binding.setCardClickListener { onSkipClick() }
        binding.setButtonClickListener { onAdRetry() }
        binding.setTitleClickListener { cancelAndWatchAd() }
        // Tapping the image inside the progress bar also retries, just like the retry button.
        binding.gradientProgressBar.binding.imageView.setOnClickListener { onAdRetry() }
        setLoadingVisible(false)
    }

    /**
     * Subclasses may supply a different RewardAdManager; the listener and calls below work against
     * that interface.
     */
    protected open fun createAdManager(): RewardAdManager = LmfDownloadUnlockDialog(requireActivity())

    private fun showAd() {
        adManager?.show()
    }

    private fun loadAd() {
        adManager?.setListener(object : MainThreadListener {
            override fun onAdImpression() {
                AppLog.logDebug("UnlockFragment", "onAdImpression")
            }

            override fun onAdOpened() {
                AppLog.logDebug("UnlockFragment", "onAdOpened")
                // Playback state is saved only when windows were showing at load time. Video
                // playback is stopped and floating windows are hidden while the ad is up.
                if (adReady) {
                    wasPlaying = PlaybackProvider.isPlaying()
                    if (PlaybackProvider.getCurrentMedia()?.isVideoType == true) {
                        EventBus.post(MobilePlayEvent(false))
                    }
                    adOpened = true
                    PlayPosManager.getInstance().hideAll()
                }
                setLoadingVisible(false)
                onAdOpenedHook()
            }

            override fun onAdClosed(userEarned: Boolean, earnedType: String, earnedAmount: Int) {
                AppLog.logDebug("UnlockFragment", "onAdClosed userEarned: $userEarned" +
                    " earnedType: $earnedType earnedAmount: $earnedAmount ")
                // Restores video playback only if both the load-time check and the open happened.
                if (adReady && adOpened) {
                    if (PlaybackProvider.getCurrentMedia()?.isVideoType == true) {
                        PlayPosManager.getInstance().notifyMobilePlay(wasPlaying)
                    }
                }
                adClosed = true
                // Both outcomes finish the activity by default; subclasses can tell "ad" apart
                // from a reward that was not earned.
                if (userEarned) {
                    closeAndFinish("ad")
                } else {
                    onRewardNotEarned()
                }
            }

            override fun onAdLoaded() {
                adReady = PlayPosManager.getInstance().isAnyShowing()
                AppLog.logDebug("UnlockFragment", "onAdLoaded.isNotFirstLoadAd =  " + adLoadFailed)
                if (adLoadFailed) {
                    showAdWithLoading()
                }
            }

            override fun onProgress(
                progress: Int,
                max: Int,
            ) {
                // The progress and max arguments are ignored. With the countdown bar at 40 the
                // flag is set, while at 0 or 100 the failure UI is shown at once.
                val progressV =  binding.gradientProgressBar.binding.progressBar.progress
                // Ad still loading while the progress bar is mid-way: show it as soon as it loads
                if (progressV in 1..99) {
                    adLoadFailed = true
                } else {
                    onAdLoadFailed()
                }
            }
        })
        adRequestTime = System.currentTimeMillis()
        adManager?.load()
    }


    private fun startCountDown(millis: Long) {
        // Ticks every 32 ms, so the bar moves smoothly and a pause takes effect quickly.
        countDownTimer = object : CountDownTimer(millis, 32) {
            override fun onTick(l: Long) {
                val activity: Activity? = getActivity()
                // Ticks are skipped once the host activity is gone or finishing, so the binding is
                // not touched then.
                if (activity == null || activity.isFinishing) {
                    return
                }
                elapsedTime = getCountDownTime() - l
                if (paused) {
                    remainingMillis = l
                    this.cancel()
                } else {
                    // With a 5000 ms countdown and l = 3000, the bar gets (2000 * 100 / 5000) = 40
                    // and the label gets ceil(3.0) = "3". A resumed timer starts from
                    // remainingMillis, so l stays the true time left and the bar continues where
                    // it paused.
                    val now = ((getCountDownTime() - l) * 100 / getCountDownTime()).toInt()
                    binding.gradientProgressBar.setProgress(
                        now,
                        Math.ceil(l / 1000.0).toInt().toString()
                    )
                }
            }

            override fun onFinish() {
                AppLog.logInfo("UnlockFragment", "onFinish")
                // A pause or a coin unlock that happened before the end suppresses the automatic
                // ad.
                if (paused) {
                    return
                }
                if (finished) {
                    return
                }
                binding.titleText.visibility = View.GONE
                watchAdDirectly()
                // The values are pinned to their end state so analytics report the full wait.
                elapsedTime = getCountDownTime()
                remainingMillis = 0
            }
        }.start()
    }


    /**
     * unlockWays is "coin" or "ad". The default ignores it and just finishes the activity.
     */
    open fun closeAndFinish(unlockWays: String) {
        activity?.finish()
    }

    open fun onRewardNotEarned() {
        activity?.finish()
    }

    private fun trackClick(action: String?, jumpType: String?) {
        AnalyticsEvent.create()
            .setEventName("Click")
            .action(action)
            .param(
                "position_source",
                if (isCoinOptionVisible()) getAdFailedPositionSource() else getPositionSource()
            )
            .param("jump_type", jumpType)
            .param("stay_duration", elapsedTime.takeIf { it != 0L })
            .param("coin_count", UserSPUtil.getCurrentUserCoins())
            .applyCommonParams()
            .send()
    }

    /**
     * A subclass hook for adding extra parameters to every click event; the default adds nothing.
     */
    open fun EventBuilder.applyCommonParams(): EventBuilder {
        return this
    }

    private fun pauseCountDown() {
        paused = true
    }

    private fun resumeCountDown() {
        // The timer restarts only after a real pause and never once an ad has closed.
        if (paused && !adClosed) {
            paused = false
            startCountDown(remainingMillis)
        }
    }

    private fun getAdFailedPositionSource(): String {
        return getPositionSource() + "_ad_loading_failed"
    }

    private fun isCoinOptionVisible(): Boolean {
        return binding.unlockButton.visibility == View.VISIBLE
    }

    open fun getCoinCost(): Int = 10

    open fun getCountDownTime(): Long = UnlockDownloadCountDownTimeConfig.getConfig().countDownTime

    open fun getUnlockType(): String = "UNLOCK_TYPE_DOWNLOAD"

    // hook
    open fun onAdOpenedHook() {
    }

    open fun onAdLoadFailed() {
        setLoadingVisible(false)
        showAdLoadFailed()
    }
}
