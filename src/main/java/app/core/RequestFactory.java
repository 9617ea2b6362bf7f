/*
 * Builds a new AdRequest3 on each get, filling it from the held providers plus a new ResultHolder
 * and a ComponentPair from ComponentPair.create. The values are fetched in the order of the
 * AdRequest3 constructor arguments.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.internal.ads.zzcgv;

public final class RequestFactory
  implements Supplier2
{
  private final Provider4 resultHolderProvider;
  private final Provider4 contextProvider;
  private final Provider4 loaderProvider;
  private final Provider4 clockProvider;
  private final Provider4 adInfoProvider;
  private final Provider4 componentPairProvider;
  private final Provider4 listenerSetProvider;
  private final Provider4 analyticsProvider;
  
  public RequestFactory(Provider4 resultHolderProvider, Provider4 contextProvider, Provider4 loaderProvider, Provider4 clockProvider, Provider4 adInfoProvider, Provider4 componentPairProvider, Provider4 listenerSetProvider, Provider4 analyticsProvider)
  {
    this.resultHolderProvider = resultHolderProvider;
    this.contextProvider = contextProvider;
    this.loaderProvider = loaderProvider;
    this.clockProvider = clockProvider;
    this.adInfoProvider = adInfoProvider;
    this.componentPairProvider = componentPairProvider;
    this.listenerSetProvider = listenerSetProvider;
    this.analyticsProvider = analyticsProvider;
  }
  
  @Override
  public final Object get()
  {
    // Created here on every call rather than read from a provider.
    ResultHolder resultHolder = new ResultHolder();
    Context context = (Context)contextProvider.get();
    Loader2 loader = (Loader2)loaderProvider.get();
    Clock clock = (Clock)clockProvider.get();
    // Unlike the others, this provider is cast to AdInfoProvider and asked for getAdInfo directly,
    // so it must be of that type or the cast throws ClassCastException.
    zzcgv adInfo = ((AdInfoProvider)adInfoProvider).getAdInfo();
    ComponentPair componentPair = ComponentPair.create();
    ListenerSet listenerSet = (ListenerSet)listenerSetProvider.get();
    return new AdRequest3(resultHolder, context, loader, clock, adInfo, componentPair, listenerSet, (Analytics2)analyticsProvider.get());
  }
}
