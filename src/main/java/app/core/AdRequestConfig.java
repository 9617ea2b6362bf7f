package app.core;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdFormat;

public class AdRequestConfig {
  private final AdFormat format;
  private final Bundle bundle;

  /**
   * Builds a new AdRequestConfig.
   *
   * @param format The ad format.
   * @param bundle Additional fields.
   */
  public AdRequestConfig(
      @NonNull AdFormat format,
      @NonNull Bundle bundle
      ) {
    // Both values are stored as given. The NonNull annotations are not checked at runtime, and the
    // bundle is not copied.
    this.format = format;
    this.bundle = bundle;
  }
}
