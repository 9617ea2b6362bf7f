/*
 * Forwards visibility results to an AdWebView as an onAdVisibilityChanged event whose isVisible
 * parameter is "1" when visible and "0" otherwise.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

public final class AdVisibilityListener implements ResultCallback12 {
   public final AdWebView webView;

   public AdVisibilityListener(AdWebView webView) {
      this.webView = webView;
   }

   @Override
   public final void onResult(VisibilityState state) {
      JsWebBridge bridge = this.webView;
      Map params = new HashMap();
      params.put("isVisible", state.visible ? "1" : "0");
      bridge.sendEvent("onAdVisibilityChanged", params);
   }
}
