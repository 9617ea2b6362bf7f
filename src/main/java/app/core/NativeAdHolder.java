/*
 * Holds one NativeAdView in an immutable field for later access.
 */
package app.core;

import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdHolder {
  public final NativeAdView view;

  public NativeAdHolder(NativeAdView view) {
    this.view = view;
  }
}
