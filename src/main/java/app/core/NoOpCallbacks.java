/*
 * Callbacks that ignore close and error-code events. The owner argument is not stored.
 */
package app.core;

final class NoOpCallbacks extends AdEventCallbacks {
   NoOpCallbacks(CallbackOwner owner) {
   }

   @Override
   public final void onAdClosed() {
   }

   @Override
   public final void onErrorCode(int errorCode) {
   }
}
