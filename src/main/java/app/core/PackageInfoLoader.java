/*
 * Builds an asynchronous probe result for the stored package name, turning that name into an
 * AdIdJsonModifier on the given executor. A handler for any Throwable builds an AdIdJsonModifier
 * from the same name.
 */
package app.core;

import android.content.pm.PackageInfo;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.u411;

import java.util.concurrent.Executor;

public final class PackageInfoLoader implements BatteryProbe {
  private final AdContextHolder contextHolder;
  private final Executor executor;
  private final String packageName;
  @Nullable private final PackageInfo packageInfo;

  public PackageInfoLoader(
      AdContextHolder contextHolder,
      Executor executor,
      String packageName,
      @Nullable PackageInfo packageInfo,
      int fallbackOwnerType,
      byte[] energyData) {
    this.contextHolder = contextHolder;
    this.executor = executor;
    this.packageName = packageName;
    this.packageInfo = packageInfo;
  }

  @Override
  public final int getType() {
    // Fixed type code, the same on every call.
    return 41;
  }

  @Override
  public final ResultFuture probe() {
    // The same executor is passed for the mapping and for the Throwable handler. Both paths build
    // AdIdJsonModifier from packageName alone, so packageInfo and contextHolder play no part in
    // the result.
    return u411.º(
        u411.Å(
            u411.Á(packageName),
            (Transformer3<String, AdIdJsonModifier>) AdIdJsonModifier::new,
            executor),
        Throwable.class,
        (throwable) -> u411.Á(new AdIdJsonModifier(packageName)),
        executor);
  }
}
