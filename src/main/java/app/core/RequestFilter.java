/*
 * Decides whether an ad request can be handled here and loads it asynchronously. shouldFilter
 * requires non-null response content and the fetcher's approval. load runs on the callback
 * executor: it builds a request config and a task holding the response content plus a deferred
 * fetch step, then has the component provider create a loader for them and executes it. The static
 * accessors expose the component provider and timeout helper to other classes in the package.
 */
package app.core;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class RequestFilter implements AdRequestHandler {
  private final ComponentProvider componentProvider;
  private final RequestFetcher requestFetcher;
  private final Response2 timeoutHelper;
  private final ScheduledExecutorService scheduler;
  private final CallbackExecutorService callbackExecutor;

  @Override
  public final boolean shouldFilter(AdRequest2 request, AdRequest3 filterConfig) {
    return request.details.response.getContent() != null && this.requestFetcher.canFetch(request, filterConfig);
  }

  @Override
  public final FutureResult load(AdRequest2 request, AdRequest3 filterConfig) {
    CallbackExecutorService executor = this.callbackExecutor;
    return executor.submitCallable(() -> {
      ComponentProvider provider = this.componentProvider;
      AdRequestConfig2 requestConfig = new AdRequestConfig2(request, filterConfig, null);
      // The fetch starts only when this lambda is invoked, not when load runs. Its result,
      // filterConfig.timeoutSeconds in seconds and the scheduler go to u411.Ç, and that result
      // goes with a FetchResultHandler and the callback executor to u411.Ê.
      TaskWithCallback task = new TaskWithCallback(request.details.response.getContent(), () ->
          com.google.android.gms.internal.ads.u411.Ê(
              com.google.android.gms.internal.ads.u411.Ç(this.requestFetcher.fetch(request, filterConfig),
                  filterConfig.timeoutSeconds, TimeUnit.SECONDS, this.scheduler),
              new FetchResultHandler(this), this.callbackExecutor));
      return provider.createLoader(requestConfig, task).execute();
    });
  }

  public RequestFilter(ComponentProvider componentProvider, RequestFetcher requestFetcher, Response2 timeoutHelper, ScheduledExecutorService scheduler, CallbackExecutorService callbackExecutor) {
    this.componentProvider = componentProvider;
    this.requestFetcher = requestFetcher;
    this.timeoutHelper = timeoutHelper;
    this.scheduler = scheduler;
    this.callbackExecutor = callbackExecutor;
  }

  static ComponentProvider getComponentProvider(RequestFilter self) {
    return self.componentProvider;
  }

  static Response2 getTimeoutHelper(RequestFilter self) {
    return self.timeoutHelper;
  }
}
