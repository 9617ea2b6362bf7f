package com.alvatix.admob.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;

import java.util.List;

import app.core.AdPresenter;
import app.core.AdRequestConfig;
import app.core.BaseCustomEvent;
import app.core.BundleUtils;
import app.core.CustomMediationAdConfiguration;
import app.core.InterstitialAdAdapter;
import app.core.LoadCallback;
import app.core.Tag2;

public abstract class CustomEventInterstitialCompat extends BaseCustomEvent
    implements CustomEventInterstitial, AdPresenter {

  private Context context;

  @Override
  public abstract void onPause();

  @Override
  public abstract void onResume();

  @Override
  public abstract void onDestroy();

  @Override
  public void loadInterstitialAd(@NonNull CustomMediationAdConfiguration config,
      @NonNull LoadCallback<AdPresenter, Object> callback) {

    InterstitialAdAdapter listener = new InterstitialAdAdapter(callback, this);

    String parameter = BundleUtils.getParameterString(config.getServerParameters());

    requestInterstitialAd(context, listener, parameter, null, null);
  }

  @Override
  public void showAd(@NonNull Context context) {
    showInterstitial();
  }

  @Override
  public void initialize(@NonNull Context context, @NonNull Tag2 appId,
      @NonNull List<AdRequestConfig> serverParameters) {
    this.context = context;
  }
}
