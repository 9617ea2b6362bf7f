package app.core

import com.music.player.ads.AdType
import com.music.player.ads.rewarded.RewardAdCallback

abstract class RewardedAdBase(placementId: String?): BaseFullScreenAd(placementId) {

    override val adType: AdType
        get() = AdType.Reward

    override fun load(request: AdRequest4) {
        checkCallbackType()
        super.load(request)
    }

    private fun checkCallbackType() {
        if (listener != null && listener !is RewardAdCallback) {
            throw IllegalStateException("AdCallback must be RewardAdCallback")
        }
    }

    fun notifyReward(rewardItem: RewardItem) {
        val callback = listener

        if (callback is RewardAdCallback) {
            callback.onUserEarnedReward(rewardItem)
        }
    }

}
