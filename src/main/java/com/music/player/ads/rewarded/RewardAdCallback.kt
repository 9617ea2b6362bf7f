package com.music.player.ads.rewarded

import app.core.AdListener2
import com.google.android.gms.ads.rewarded.RewardItem

/** The listener a rewarded ad must be given: the ad callbacks plus the earned reward. */
interface RewardAdCallback : AdListener2 {
    fun onUserEarnedReward(rewardItem: RewardItem)
}
