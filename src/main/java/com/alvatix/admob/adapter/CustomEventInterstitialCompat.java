/*
 * Adapts a legacy custom-event interstitial to the mediation Adapter API. initialize stores the
 * Context, loadInterstitialAd wraps the new load callback in an InterstitialAdAdapter and passes
 * one string parsed from the server parameters to the old requestInterstitialAd, and showAd
 * forwards to showInterstitial.
 */
package com.alvatix.admob.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;

import java.util.List;

import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.Adapter;
import app.core.BundleUtils;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.google.android.gms.ads.mediation.MediationAdCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;

public abstract class CustomEventInterstitialCompat extends Adapter
    implements CustomEventInterstitial, MediationInterstitialAd {

  private Context context;

  /**
   * Lifecycle methods stay abstract, so every concrete interstitial must supply them.
   */
  @Override
  public abstract void onPause();

  @Override
  public abstract void onResume();

  @Override
  public abstract void onDestroy();

  @Override
  public void loadInterstitialAd(@NonNull MediationInterstitialAdConfiguration config,
      @NonNull MediationAdLoadCallback<MediationInterstitialAd, MediationAdCallback> callback) {

    InterstitialAdAdapter listener = new InterstitialAdAdapter(callback, this);

    String parameter = BundleUtils.getParameter(config.getServerParameters());

    // The Context comes from initialize, so initialize must be called before loading; the two
    // nulls fill the ad request and extras arguments.
    requestInterstitialAd(context, listener, parameter, null, null);
  }

  @Override
  public void showAd(@NonNull Context context) {
    // The Context given here is not used, because the legacy show call takes no arguments.
    showInterstitial();
  }

  @Override
  public void initialize(@NonNull Context context, @NonNull InitializationCompleteCallback appId,
      @NonNull List<MediationConfiguration> serverParameters) {
    this.context = context;
  }
}
