// Stand-in for the Google Mobile Ads SDK's AppOpenAd (not rebuilt): load always delivers a placeholder
// ad; show puts it full screen (see PlaceholderScreen).
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.PlaceholderScreen;
import com.google.android.gms.ads.ResponseInfo;

public class AppOpenAd {
    private final PlaceholderScreen screen = new PlaceholderScreen();

    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) {
        PlaceholderScreen.deliver(() -> callback.onAdLoaded(new AppOpenAd()));
    }

    public ResponseInfo getResponseInfo() {
        return screen.getResponseInfo();
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        screen.setCallback(callback);
    }

    public void show(Activity activity) {
        screen.show(activity, null);
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
