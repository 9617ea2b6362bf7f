/*
 * Wraps one rewarded ad behind the LoadController calls: load() builds a RewardedAdBase from the
 * subclass, attaches a callback and keeps the ad in rewardAd, while show() either shows a ready ad
 * or sets showAfterLoad and starts a load. The callback passes each ad event to the
 * MainThreadListener given by setListener and records it through AdTrackUtil. It clears rewardAd
 * on a load error, a show failure or a close, so the next load() requests a fresh ad.
 */
package com.music.player.feature.ads.newly.reward

import android.app.Activity
import app.core.AdRequests
import app.core.AppLog
import app.core.LoadController
import app.core.MainThreadListener
import com.google.android.gms.ads.rewarded.RewardItem
import app.core.RewardedAdBase
import com.music.player.ads.rewarded.RewardAdCallback
import app.core.ShowWaitTimer
import com.music.player.ads.config.AdConfigManager
import com.music.player.feature.ads.track.AdTrackUtil

abstract class BaseRewardWrapper(
    private val activity: Activity,
    private val adPos: String,
) : LoadController {

    companion object {
        private const val TAG = "BaseReward"
    }

    /**
     * Non-null from the end of load() until an error, a show failure or a close; while it is set,
     * load() returns at once, so a pending or loaded ad is reused instead of being requested
     * twice.
     */
    private var rewardAd: RewardedAdBase? = null
    private var mainThreadListener: MainThreadListener? = null
    /**
     * Set by show() when no ready ad exists; onAdReady shows the ad once and clears it, while
     * cancel() and reset() clear it but leave the loaded ad in place.
     */
    private var showAfterLoad = false

    override fun load() {
        AppLog.logDebug(TAG, "load rewardAd: $rewardAd ${Thread.currentThread().name}")
        if (rewardAd != null) return
        val newAd = createRewardAd()
        newAd.setListener(object : RewardAdCallback {
            // Reward state lives on this callback object, so each new ad starts with earned false,
            // a null type and amount 0 until onUserEarnedReward fires.
            private var earned = false
            private var earnedType: String? = null
            private var earnedAmount = 0
            override fun onAdReady() {
                AppLog.logDebug(TAG, "onRewardedAdLoaded showAfterLoad: $showAfterLoad ${Thread.currentThread().name} time: ${rewardAd?.loadDuration ?: 0}")
                mainThreadListener?.onAdLoaded()
                if (showAfterLoad) {
                    showAd()
                    showAfterLoad = false
                }
                AdTrackUtil.trackAdFilled(adPos, newAd.extras, rewardAd?.loadDuration ?: 0)
            }

            override fun onError(errCode: Int, errMsg: String?) {
                AppLog.logDebug(TAG, "onRewardedAdFailedToLoad: $errCode ${Thread.currentThread().name}")
                rewardAd = null
                // 1 marks a load failure
                mainThreadListener?.onProgress(1, errCode)
                AdTrackUtil.trackAdLoadFailed(adPos, newAd.extras, errCode, Exception("failed to load, errCode: $errCode, errMsg: $errMsg"), newAd?.loadDuration ?: 0)
            }

            override fun onAdImpression() {
                // Measured from the mark set in show(), so when the ad had to load first, this
                // time includes the load.
                val waitTime = ShowWaitTimer.elapsed("KEY_SHOW_WAIT_TIME")
                AppLog.logDebug(TAG, "onRewardedAdImpression ${Thread.currentThread().name} time: $waitTime")
                mainThreadListener?.onAdImpression()
                AdConfigManager.getInstance().recordDefaultAdShown(adPos)
                AdTrackUtil.trackImpression(adPos, newAd.extras) {
                    it.put("ad_wait_time", waitTime)
                }
            }

            override fun onAdOpened() {
                AppLog.logDebug(TAG, "onRewardedAdOpened ${Thread.currentThread().name}")
                mainThreadListener?.onAdOpened()
                AdTrackUtil.trackOpened(adPos, newAd.extras)
            }

            override fun onAdClicked() {

            }

            override fun onUserEarnedReward(rewardItem: RewardItem) {
                AppLog.logDebug(TAG, "onUserEarnedReward type: ${rewardItem.type} amount: ${rewardItem.amount} ${Thread.currentThread().name}")
                earned = true
                earnedAmount = rewardItem.amount
                earnedType = rewardItem.type
                AdTrackUtil.trackUserEarnedReward(adPos, newAd.extras)
            }

            override fun onAdClosed() {
                AppLog.logDebug(TAG, "onRewardedAdClosed earned: $earned earnedType: $earnedType earnedAmount: $earnedAmount ${Thread.currentThread().name}")
                // A close without a reward reports false, an empty type and 0.
                mainThreadListener?.onAdClosed(earned, earnedType.orEmpty(), earnedAmount)
                AdTrackUtil.trackClosed(adPos, newAd.extras)
                rewardAd = null
            }

            override fun onWarning(errorCode: Int, errMsg: String?) {
                AppLog.logDebug(TAG, "onRewardedAdFailedToShow errorCode: $errorCode ${Thread.currentThread().name}")
                // 2 marks a show failure
                mainThreadListener?.onProgress(2, errorCode)
                AdTrackUtil.trackShowFailed(adPos, newAd.extras, errorCode, Exception("failed to show, errCode: $errorCode, errMsg: $errMsg"))
                rewardAd = null
            }
        })
        newAd.load(AdRequests.create())
        AdTrackUtil.trackRequest(adPos, newAd.extras)
        // From here on, repeated load() or show() calls reuse this instance instead of creating
        // another.
        rewardAd = newAd
    }

    /**
     * Called once for each load() that gets past the rewardAd guard.
     */
    protected abstract fun createRewardAd(): RewardedAdBase

    override fun show() {
        ShowWaitTimer.mark("KEY_SHOW_WAIT_TIME")
        if (isRewardReady()) {
            showAd()
        } else {
            // If a load is already running, load() returns at its guard, and the flag alone makes
            // onAdReady show that ad.
            showAfterLoad = true
            load()
        }
    }

    private fun isRewardReady(): Boolean = rewardAd?.isReady() ?: false

    private fun showAd() {
        rewardAd?.show(activity)
    }

    override fun cancel() {
        showAfterLoad = false
    }

    override fun reset() {
        showAfterLoad = false
    }

    override fun setListener(listener: MainThreadListener?) {
        mainThreadListener = listener
    }
}
