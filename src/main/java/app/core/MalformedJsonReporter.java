/*
 * Sends its stored message through the target's send method; the target is cast to MessageSink, so
 * any other type throws ClassCastException.
 */
package app.core;

public final class MalformedJsonReporter implements AdListenerCallback {
   public final String message;

   public MalformedJsonReporter(String message) {
      this.message = message;
   }

   @Override
   public final void onEvent(Object target) {
      String text = this.message;
      ((MessageSink)target).send(text);
   }
}
