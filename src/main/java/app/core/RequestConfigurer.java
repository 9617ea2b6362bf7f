package app.core;

import com.google.android.gms.internal.ads.u1e0;

/** Configures an {@link u1e0}. */
public interface RequestConfigurer {
  /**
   * Implementations write their request settings into the given builder.
   */
  void configure(u1e0 builder);
}
