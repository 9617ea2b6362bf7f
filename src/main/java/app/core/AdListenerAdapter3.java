/*
 * Relays full-screen ad callbacks to the listener given at construction, each callback mapped to
 * one listener method; a null listener drops every event.
 */
package app.core;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zze;

/**
 * Forwards ad events to an optional {@link LifecycleListener}.
 */
public final class AdListenerAdapter3 extends FullScreenContentCallbackStub {
  /**
   * Null is allowed; every callback then returns without doing anything.
   */
  @Nullable private final LifecycleListener listener;

  public AdListenerAdapter3(@Nullable LifecycleListener listener) {
    this.listener = listener;
  }

  @Override
  public void onAdClicked() {
    LifecycleListener i = listener;
    if (i != null) {
      i.onClick();
    }
  }

  @Override
  public void onAdDismissed() {
    LifecycleListener i = listener;
    if (i != null) {
      i.onDismiss();
    }
  }

  @Override
  public void onAdImpression() {
    LifecycleListener i = listener;
    if (i != null) {
      // Impressions are reported as onShow, while onAdShown below is reported as onResume.
      i.onShow();
    }
  }

  @Override
  public void onAdShown() {
    LifecycleListener i = listener;
    if (i != null) {
      i.onResume();
    }
  }

  @Override
  public void onAdFailedToLoad(zze error) {
    LifecycleListener i = listener;
    if (i != null) {
      i.onFailure(error.æ());
    }
  }
}
