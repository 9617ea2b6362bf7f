/*
 * Passes ad request signals through unchanged after logging them as indented JSON.
 */
package app.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class SignalsLogger implements SignalTransformer {
   public static final SignalsLogger INSTANCE = new SignalsLogger();

   @Override
   public final Object transform(Object input) throws JSONException {
      JSONObject signals = (JSONObject)input;
      DebugLogger.logLongMessage("Ad request signals:");
      // toString(2) indents nested levels by two spaces; its JSONException propagates out of
      // transform.
      DebugLogger.logLongMessage(signals.toString(2));
      return signals;
   }

   private SignalsLogger() {
   }
}
