/*
 * Completes a rewarded ad load for its RewardedAdLoader. Both outcomes run their updates under the
 * loader's monitor. Each notifies listeners and the load state callback, then reports the outcome
 * either through the SignalSink or through the loader's AdManagerImpl, with test mode true on
 * success and false on failure.
 */
package app.core;

import com.google.android.gms.ads.internal.client.zze;

final class RewardedAdLoadCallback implements LoadCallback {
  final RewardedAdLoader outer;

  RewardedAdLoadCallback(
      RewardedAdLoader outer,
      LoadStateCallback callback,
      SignalSink signalSink,
      LoadReportBuilder requestBuilder,
      LoaderConfig loaderConfig) {
    this.outer = outer;
    this.callback = callback;
    this.signalSink = signalSink;
    this.requestBuilder = requestBuilder;
    this.loaderConfig = loaderConfig;
  }

  final LoaderConfig loaderConfig;
  final LoadReportBuilder requestBuilder;
  final SignalSink signalSink;
  final LoadStateCallback callback;

  @Override
  public final void onSuccess(Object result) {
    Event loadEvent = (LoadResponse) result;
    synchronized (outer) {
      loadEvent.getListenerRegistry().register(RewardedAdLoader.getListener(outer));
      this.callback.onLoaded(loadEvent);
      RewardedAdLoader d = outer;
      RewardedAdLoader.getExecutor(d)
          .execute(RewardedAdLoader.getListener(d)::onAdLoaded);

      RewardedAdLoader.getListener(outer).onLoadFinished();

      // The sink path runs only when the REPORT_SIGNALS flag is true and a sink was supplied;
      // otherwise the same response data goes into the builder and is reported through the
      // loader's AdManagerImpl.
      if (((Boolean) FeatureFlags.REPORT_SIGNALS.get()).booleanValue()
          && this.signalSink != null) {
        this.signalSink.setResponse(loadEvent.getResponseContext().response);
        this.signalSink.setResponseId(loadEvent.getResponseInfo().getResponseId());
        this.requestBuilder.setTestMode(true);
        this.signalSink.addReport(this.requestBuilder);
        this.signalSink.submit();
      } else {
        AdManagerImpl da = RewardedAdLoader.getSignals(outer);
        LoadReportBuilder q = this.requestBuilder;
        q.setResponse(loadEvent.getResponseContext().response);
        q.setContentUrl(loadEvent.getResponseInfo().getResponseId());
        q.setTestMode(true);
        da.report(q.getResult());
      }
    }
  }

  @Override
  public final void onFailure(Throwable error) {
    // The error is mapped before the lock is taken: without a loaded handler the generic AdErrors
    // mapping is used, otherwise the handler's own mapper.
    AbstractRequestHandler ba = (AbstractRequestHandler) RewardedAdLoader.getLoadedAd(outer).get();
    zze loadError;
    if (ba == null) {
      loadError = AdErrors.fromThrowable(error, null);
    } else {
      loadError = ba.getErrorMapper().map(error);
    }
    synchronized (outer) {
      if (ba != null) {
        ba.getListener().onAdFailedToLoad(loadError);
        RewardedAdLoader.getExecutor(outer)
            .execute(new ErrorRunnable(this, loadError));
      } else {
        RewardedAdLoader.getListener(outer).onAdFailedToLoad(loadError);
        // With no loaded handler, the failure callback comes from a component newly created with
        // the stored loader config.
        RewardedAdLoader.createComponent(outer, loaderConfig)
            .getListenerModule().getEmitter().getFailureCallback().invoke();
      }
      ErrorReporter.report(loadError.É, error, "RewardedAdLoader.onFailure");
      this.callback.onFailed();

      if (((Boolean) FeatureFlags.REPORT_SIGNALS.get()).booleanValue()
          && this.signalSink != null) {
        this.signalSink.setError(loadError);
        this.requestBuilder.setTestMode(false);
        this.signalSink.addReport(this.requestBuilder);
        this.signalSink.submit();
      } else {
        AdManagerImpl da = RewardedAdLoader.getSignals(outer);
        LoadReportBuilder q = this.requestBuilder;
        q.setAdSize(loadError);
        q.setTestMode(false);
        da.report(q.getResult());
      }
    }
  }
}
