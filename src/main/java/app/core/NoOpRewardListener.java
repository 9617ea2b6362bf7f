/*
 * A singleton RewardListener whose callback ignores every reward it receives.
 */
package app.core;

public final class NoOpRewardListener implements RewardListener {
   public static final NoOpRewardListener INSTANCE = new NoOpRewardListener();

   private NoOpRewardListener() {
   }

   @Override
   public final void onUserEarnedReward(RewardItem rewardItem) {
   }
}
