/*
 * Supplier that, on each get, builds a new CompositeValue from the current values of two
 * providers.
 */
package app.core;

public final class CompositeProvider3 implements Supplier2 {

   private final Provider4 dynamicLinksProvider;
   private final Provider4 adapterProvider;

   public CompositeProvider3(Provider4 adapterInfoProvider, Provider4 dynamicLinksProvider) {
       this.dynamicLinksProvider = dynamicLinksProvider;
       this.adapterProvider = adapterInfoProvider;
   }

   @Override
   public final Object get() {
       // Both casts assume the concrete provider types; the constructor takes the adapter provider
       // first and the dynamic links provider second.
       SettingsSource adapterInfo = ((ProviderAdapter2) (this.adapterProvider)).get();
       LinkSource dynamicLinks = ((DynamicLinksFactory) (this.dynamicLinksProvider)).get();
       return new CompositeValue(adapterInfo, dynamicLinks);
   }
}
