/*
 * Runnable that, when run, dispatches the stored JSON object to the stored web view as an
 * "AFMA_updateActiveView" event, so the dispatch can be handed to an executor or handler.
 */
package app.core;

import org.json.JSONObject;

public final class ActiveViewUpdater implements Runnable {
   public final AdWebView view;
   public final JSONObject json;

   public ActiveViewUpdater(AdWebView adWebView, JSONObject jSONObject) {
      this.view = adWebView;
      this.json = jSONObject;
   }

   @Override
   public final void run() {
      view.dispatchEvent("AFMA_updateActiveView", json);
   }
}
