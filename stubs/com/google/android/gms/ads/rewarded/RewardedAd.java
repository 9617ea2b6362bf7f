// Stand-in for the Google Mobile Ads SDK's RewardedAd (not rebuilt): load always delivers a placeholder
// ad; show puts it full screen and grants the reward when it has been shown to its end.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.PlaceholderScreen;
import com.google.android.gms.ads.ResponseInfo;

public class RewardedAd {
    private final PlaceholderScreen screen = new PlaceholderScreen();

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        PlaceholderScreen.deliver(() -> callback.onAdLoaded(new RewardedAd()));
    }

    public RewardItem getRewardItem() {
        return RewardItem.DEFAULT_REWARD;
    }

    public ResponseInfo getResponseInfo() {
        return screen.getResponseInfo();
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        screen.setCallback(callback);
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        screen.show(activity, () -> listener.onUserEarnedReward(getRewardItem()));
    }
}
