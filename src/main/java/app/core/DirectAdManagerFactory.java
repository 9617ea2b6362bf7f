/*
 * Creates DirectAdManager instances from two injected factories, one for the config manager and
 * one for the track manager.
 */
package app.core;

import com.music.player.ads.data.DirectAdManager;

public final class DirectAdManagerFactory implements Factory {
   private final Factory<AdConfigManager> adConfigManagerFactory;
   private final Factory<AdTrackManager> adTrackManagerFactory;

   public DirectAdManagerFactory(Factory<AdConfigManager> adConfigManagerFactory, Factory<AdTrackManager> adTrackManagerFactory) {
      this.adConfigManagerFactory = adConfigManagerFactory;
      this.adTrackManagerFactory = adTrackManagerFactory;
   }

   /**
    * Equivalent to calling the constructor with the same two factories.
    */
   public static DirectAdManagerFactory create(Factory<AdConfigManager> adConfigManagerFactory, Factory<AdTrackManager> adTrackManagerFactory) {
      return new DirectAdManagerFactory(adConfigManagerFactory, adTrackManagerFactory);
   }

   @Override
   public DirectAdManager get() {
      // Each call asks both factories afresh, config manager first, so every DirectAdManager gets
      // whatever instances those factories hand out at that moment.
      return new DirectAdManager(this.adConfigManagerFactory.get(), this.adTrackManagerFactory.get());
   }
}
