/*
 * Reads WebView cookies with a task built on the runtime's CookieManager for the provided context.
 * The task is tagged WEBVIEW_COOKIE, uses the config from the provider and is given a one-second
 * timeout. An Exception from the future is mapped through EmptyFallbackMapper to EmptyFallback,
 * and get then blocks the calling thread until the future completes.
 */
package app.core;

import android.content.Context;
import android.webkit.CookieManager;

import com.google.android.gms.internal.ads.u2ae;
import com.google.android.gms.internal.ads.zzfib;

import java.util.concurrent.TimeUnit;

public final class WebViewCookieSupplier implements Supplier2 {
   private final DependencyProvider configProvider;
   private final DependencyProvider contextProvider;

   @Override
   public final Object get() {
      u2ae config = (u2ae)this.configProvider.get();
      Context context = (Context)this.contextProvider.get();
      CookieManager cookieManager = AppRuntime.getInstance().getCookieManager(context);
      zzfib taskType = zzfib.WEBVIEW_COOKIE;
      CookieFuture future = TaskBuilder.create(new CookieFetchTask(cookieManager), taskType, config).withTimeout(1L, TimeUnit.SECONDS);
      Class<Exception> exceptionType = Exception.class;
      EmptyFallback fallback = EmptyFallback.INSTANCE;
      // Calling get here makes this supplier synchronous: the caller's thread waits for either the
      // cookie result or the fallback.
      return future.catching(exceptionType, new EmptyFallbackMapper(fallback)).get();
   }

   public WebViewCookieSupplier(DependencyProvider configProvider, DependencyProvider contextProvider) {
      this.configProvider = configProvider;
      this.contextProvider = contextProvider;
   }
}
