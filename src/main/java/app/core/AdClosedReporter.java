/*
 * Reports that an app open ad was closed, with its show time and a reason code. On each call the
 * adClosedEventFlag setting picks the path: a ClientEvent handed to the listener, or a builder
 * from the factory that sends itself. Both paths carry the same ad unit id, show_time, ad_format
 * and acr fields.
 */
package app.core;

public final class AdClosedReporter {
   private final EventFactory factory;
   private final Listener3 listener;
   private final AdRequest2 adRequest;

   public final void reportAdClosed(long showTime, int reason) {
      if(((Boolean)ServiceHolder3.getInstance().get(FlagKeys.adClosedEventFlag)).booleanValue()) {
         Listener3 eventListener = this.listener;
         ClientEvent event = ClientEvent.create("ad_closed");
         event.setAdUnitId(this.adRequest.request.request);
         event.put("show_time", String.valueOf(showTime));
         event.put("ad_format", "app_open_ad");
         // The acr value is the close reason turned into a short code by toAcrValue.
         event.put("acr", toAcrValue(reason));
         eventListener.report(event);
      } else {
         EventBuilder builder = this.factory.newBuilder();
         builder.setAdUnitId(this.adRequest.request.request);
         builder.put("action", "ad_closed");
         builder.put("show_time", String.valueOf(showTime));
         builder.put("ad_format", "app_open_ad");
         builder.put("acr", toAcrValue(reason));
         builder.send();
      }

   }

   public AdClosedReporter(EventFactory factory, AdRequest2 adRequest, Listener3 listener) {
      this.listener = listener;
      this.factory = factory;
      this.adRequest = adRequest;
   }

   /**
    * Reasons are shifted down by one, so reasons 1 to 5 map to "h", "bb", "cc", "cb" and "ac". For
    * example, reason 3 becomes case 2 and gives "cc". Reason 0, negative reasons and reasons above
    * 5 all fall to "u".
    */
   private static String toAcrValue(int reason) {
      switch(reason - 1) {
      case 0:
         return "h";
      case 1:
         return "bb";
      case 2:
         return "cc";
      case 3:
         return "cb";
      case 4:
         return "ac";
      default:
         return "u";
      }
   }
}
