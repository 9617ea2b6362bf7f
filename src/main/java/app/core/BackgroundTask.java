/*
 * Task whose background step sets the inherited buffer's data to null and then returns null.
 */
package app.core;

public final class BackgroundTask extends TaskBase {
   public BackgroundTask(JsonEventBuffer buffer, byte[] data) {
       super(buffer, null);
   }

   @Override
   protected final Object doInBackground(Object[] params) {
       buffer.setData(null);
       return null;
   }
}
