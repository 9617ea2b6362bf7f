package com.alvatix.admob.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;

import java.util.List;

import app.core.AdRequestConfig;
import app.core.BannerAdPresenter;
import app.core.BaseCustomEvent;
import app.core.BundleUtils;
import app.core.LoadCallback;
import app.core.MediationBannerAd;
import app.core.MediationConfig;
import app.core.AdSize3;
import app.core.Tag2;

public abstract class CustomEventBannerCompat extends BaseCustomEvent implements CustomEventBanner, MediationBannerAd {
  private View view;
  private Context context;

  @Override
  public void loadBannerAd(@NonNull MediationConfig config,
      @NonNull LoadCallback<MediationBannerAd, Object> listener) {

    BannerAdPresenter callback = new BannerAdPresenter(listener, this) {
      @Override
      public void setView(View view) {
        CustomEventBannerCompat.this.view = view;
      }
    };

    String parameter = BundleUtils.getParameterString(config.getServerParameters());
    AdSize3 size = config.getAdSize();

    requestBannerAd(context, callback, parameter, size, null, null);
  }

  @NonNull @Override public View getView() {
    return this.view;
  }

  @Override
  public void initialize(@NonNull Context context, @NonNull Tag2 appId,
      @NonNull List<AdRequestConfig> serverParameters) {
    this.context = context;
  }

  @Override
  public abstract void onPause();

  @Override
  public abstract void onResume();

  @Override
  public abstract void onDestroy();
}
