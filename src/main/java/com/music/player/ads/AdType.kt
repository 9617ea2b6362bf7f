/*
 * Lists ad formats with a name and integer value: Native to RewardInterstitial use 0 to 6, Unknown
 * uses -1.
 */
package com.music.player.ads

enum class AdType(val typeName: String, val typeValue: Int) {
    Native("native", 0),
    Banner("banner", 1),
    Reward( "reward", 2),
    Interstitial("interstitial", 3),
    MediumRect("mediumRect", 4),
    AppOpen("appOpen", 5),
    RewardInterstitial("rewardInterstitial", 6),

    Unknown("unknown", -1)
}
