/*
 * Gives LarkSelfInterstitialAdActivity its ad manager and tracking manager through one static
 * setter per field, writing directly to its package-visible injected fields.
 */
package com.music.player.ads;

import com.music.player.ads.data.DirectAdManager;

import app.core.AdTrackManager;

public final class ActivityInjector {

    public static void injectAdManager(LarkSelfInterstitialAdActivity target, DirectAdManager adManager) {
        target.adManager = adManager;
    }

    public static void injectAnalytics(LarkSelfInterstitialAdActivity target, AdTrackManager analytics) {
        target.analytics = analytics;
    }
}
