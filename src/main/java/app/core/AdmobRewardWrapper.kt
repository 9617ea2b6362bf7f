/*
 * Plugs AdmobRewardedAd into the base reward wrapper: createRewardAd builds one for the stored
 * placement ID, handing it the application context instead of the activity.
 */
package app.core

import android.app.Activity
import com.music.player.ads.rewarded.AdmobRewardedAd
import com.music.player.feature.ads.newly.reward.BaseRewardWrapper

class AdmobRewardWrapper(
    private val activity: Activity,
    adPos: String,
    private val placementId: String
) : BaseRewardWrapper(activity, adPos) {


    override fun createRewardAd(): RewardedAdBase {
        return AdmobRewardedAd(activity.applicationContext, placementId)
    }
}
