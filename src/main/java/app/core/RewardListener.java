package app.core;

import androidx.annotation.NonNull;

/**
 * Receives the reward once the user has earned it from a rewarded ad.
 */
public interface RewardListener {
    /**
     * Called when the user has successfully earned a reward from interaction with a rewarded ad.
     *
     * @param rewardItem The reward item.
     */
    void onUserEarnedReward(@NonNull AdReward rewardItem);
}
