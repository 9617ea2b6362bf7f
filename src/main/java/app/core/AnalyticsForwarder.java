package app.core;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Forwards {@link #onEvent(String, Bundle)} to the analytics client under the "clx" origin.
 */
public class AnalyticsForwarder implements AnalyticsListener {

  private final static String ORIGIN = "clx";

  @NonNull private final AnalyticsClient analytics;

  public AnalyticsForwarder(@NonNull AnalyticsClient analytics) {
    this.analytics = analytics;
  }

  /**
   * Every event is logged under the fixed "clx" origin; params may be null and are passed on
   * unchanged.
   */
  @Override
  public void onEvent(@NonNull String eventName, @Nullable Bundle params) {
    analytics.logEvent(ORIGIN, eventName, params);
  }
}
