/*
 * Reports an adapter-initialization outcome back to MobileAdsManager. onSuccess and onFailure each
 * hold the shared lock passed in. Each logs the request with its elapsed time, updates the
 * manager's request store and cache, sets the result holder's test mode to the outcome, submits
 * the holder's result to the ad manager, and last passes true or false to the callback.
 */
package app.core;

final class AsyncCallbackAdapter extends AdapterInitCallbackStub {
    final MobileAdsManager outer;
    final Object lock;
    final String requestId;
    final long startTime;
    final AdRequestBuilder5 resultHolder;
    final AdCallback callback;

    @Override
    public final void onSuccess() {
        synchronized (this.lock) {
            // Elapsed time is the clock's current millis minus startTime, narrowed to int; a start
            // at 5,000 and a finish at 5,420 logs 420.
            MobileAdsManager.logRequest(this.outer, this.requestId, true, "", (int) (AppRuntime.getClock().nowMillis() - this.startTime));
            MobileAdsManager.getRequestStore(this.outer).remove(this.requestId);
            MobileAdsManager.getRequestCache(this.outer).clearPending(this.requestId);
            this.resultHolder.setTestMode(true);
            MobileAdsManager.getAdManager(this.outer).submit(this.resultHolder.getResult());
            this.callback.notifyResult(Boolean.valueOf(true));
        }
    }

    @Override
    public final void onFailure(String errorMessage) {
        synchronized (this.lock) {
            MobileAdsManager.logRequest(this.outer, this.requestId, false, errorMessage, (int) (AppRuntime.getClock().nowMillis() - this.startTime));
            // On failure the request stays in the store, marked with "error", while on success it
            // is removed.
            MobileAdsManager.getRequestStore(this.outer).markFailed(this.requestId, "error");
            MobileAdsManager.getRequestCache(this.outer).setError(this.requestId, "error");
            this.resultHolder.setTestMode(false);
            MobileAdsManager.getAdManager(this.outer).submit(this.resultHolder.getResult());
            this.callback.notifyResult(Boolean.valueOf(false));
        }
    }

    AsyncCallbackAdapter(final MobileAdsManager outer, final Object lock, final String requestId, final long startTime, final AdRequestBuilder5 resultHolder, final AdCallback callback) {
        super();
        this.outer = outer;
        this.lock = lock;
        this.requestId = requestId;
        this.startTime = startTime;
        this.resultHolder = resultHolder;
        this.callback = callback;
    }
}
