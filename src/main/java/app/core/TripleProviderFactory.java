/*
 * Each get call pulls a fresh value from each of three providers, casts them to Settings, Tracker
 * and Logger in that order, and wraps them in a new TripleHolder; providers in the wrong order
 * fail with ClassCastException.
 */
package app.core;

public final class TripleProviderFactory implements Provider2 {
   private final Provider4 firstProvider;
   private final Provider4 secondProvider;
   private final Provider4 thirdProvider;

   public TripleProviderFactory(Provider4 first, Provider4 second, Provider4 third) {
      this.firstProvider = first;
      this.secondProvider = second;
      this.thirdProvider = third;
   }

   @Override
   public final Object get() {
      Settings settings = (Settings)this.firstProvider.get();
      Tracker tracker = (Tracker)this.secondProvider.get();
      Logger logger = (Logger)this.thirdProvider.get();
      return new TripleHolder(settings, tracker, logger);
   }
}
