/*
 * Callback that hands its stored request to the listener's onRequest; the listener must be an
 * AdEventListener7, or the cast throws.
 */
package app.core;

public final class ConsumerAdapter implements AdListenerCallback {
   public final AdRequest2 request;

   public ConsumerAdapter(AdRequest2 request) {
      this.request = request;
   }

   @Override
   public final void accept(Object listener) {
      AdRequest2 current = this.request;
      ((AdEventListener7)listener).onRequest(current);
   }
}
