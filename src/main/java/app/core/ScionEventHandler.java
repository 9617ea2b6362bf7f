/*
 * Forwards an ad event from a message map to the measurement runtime, choosing click, impression
 * or generic ad logging from the eventName value. It does nothing unless measurement is allowed
 * for the context.
 */
package app.core;

import android.content.Context;

import java.util.Map;

public final class ScionEventHandler implements MapConsumer {

   private final Context context;

   @Override
   public final void accept(Object obj, Map map) {
       if (!AppRuntime.measurement().isAllowed(this.context)) {
           return;
       }

       Map map2 = map;
       String eventName = (String) map2.get("eventName");
       String eventId = (String) map2.get("eventId");
       // eventName must be present, or hashCode throws. The hash cases match "_aa" (94399), "_ac"
       // (94401) and "_ai" (94407), and equals rejects any other string that shares one of those
       // hashes.
       int hashCode = eventName.hashCode();
       int index = -1;
       switch (hashCode) {
           case 94399:
               if (eventName.equals("_aa")) {
                   index = 2;
               }
               break;
           case 94401:
               if (eventName.equals("_ac")) {
                   index = 0;
               }
               break;
           case 94407:
               if (eventName.equals("_ai")) {
                   index = 1;
               }
               break;
           default:
       }

       switch (index) {
           case 0:
               AppRuntime.measurement().logAdClick(this.context, eventId);
               return;
           case 1:
               AppRuntime.measurement().logAdImpression(this.context, eventId);
               return;
           case 2:
               AppRuntime.measurement().logAdEvent(this.context, eventId);
               return;
           default:
               // Unmatched names leave index at -1 and are only logged.
               AdLog.logError("logScionEvent gmsg contained unsupported eventName");
       }
   }

   public ScionEventHandler(Context context) {
       this.context = context;
   }
}
