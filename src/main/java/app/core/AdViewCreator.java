/*
 * Builds a web-view-backed ad for a request and response and returns it as a FutureResult. create
 * chains its work on the injected executor: it makes the web view, adds it to an AdWorker, opens a
 * session through the request handler, and wires a callback, reward handler, listener and cache to
 * that session before sizing the view. A flag read once in the constructor decides whether the
 * settings provider reaches the cache. canCreate should gate create, because create reads the
 * response's ad size.
 */
package app.core;

import android.content.Context;
import android.view.View;

import com.google.android.gms.internal.ads.u411;
import com.google.android.gms.internal.ads.zzcgv;

import java.util.concurrent.Executor;

public final class AdViewCreator implements AdCreator {
   private final Context context;
   private final zzcgv adLoader;
   private final AdConfig2 adConfig;
   private final Executor executor;
   private final AbstractRequestHandler requestHandler;
   private final AdRequest3 requestFactory;
   private final SettingsProvider settingsProvider;
   private final boolean isEnabled;

   public AdViewCreator(Context context, zzcgv adLoader, AdConfig2 adConfig, Executor executor, AbstractRequestHandler requestHandler, AdRequest3 requestFactory, SettingsProvider settingsProvider) {
      this.context = context;
      this.adConfig = adConfig;
      this.requestHandler = requestHandler;
      this.executor = executor;
      this.adLoader = adLoader;
      this.requestFactory = requestFactory;
      this.settingsProvider = settingsProvider;
      ConfigFlag flag = FlagKeys.AD_CONFIG_FLAG;
      // Read once at construction, so later flag changes do not affect this instance.
      this.isEnabled = ((Boolean) ServiceHolder3.getInstance().getFlag(flag)).booleanValue();
   }

   @Override
   public final FutureResult create(AdRequest2 request, AdResponse response) {
      AdWorker worker = new AdWorker();
      FutureResult result = u411.Æ(u411.Á(null), ignored -> {
         AdWebView webView = this.requestFactory.createWebView(this.adConfig.config, response, request.requestInfo.adUnit);
         webView.setResponseData(response.responseData);
         worker.addView(this.context, (View) webView);
         AdCallback callback = new AdCallback();
         ServiceRegistry session = this.requestHandler.createSession(new AdRequestConfig2(request, response, null), new Options3(new AdHandler(this.context, this.requestFactory, this.adConfig, this.adLoader, response, callback, webView, this.settingsProvider, this.isEnabled), webView));
         // The AdHandler got the callback before the session existed, so the session is handed to
         // the callback right after it is created.
         callback.setSession(session);
         RewardGmsgHandler.attach(webView, session.getStorage());
         session.getTaskQueue().addListener(new WebViewListener(webView), SharedExecutors.ASYNC);
         // The settings provider is passed only when the flag was on; otherwise null is passed.
         session.getCache().attachWebView(webView, true, this.isEnabled ? this.settingsProvider : null);
         session.getCache();
         return u411.Å(ViewSizeHelper.getSize(webView, response.adSize.width, response.adSize.height), new ResponseCallback(this, webView, response, session), this.executor);
      }, this.executor);
      // worker.complete is registered on the final result and is run through the executor.
      result.addListener(worker::complete, this.executor);
      return result;
   }

   @Override
   public final boolean canCreate(AdRequest2 request, AdResponse response) {
      // Requires a size with a non-null height, which create passes to ViewSizeHelper.
      return response.adSize != null && response.adSize.height != null;
   }
}
