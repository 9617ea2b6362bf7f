/*
 * Full-screen ad of type Reward that requires its listener to be a RewardAdCallback and passes
 * earned rewards to it.
 */
package app.core

import com.google.android.gms.ads.rewarded.RewardItem
import com.music.player.ads.AdType
import com.music.player.ads.rewarded.RewardAdCallback

abstract class RewardedAdBase(placementId: String?): BaseFullScreenAd(placementId) {

    override val adType: AdType
        get() = AdType.Reward

    override fun load(request: AdRequest4) {
        // Throws IllegalStateException before loading when a non-null listener is of another type;
        // a null listener passes.
        checkCallbackType()
        super.load(request)
    }

    private fun checkCallbackType() {
        if (getListener() != null && getListener() !is RewardAdCallback) {
            throw IllegalStateException("AdCallback must be RewardAdCallback")
        }
    }

    fun notifyReward(rewardItem: RewardItem) {
        // Dropped silently when the listener is null or not a RewardAdCallback.
        val callback = getListener()

        if (callback is RewardAdCallback) {
            callback.onUserEarnedReward(rewardItem)
        }
    }

}
