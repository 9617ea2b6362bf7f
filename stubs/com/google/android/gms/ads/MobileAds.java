// Stand-in for the Google Mobile Ads SDK's MobileAds (not rebuilt): initialization finishes at once with
// every adapter ready, and the app-wide mute and volume are kept for the placeholder ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static boolean appMuted;
    private static float appVolume = 1.0f;
    private static boolean mediationInitDisabled;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        InitializationStatus status = new InitializationStatus(!mediationInitDisabled);
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(status));
        }
    }

    public static void disableMediationAdapterInitialization(Context context) {
        mediationInitDisabled = true;
    }

    public static void setAppMuted(boolean muted) {
        appMuted = muted;
    }

    public static void setAppVolume(float volume) {
        appVolume = volume;
    }

    public static boolean isAppMuted() {
        return appMuted;
    }
}
