/*
 * Supplier that, on each get, wraps the settings from the ad info provider in a new
 * SettingsHandle; the cast assumes that provider type.
 */
package app.core;

public final class SessionInfoProvider implements Supplier2 {

   private final Provider4 adInfoProvider;

   @Override
   public final Object get() {
       LocalSettingListener settings = ((AdInfoProvider) (this.adInfoProvider)).get();
       return new SettingsHandle(settings);
   }

   public SessionInfoProvider(Provider4 adInfoProvider) {
       this.adInfoProvider = adInfoProvider;
   }
}
