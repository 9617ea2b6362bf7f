/*
 * Casts the target to AdWebView and tells the shared AppRuntime a web view is ready.
 */
package app.core;

import java.util.Map;

final class ParamsListener implements MapConsumer {
   @Override
   public final void accept(Object target, Map params) {
      AdWebView webView = (AdWebView)target;
      AppRuntime.getInstance().onWebViewReady();
   }
}
