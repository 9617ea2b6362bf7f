/*
 * Supplier that builds an SdkConstantsSource. It takes a Context and an AdManagerImpl from its two
 * providers and asks AppRuntime's loader provider for loader factories. It then wraps the handle
 * of the "getSdkConstants" loader in an SdkConstantsLoader. Each get() call repeats all of these
 * steps.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.internal.ads.zzcgv;

/**
 * Supplies a loader for the SDK constants.
 */
public final class SdkConstantsProvider implements Supplier2 {

  private final Provider4 contextProvider;
  private final Provider4 managerProvider;

  public SdkConstantsProvider(Provider4 contextProvider,
      Provider4 managerProvider) {
    this.contextProvider = contextProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public final SdkConstantsSource get() {
    // The context provider is cast to ContextProvider4, so any other Provider4 here fails with
    // ClassCastException.
    Context context = ((ContextProvider4) contextProvider).provideContext();
    AdManagerImpl manager = (AdManagerImpl) managerProvider.get();

    AdLoaderFactory3 adLoader =
        AppRuntime.getLoaderProvider().createFactory(context, zzcgv.æ(), manager);
    adLoader.newLoader(
        "google.afma.request.getAdDictionary",
         JsonCodecs.DEFAULT,
         JsonCodecs.DEFAULT);

    AdLoaderFactory3 infoFactory =
        AppRuntime.getLoaderProvider().createFactory(context, zzcgv.æ(), manager);

    LoaderHandle sdkConstantsFuture =
        infoFactory.newLoader(
            "google.afma.sdkConstants.getSdkConstants",
            JsonCodecs.DEFAULT,
            JsonCodecs.DEFAULT);

    return new SdkConstantsLoader(context, sdkConstantsFuture);
  }
}
