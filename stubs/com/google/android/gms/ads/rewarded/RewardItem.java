// Stand-in for the Google Mobile Ads SDK's RewardItem (not rebuilt).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    RewardItem DEFAULT_REWARD = new RewardItem() {
        @Override
        public int getAmount() {
            return 1;
        }

        @Override
        public String getType() {
            return "reward";
        }
    };

    int getAmount();

    String getType();
}
