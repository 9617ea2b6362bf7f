/*
 * Runs a rewarded ad for the "reward_larkcoin" slot and turns its outcome into a coin count. The
 * init block builds an AdmobRewardWrapper only when the slot config has a placement id, and routes
 * the wrapper's listener events to the callbacks set through configureCallbacks. tryShow checks
 * the ad config and AdMob initialization and then loads, and showAd displays the ad. When the ad
 * closes with a reward earned, calculateReward advances the stored watch count and maps it to a
 * coin amount.
 */
package app.core

import android.app.Activity
import com.music.player.ads.config.AdsConfigManager
import com.music.player.module.base.util.UserSPUtil

class LarkCoinRewardManager(val activity: Activity) {

    private var callbacks: RewardCallbacks? = null

    private var loadController: LoadController? = null

    private val tag = "LarkCoinRewardManager"

    /**
     * Without a placement id loadController stays null, and every load, show and cancel call below
     * does nothing.
     */
    init {
        rewardConfig.placementId?.let {
            loadController = AdmobRewardWrapper(activity, "reward_larkcoin", it)
        }
        // The listener reads callbacks at each event, so events arriving after reset or before
        // configureCallbacks reach no handler.
        loadController?.setListener(object : MainThreadListener {
            override fun onAdImpression() {
                callbacks?.onImpression?.invoke()
                AppLog.logDebug(tag, "onAdImpression")
            }

            override fun onAdOpened() {
                callbacks?.onOpened?.invoke()
                AppLog.logDebug(tag, "onAdOpened")
            }

            override fun onAdClosed(userEarned: Boolean, earnedType: String, earnedAmount: Int) {
                AppLog.logDebug(
                    tag,
                    "onAdClosed userEarned: $userEarned earnedType: $earnedType earnedAmount: $earnedAmount"
                )
                // A closed ad without a reward reports 0 and leaves the watch count untouched.
                val reward = if (userEarned) {
                    calculateReward()
                } else 0
                callbacks?.onReward?.invoke(userEarned, reward)
            }

            // Fires onFail with no arguments; failType and errorCode reach only the log.
            override fun onProgress(failType: Int, errorCode: Int) {
                AppLog.logDebug(tag, "onFail  failType: $failType errorCode: $errorCode")
                callbacks?.onFail?.invoke()
            }

            override fun onAdLoaded() {
                callbacks?.onComplete?.invoke()
            }
        })
    }

    /**
     * The count returned by UserSPUtil.increaseLarkCoinAdWatchCount, given needUpdate, selects the
     * reward through the config's getRewardCount; the listener calls this with the default true.
     */
    fun calculateReward(needUpdate: Boolean? = true): Int {
        val count = UserSPUtil.increaseLarkCoinAdWatchCount(needUpdate)
        val reward = rewardConfig.getRewardCount(count)
        AppLog.logDebug(tag, "reward=$reward--count=$count")
        return reward
    }

    /**
     * Callbacks are dropped before cancelling, so any event raised during cancel finds no handler.
     */
    fun reset() {
        callbacks = null
        loadController?.cancel()
    }

    fun isEnabled(): Boolean = rewardConfig.hasWatchesLeft()

    /**
     * Builds a fresh RewardCallbacks each time, so handlers not set by the builder are null
     * afterwards instead of kept from earlier calls.
     */
    fun configureCallbacks(callbackBuilder: Transformer2<in RewardCallbacks, UnitObject>) {
        val cs = RewardCallbacks()
        callbackBuilder.invoke(cs)
        callbacks = cs
    }

    fun showAd() {
        loadController?.show()
    }

    /**
     * Loading starts only when the slot config allows it and AdMob is initialized; nothing is
     * displayed here, display happens in showAd.
     */
    fun tryShow() {
        if (isAdAvailable()
            && AdMobUtil.isInitialized()
        ) {
            loadAd()
        } else {
            AppLog.logDebug(tag, "trigger need not show")
        }
    }

    private fun isAdAvailable(): Boolean {
        return AdsConfigManager.getInstance().isAdValidNoChecks(
            activity.applicationContext,
            "reward_larkcoin"
        )
    }

    private fun loadAd() {
        callbacks?.onLoad?.invoke()
        loadController?.load()
    }

    /**
     * Looked up from AdsConfigManager on every access, so config changes are seen at once; the
     * cast throws if the slot holds another config type.
     */
    private val rewardConfig: LarkCoinRewardAdConfig
        get() = AdsConfigManager.getInstance()
            .getAdConfigByAdPos("reward_larkcoin") as LarkCoinRewardAdConfig

    /**
     * Each function below replaces one stored handler; a handler left unset stays null and its
     * event is skipped.
     */
    class RewardCallbacks {
        var onImpression: NoArgFunction<UnitObject>? = null
            private set
        var onComplete: NoArgFunction<UnitObject>? = null
            private set

        var onReward: BinaryFunction<Boolean, Int, UnitObject>? = null
            private set
        var onOpened: NoArgFunction<UnitObject>? = null
            private set
        var onFail: NoArgFunction<UnitObject>? = null
            private set

        var onLoad: NoArgFunction<UnitObject>? = null
            private set

        fun onReward(action: BinaryFunction<Boolean, Int, UnitObject>) {
            onReward = action
        }

        fun onOpened(action: NoArgFunction<UnitObject>) {
            onOpened = action
        }

        fun onFail(action: NoArgFunction<UnitObject>) {
            onFail = action
        }

        fun onComplete(action: NoArgFunction<UnitObject>) {
            onComplete = action
        }

        fun onLoad(action: NoArgFunction<UnitObject>) {
            onLoad = action
        }

        fun onImpression(action: NoArgFunction<UnitObject>) {
            onImpression = action
        }
    }
}
