package com.alvatix.admob.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.mediation.customevent.CustomEventNative;

import java.util.List;

import app.core.AdRequestConfig;
import app.core.BaseCustomEvent;
import app.core.BaseAdWrapper;
import app.core.BundleUtils;
import app.core.LoadCallback;
import app.core.NativeAdAdapter;
import app.core.NativeMediationAdConfiguration;
import app.core.Tag2;

public abstract class CustomEventNativeCompat extends BaseCustomEvent implements CustomEventNative {

  private Context context;

  @Override
  public abstract void onPause();

  @Override
  public abstract void onResume();

  @Override
  public abstract void onDestroy();

  @Override
  public void initialize(@NonNull Context context, @NonNull Tag2 appId,
      @NonNull List<AdRequestConfig> serverParameters) {
    this.context = context;
  }

  @Override
  public void loadNativeAd(@NonNull NativeMediationAdConfiguration config,
      @NonNull LoadCallback<BaseAdWrapper, Object> listener) {

    NativeAdAdapter callback = new NativeAdAdapter(listener);

    String parameter = BundleUtils.getParameterString(config.getServerParameters());
    requestNativeAd(context, callback, parameter, null, null);
  }
}
