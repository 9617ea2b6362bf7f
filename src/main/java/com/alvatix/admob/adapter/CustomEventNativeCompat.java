/*
 * Adapts a legacy custom-event native ad to the mediation Adapter API: initialize keeps the
 * Context, and loadNativeAd wraps the load callback in a NativeAdAdapter before calling the old
 * requestNativeAd with one string parsed from the server parameters. The NativeAdAdapter receives
 * only the callback, not this adapter instance.
 */
package com.alvatix.admob.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.mediation.customevent.CustomEventNative;

import java.util.List;

import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.Adapter;
import app.core.BundleUtils;
import com.google.android.gms.ads.mediation.MediationAdCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;

public abstract class CustomEventNativeCompat extends Adapter implements CustomEventNative {

  private Context context;

  @Override
  public abstract void onPause();

  @Override
  public abstract void onResume();

  @Override
  public abstract void onDestroy();

  @Override
  public void initialize(@NonNull Context context, @NonNull InitializationCompleteCallback appId,
      @NonNull List<MediationConfiguration> serverParameters) {
    this.context = context;
  }

  @Override
  public void loadNativeAd(@NonNull MediationNativeAdConfiguration config,
      @NonNull MediationAdLoadCallback<Object, MediationAdCallback> listener) {

    NativeAdAdapter callback = new NativeAdAdapter(listener);

    String parameter = BundleUtils.getParameter(config.getServerParameters());
    // Depends on initialize having stored the Context first; the two nulls fill the ad request and
    // extras arguments.
    requestNativeAd(context, callback, parameter, null, null);
  }
}
