/*
 * Intercepts requests from ad WebViews and tracks each URL with its headers. It passes ordinary
 * requests to the base handler. A request whose file name is mraid.js gets a locally built
 * response instead, using a config string chosen by ad format. Views that are not AdWebView are
 * logged and left unhandled with a null result.
 */
package app.core;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import java.io.File;
import java.util.Collections;
import java.util.Map;

public class MraidWebViewClient extends BaseAdWebViewClient {
   public MraidWebViewClient(AdWebView adWebView, ListenerSet listenerSet, boolean enabled) {
      super(adWebView, listenerSet, enabled);
   }

   @Nullable
   protected final WebResourceResponse shouldInterceptRequest2(WebView view, String url, @Nullable Map<String, String> headers) {
      if (!(view instanceof AdWebView)) {
         AdLog.logWarning("Tried to intercept request from a WebView that wasn't an AdWebView.");
         return null;
      } else {
         AdWebView adWebView = (AdWebView)view;
         if (this.configData != null) {
            this.configData.track(url, headers, 1);
         }

         String fileName = (new File(url)).getName();
         if (!"mraid.js".equalsIgnoreCase(fileName)) {
            if (headers == null) {
               headers = Collections.emptyMap();
            }

            return super.handleRequest(url, headers);
         } else {
            if (adWebView.getAdCache() != null) {
               adWebView.getAdCache().clear();
            }

            ServiceHolder3 holder;
            String configValue;
            // Rewarded is checked before video, so a rewarded video ad takes interstitialFlag.
            if (adWebView.getAdFormat().isRewarded()) {
               holder = ServiceHolder3.getInstance();
               ConfigFlag interstitialFlag = FlagKeys.interstitialFlag;
               configValue = (String)holder.get(interstitialFlag);
            } else if (adWebView.isVideoAd()) {
               holder = ServiceHolder3.getInstance();
               ConfigFlag videoFlag = FlagKeys.videoFlag;
               configValue = (String)holder.get(videoFlag);
            } else {
               holder = ServiceHolder3.getInstance();
               ConfigFlag defaultFlag = FlagKeys.defaultFlag;
               configValue = (String)holder.get(defaultFlag);
            }

            // Runtime initialization runs before the response is built.
            AppRuntime.init();
            return DisplayUtils2.buildResponse(adWebView.getContext(), adWebView.getAdConfig().baseUrl, configValue);
         }
      }
   }
}
