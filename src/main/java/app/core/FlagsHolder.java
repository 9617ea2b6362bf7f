/*
 * Exposes boolean flags through static methods that all read from one shared FlagsHolder instance.
 * The constructor wraps a new FlagsImpl with two u134 helper calls and keeps the result, and
 * getFlags casts what that returns to Flags.
 */
package app.core;

public final class FlagsHolder implements FlagsSupplier {
  private static final FlagsHolder INSTANCE = new FlagsHolder();
  private final FlagsSupplier memoized;

  public FlagsHolder() {
    FlagsSupplier flagsSupplier = com.google.android.gms.internal.measurement.u134.£(new FlagsImpl());
    this.memoized = com.google.android.gms.internal.measurement.u134.¢(flagsSupplier);
  }

  public static boolean initialize() {
    INSTANCE.getFlags().initialize();
    // Always returns true once initialize has been called on the flags.
    return true;
  }

  public static boolean isLoggingEnabled() {
    return INSTANCE.getFlags().isLoggingEnabled();
  }

  public static boolean isTrackingEnabled() {
    return INSTANCE.getFlags().isTrackingEnabled();
  }

  public static boolean isFeatureEnabled() {
    return INSTANCE.getFlags().isFeatureEnabled();
  }

  public static boolean isDiagnosticsEnabled() {
    return INSTANCE.getFlags().isDiagnosticsEnabled();
  }

  @Override
  public final Flags getFlags() {
    return (Flags) this.memoized.getFlags();
  }
}
