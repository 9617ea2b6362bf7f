/*
 * Gives BaseRewardWrapper a rewarded ad built from the application context and placementId; adPos
 * is only passed to the base class.
 */
package app.core

import android.app.Activity
import com.music.player.ads.rewarded.AdmobRewardedInterstitialAd
import com.music.player.feature.ads.newly.reward.BaseRewardWrapper

class AdmobRewardedWrapper(private val activity: Activity, adPos: String, private val placementId: String) : BaseRewardWrapper(activity, adPos) {
    override fun createRewardAd(): RewardedAdBase {
        return AdmobRewardedInterstitialAd(activity.applicationContext, placementId)
    }
}
