package app.core;

import com.google.android.gms.internal.ads.u2ae;

/**
 * Holds a primary and a secondary {@link ConfigSource} together with a {@link SignalSink} and a
 * config.
 */
public abstract class ConfigBundle3 {
  /** Returns the primary {@link ConfigSource}. */
  public abstract ConfigSource getPrimary();

  /** Returns the secondary {@link ConfigSource}. */
  public abstract ConfigSource getSecondary();

  /** Returns the {@link SignalSink}. */
  public abstract SignalSink getSignal();

  /** Returns the {@link u2ae} config. */
  public abstract u2ae getConfig();
}
