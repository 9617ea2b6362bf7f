/*
 * Builds a new AdLoadSession on each provide call from a fixed context, ad size and ad unit id
 * plus objects drawn from providers. The constructor wires a provider graph once: the context and
 * ad size are wrapped as instance providers, and the event hub, signals, request and loader
 * providers are wrapped by CachingProvider. provide then reads the loader and event hub from that
 * graph and the SDK info from the app component.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.internal.ads.zzcgv;

final class AdLoaderFactory implements AdLoaderProvider {
  private final AdLoaderFactory selfRef = this;

  private final Provider contextProvider;
  private final Provider adSizeProvider;
  private final Provider adUnitProvider;
  private final Provider signalsProvider;
  private final Provider requestProvider;
  private final Provider loaderProvider;
  private final String adUnitId;
  private final Context context;
  private final zzq adSize;

  @Override
  public final AdLoadSession provide() {
    AdRequestLoader loader = (AdRequestLoader) loaderProvider.get();
    AppEventHub eventHub = (AppEventHub) adUnitProvider.get();
    zzcgv info = AppComponent.getAppModule(component).getSdkInfo();
    // The SDK info goes straight into the session, so it is checked before construction rather
    // than left for the session to meet as null.
    Preconditions.checkNotNull(info);
    return new AdLoadSession(
        context,
        adSize,
        adUnitId,
        loader,
        eventHub,
        info);
  }

  private final AppComponent component;

  AdLoaderFactory(AppComponent component, Context context, String adUnitId, zzq adSize, LoaderComponentBuilder ctp) {
    this.component = component;
    this.context = context;
    this.adSize = adSize;
    this.adUnitId = adUnitId;
    this.contextProvider = InstanceProvider.of(context);
    this.adSizeProvider = InstanceProvider.of(adSize);

    AppEventHubFactory eventHubFactory = new AppEventHubFactory(AppComponent.getSignalProvider(component));
    // This same provider is handed to the loader factory below and read again in provide, so the
    // session and its loader draw from one event hub source.
    this.adUnitProvider = CachingProvider.wrap(eventHubFactory);
    this.signalsProvider = CachingProvider.wrap(SignalCollectorFactory.create());
    this.requestProvider = CachingProvider.wrap(RequestFactory.create());
    // The loader factory receives the provider fields by value, so every provider it takes must
    // already be assigned at this point; moving this call earlier would pass nulls.
    this.loaderProvider = CachingProvider.wrap(new AdRequestLoaderFactory(
        this.contextProvider,
        AppComponent.getMainExecutorProvider(component),
        this.adSizeProvider,
        AppComponent.getComponentProvider(component),
        this.adUnitProvider,
        this.signalsProvider,
        DefaultFactory.create(),
        this.requestProvider));
  }
}
