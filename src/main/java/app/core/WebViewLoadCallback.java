package app.core;

/** Completes an {@link AdCallback} once the ad web view has loaded or failed to load. */
public final class WebViewLoadCallback implements WebViewLoadListener {
  public final AdCallback delegate;

  public WebViewLoadCallback(AdCallback delegate) {
    this.delegate = delegate;
  }

  @Override
  public final void onWebViewLoaded(boolean isSuccess) {
    // Success completes with a null result. Failure passes a fixed exception with no cause
    // attached.
    if (isSuccess) {
      delegate.onSuccess(null);
    } else {
      delegate.onFailure(new Exception("Ad Web View failed to load."));
    }
  }
}
