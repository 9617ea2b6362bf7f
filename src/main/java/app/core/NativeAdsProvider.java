/*
 * Builds a new NativeAdsHolder on every get call from three maps, an extra provider and the native
 * ad assets.
 */
package app.core;

import java.util.Map;

public final class NativeAdsProvider implements Supplier2 {
  private final Provider4 firstMapProvider;
  private final Provider4 secondMapProvider;
  private final Provider4 thirdMapProvider;
  private final Provider4 extraProvider;
  private final Provider4 assetsProvider;

  public NativeAdsProvider(Provider4 firstMapProvider,
                           Provider4 secondMapProvider,
                           Provider4 thirdMapProvider,
                           Provider4 extraProvider,
                           Provider4 assetsProvider) {
    this.firstMapProvider = firstMapProvider;
    this.secondMapProvider = secondMapProvider;
    this.thirdMapProvider = thirdMapProvider;
    this.extraProvider = extraProvider;
    this.assetsProvider = assetsProvider;
  }

  @Override
  public final Object get() {
    // The map providers must be MapProvider instances and the assets provider an AdAssetsProvider,
    // or these casts throw ClassCastException.
    Map firstMap = ((MapProvider) firstMapProvider).get();
    Map secondMap = ((MapProvider) secondMapProvider).get();
    Map thirdMap = ((MapProvider) thirdMapProvider).get();
    // Unlike the other inputs, the extra provider is passed on without being resolved.
    Provider4 extraProvider = this.extraProvider;
    NativeAdAssets2 assets = ((AdAssetsProvider) assetsProvider).getAssets();
    return new NativeAdsHolder(firstMap, secondMap, thirdMap, extraProvider, assets);
  }
}
