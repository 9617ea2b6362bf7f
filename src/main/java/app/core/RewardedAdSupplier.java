/*
 * Builds the rewarded ad loader on each get call. It picks the experiment or default client config
 * by a flag. It returns an empty CachedLoader2 when the max-loads flag is zero or less, or when
 * the skip flag is set and no config is enabled. Otherwise it asks the preferences object for a
 * loader result and wraps its ad, handler and info value into a PrefetchingAdLoader on the inline
 * executor.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.internal.ads.zzffu;

public final class RewardedAdSupplier implements Supplier2 {

  private final Provider4 contextProvider;
  private final Provider4 configReaderProvider;
  private final Provider4 preferencesProvider;

  public RewardedAdSupplier(
      Provider4 contextProvider,
      Provider4 configReaderProvider,
      Provider4 preferencesProvider) {
    this.contextProvider = contextProvider;
    this.configReaderProvider = configReaderProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public final ServiceHandle get() {
    Context activity = (Context) contextProvider.get();
    ConfigReader2 configReader2 = (ConfigReader2) configReaderProvider.get();
    Preferences preferences = (Preferences) preferencesProvider.get();

    ClientConfig clientConfig =
        (ServiceHolder3.getInstance().get(FlagKeys.useExperimentConfigFlag))
            ? AppRuntime.getInstance().getConfig().getExperimentConfig()
            : AppRuntime.getInstance().getConfig().getDefaultConfig();
    // A null config counts as disabled, so the check below never dereferences it.
    boolean adsEnabled = clientConfig != null && clientConfig.isEnabled();

    // Fall back to an empty loader when loading is switched off, or when it requires an
    // enabled config and none is enabled.
    if (ServiceHolder3.getInstance().get(FlagKeys.maxLoadsFlag) <= 0
        || (ServiceHolder3.getInstance().get(FlagKeys.skipIfHasAdFlag) && !adsEnabled)) {
      return new CachedLoader2();
    }

    LoadCallback loadCallback = new LoadCallback();
    LoadResult loadResult =
        preferences.newLoader(
            zzffu.Rewarded, activity, configReader2, new RequestFactoryAdapter(loadCallback));

    return new PrefetchingAdLoader(
        new LoaderWrapper(new CachedLoader2()),
        new CachedLoader(loadResult.ad, SharedExecutors.INLINE),
        loadResult.handler,
        loadResult.ad.getInfo().value,
        SharedExecutors.INLINE);
  }
}
