/*
 * Applies one key-named command to the ad cache of an AdWebView target.
 */
package app.core;

import java.util.Map;

final class PlaybackEventHandler implements MapConsumer {
   @Override
   public final void consume(Object target, Map params) {
      AdWebView webView = (AdWebView)target;
      // Only keys are checked; if several are present, start wins over stop, and stop over cancel.
      if(params.keySet().contains("start")) {
         webView.getAdCache().start();
      } else if(params.keySet().contains("stop")) {
         webView.getAdCache().stop();
      } else if(params.keySet().contains("cancel")) {
         webView.getAdCache().cancel();
      }

   }
}
