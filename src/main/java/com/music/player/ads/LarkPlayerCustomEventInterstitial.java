/*
 * Interstitial custom event for Google Mobile Ads mediation that delegates loading and showing to
 * InterstitialAdManager with one shared listener. requestInterstitialAd stores the context,
 * mediation listener and placement ID, and showInterstitial reuses those stored values, so it
 * depends on a prior request. Load results are posted to the IO dispatcher before reaching
 * mediation, while open, click and close events are forwarded directly. Impression and
 * show-failure callbacks are left empty, so mediation hears nothing for them.
 */
package com.music.player.ads;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.music.ads.selfbuild.request.AlvatixAdModel;
import com.music.player.ads.base.AdThreadHelper;

import kotlinx.coroutines.Dispatchers;

@Keep
public class LarkPlayerCustomEventInterstitial implements CustomEventInterstitial {

	private final static String TAG = "LarkPlayerCustomEventInterstitial";

	private Context context;
	private CustomEventInterstitialListener customEventInterstitialListener;
	/**
	 * Kept so showInterstitial can pass the same placement ID that was loaded.
	 */
	private String placementId;

	@Override
	public void requestInterstitialAd(Context context, CustomEventInterstitialListener customEventInterstitialListener,
			String placementId, MediationAdRequest serverParameters, Bundle customEventExtras) {
		this.context = context;
		this.customEventInterstitialListener = customEventInterstitialListener;
		this.placementId = placementId;
		InterstitialAdManager.loadAd(context, placementId, listener);
	}

	@Override
	public void showInterstitial() {
		InterstitialAdManager.showAd(context, placementId, listener);
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {

	}

	private InterstitialAdManager.ShowListener listener = new InterstitialAdManager.ShowListener() {

		@Override
		public void onAdImpression() {

		}

		@Override
		public void onAdClicked() {
			customEventInterstitialListener.onAdClicked();
		}

		@Override
		public void onAdFailedToShow(@Nullable Exception e) {

		}

		@Override
		public void onAdClosed() {
			customEventInterstitialListener.onAdClosed();
		}

		@Override
		public void onAdOpened() {
			customEventInterstitialListener.onAdOpened();
		}

		@Override
		public void onAdLoaded(@NonNull String placementId, @NonNull AlvatixAdModel ad, boolean fromCache) {
			// The loaded ad argument is not used here; mediation is only told that loading
			// finished.
			AdThreadHelper.post(Dispatchers.getIO(), () -> handleLoaded());
		}

		@Override
		public void onAdLoadFailed(@NonNull String placementId, @Nullable Exception e) {
			AdThreadHelper.post(Dispatchers.getIO(), () -> handleLoadError(e));
		}

		// Builds an AdError with code 2 and TAG as its domain; a null exception or null message
		// gives "unknown error".
		private void handleLoadError(Exception e) {
			String msg;
			if (e != null && e.getMessage() != null) {
				msg = e.getMessage();
			} else {
				msg = "unknown error";
			}
			customEventInterstitialListener.onAdFailedToLoad(new AdError(2, msg, TAG));
		}

		private void handleLoaded() {
			customEventInterstitialListener.onAdLoaded();
		}
	};
}
