/*
 * Bridges a legacy custom-event banner onto the mediation Adapter API: initialize keeps the
 * Context, loadBannerAd passes one string parsed from the server parameters to the old
 * requestBannerAd, and a presenter wrapping the new load callback hands back the rendered View,
 * which getView then returns.
 */
package com.alvatix.admob.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;

import java.util.List;

import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.Adapter;
import app.core.BundleUtils;
import com.google.android.gms.ads.mediation.MediationAdCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;

public abstract class CustomEventBannerCompat extends Adapter implements CustomEventBanner, MediationBannerAd {
  /**
   * Written only through the presenter's setView, so it stays null until a banner view has been
   * delivered.
   */
  private View view;
  private Context context;

  @Override
  public void loadBannerAd(@NonNull MediationBannerAdConfiguration config,
      @NonNull MediationAdLoadCallback<MediationBannerAd, MediationAdCallback> listener) {

    // The anonymous override routes the delivered view into this adapter's field, the same one
    // getView reads.
    BannerAdPresenter callback = new BannerAdPresenter(listener, this) {
      @Override
      public void setView(View view) {
        CustomEventBannerCompat.this.view = view;
      }
    };

    String parameter = BundleUtils.getParameter(config.getServerParameters());
    AdSize size = config.getAdSize();

    // Uses the Context stored by initialize, so initialize must run first; the two nulls fill the
    // legacy ad request and custom extras arguments.
    requestBannerAd(context, callback, parameter, size, null, null);
  }

  @NonNull @Override public View getView() {
    return this.view;
  }

  @Override
  public void initialize(@NonNull Context context, @NonNull InitializationCompleteCallback appId,
      @NonNull List<MediationConfiguration> serverParameters) {
    this.context = context;
  }

  @Override
  public abstract void onPause();

  @Override
  public abstract void onResume();

  @Override
  public abstract void onDestroy();
}
