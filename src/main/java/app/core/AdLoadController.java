/*
 * Turns ad lifecycle callbacks into tracking-URL pings: most callbacks ask requestBuilder to
 * expand one URL list from adResponse and hand the result to dispatcher. The impression flow
 * starts in onAdLoaded, which a compare-and-set lets through once. From there it may wait for the
 * anchor view to get a nonzero size or pass through the background executor before calling
 * requestAd. requestAd and onAdClicked either dispatch at once or, depending on runtime flags,
 * first run an asynchronous signal task and finish in a callback object on executor. dispose,
 * synchronized around impressionRecorded, sends one set of URLs on its first call and another on
 * later calls.
 */
package app.core;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.u40c;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.concurrent.GuardedBy;

public final class AdLoadController
        implements AdLoadListener2, Disposable, AdLoadListener, AdClickListener, AdEventListener3 {
    private final Context context;
    private final Executor executor;
    private final Executor backgroundExecutor;
    private final ScheduledExecutorService scheduler;
    private final AdRequest2 request;
    private final AdResponse adResponse;
    private final RequestBuilder6 requestBuilder;
    private final TopicScheduler dispatcher;
    /**
     * Set by the first onAdLoaded call, so the impression flow runs at most once even if that
     * callback arrives repeatedly or on several threads.
     */
    private final AtomicBoolean started = new AtomicBoolean();
    private final Loader2 signalProvider;
    /**
     * Held weakly so this controller does not keep the view or its listener from being garbage
     * collected; get() may return null, which retryAfterLayout treats as not laid out yet.
     */
    private final WeakReference viewRef;
    private final WeakReference containerRef;
    private final Clock signalSource;
    private final EventSource eventSource;
    private final SignalSink viewabilityChecker;
    /**
     * Guarded by this object's lock; it is read and written only inside the synchronized dispose,
     * where false marks the first call.
     */
    @GuardedBy("this")
    private boolean impressionRecorded;

    /**
     * Sends the impression pings; click signals are collected from the weakly held view only when
     * the flag is on, otherwise null is passed along.
     */
    private void requestAd() {
        String internalSignals = null;
        if ((Boolean) AdsRuntime.flagStore().read(FlagKeys.CLICK_SIGNALS_ENABLED)) {
            internalSignals =
                    signalProvider.getSignalCollector().collectSignals(
                            context, (View) viewRef.get(), null);
        }
        // Parsed as (override flag and the request asks for direct pings) or async impression
        // pings disabled; when true the URLs are built and dispatched on the calling thread.
        if (((Boolean) AdsRuntime.flagStore().read(FlagKeys.REQUEST_PING_OVERRIDE))
                && request.details.params.directPings
                || !(Boolean) PingFlags.ASYNC_IMPRESSION_PINGS.value()) {
            TopicScheduler target = dispatcher;
            RequestBuilder6 builder = requestBuilder;
            AdRequest2 currentRequest = request;
            AdResponse response = adResponse;
            target.dispatch(
                    builder.buildUrls(
                            currentRequest, response, false, internalSignals, null, response.impressionUrls));
        } else {
            if ((Boolean) PingFlags.FORMAT_CHECK.value()) {
                switch (adResponse.adFormat) {
                    case 1:
                    case 2:
                    case 5:
                        OverlayListener container = (OverlayListener) containerRef.get();
                }
            }
            // Async path: a signal task is wrapped, given the SIGNAL_TIMEOUT_MS flag value with
            // the scheduler, and its result goes to a ScheduledAdLoad carrying the click signals,
            // run on executor.
            u40c signalTask =
                    u40c.Õ(com.google.android.gms.internal.ads.u411.Á(null));
            u40c timedSignalTask =
                    (u40c) com.google.android.gms.internal.ads.u411.Ç(
                            signalTask,
                            (Long) AdsRuntime.flagStore().read(FlagKeys.SIGNAL_TIMEOUT_MS),
                            TimeUnit.MILLISECONDS, scheduler);
            com.google.android.gms.internal.ads.u411.Ê(
                    timedSignalTask, new ScheduledAdLoad(this, internalSignals), executor);
        }
    }

    /**
     * Retries ad request after layout when view dimensions are zero.
     *
     * @param retries remaining retry count
     * @param delayMs delay between retries
     */
    private void retryAfterLayout(int retries, int delayMs) {
        // Example: retries 3 and delay 100 with a zero-sized view schedule calls with 2, 1 and 0
        // about 100 ms apart; the call with 0 skips the check and requests anyway, so a view that
        // never lays out cannot block the request.
        if (retries > 0) {
            View anchorView = (View) viewRef.get();
            if (anchorView == null || anchorView.getHeight() == 0 || anchorView.getWidth() == 0) {
                // The delay runs on the scheduler, but the retry itself is posted to executor, so
                // the view is read and requestAd runs there.
                scheduler.schedule(
                        () -> executor.execute(() -> retryAfterLayout(retries - 1, delayMs)),
                        delayMs,
                        TimeUnit.MILLISECONDS);
                return;
            }
        }
        requestAd();
    }

    /**
     * The trailing byte array is accepted but not stored.
     */
    AdLoadController(Context context, Executor executor, Executor backgroundExecutor,
            ScheduledExecutorService scheduler, AdRequest2 request, AdResponse adResponse,
            RequestBuilder6 requestBuilder, TopicScheduler dispatcher,
            View container,
            OverlayListener containerListener, Loader2 signalProvider,
            Clock signalSource, EventSource eventSource, SignalSink viewabilityChecker,
            byte[] reserved) {
        this.context = context;
        this.executor = executor;
        this.backgroundExecutor = backgroundExecutor;
        this.scheduler = scheduler;
        this.request = request;
        this.adResponse = adResponse;
        this.requestBuilder = requestBuilder;
        this.dispatcher = dispatcher;
        this.signalProvider = signalProvider;
        this.viewRef = new WeakReference(container);
        this.containerRef = new WeakReference(containerListener);
        this.signalSource = signalSource;
        this.eventSource = eventSource;
        this.viewabilityChecker = viewabilityChecker;
    }

    @Override
    public void onAdClicked() {
        // Same precedence as in requestAd, using the async click-pings flag; the synchronous path
        // expands clickUrls and dispatches with mode 2 when AppRuntime reports enabled for this
        // context, else mode 1.
        if ((Boolean) AdsRuntime.flagStore().read(FlagKeys.REQUEST_PING_OVERRIDE)
                && request.details.params.directPings
                || !(Boolean) PingFlags.ASYNC_CLICK_PINGS.value()) {
            TopicScheduler
                    target = dispatcher;
            RequestBuilder6
                    builder =
                    requestBuilder;
            AdRequest2 currentRequest = request;
            AdResponse response = adResponse;
            target.dispatchWithMode(
                    builder.expandUrls(
                            currentRequest,
                            response,
                            response.clickUrls),
                    true
                            == AppRuntime.current().isEnabledFor(context)
                            ? 2
                            : 1);
        } else {
            Clock
                    source =
                    signalSource;
            // Async path: signals come from signalSource; a Throwable from the task is routed to
            // ClickErrorHandler on the shared async executor before AdClickCallback runs on
            // executor.
            u40c signalTask =
                    u40c.Õ(source.fetchSignals());
            com.google.android.gms.internal.ads.u411.Ê(
                    com.google.android.gms.internal.ads.u411.µ(
                            signalTask, Throwable.class, ClickErrorHandler.INSTANCE, SharedExecutors.ASYNC),
                    new AdClickCallback(this),
                    executor);
        }
    }

    @Override
    public void onAdLoaded2() {
        TopicScheduler
                target = dispatcher;
        RequestBuilder6 builder = requestBuilder;
        AdRequest2 currentRequest = request;
        AdResponse response = adResponse;
        target.dispatch(
                builder.expandUrls(
                        currentRequest, response,
                        response.loadedUrls));
    }

    @Override
    public void onAdLoaded() {
        // Only the first caller wins the compare-and-set; later calls do nothing.
        if (!this.started.compareAndSet(false, true)) {
        } else {
            // A positive LAYOUT_RETRY_COUNT takes precedence over the background deferral flag.
            int retryCount = (Integer) AdsRuntime.flagStore().read(FlagKeys.LAYOUT_RETRY_COUNT);
            if (retryCount > 0) {
                int retryDelayMs = (Integer) AdsRuntime.flagStore().read(FlagKeys.LAYOUT_RETRY_DELAY_MS);
                retryAfterLayout(retryCount, retryDelayMs);
            } else if ((Boolean) AdsRuntime.flagStore().read(FlagKeys.DEFER_IMPRESSION_ON_BACKGROUND)) {
                // The background task only posts requestAd back to executor, so the request still
                // runs on executor after a pass through backgroundExecutor.
                backgroundExecutor.execute(
                        () -> {
                            executor.execute(
                                    () -> requestAd());
                        });
            } else {
                requestAd();
            }
        }
    }

    @Override
    public void onAdRefreshed() {
        TopicScheduler
                target = dispatcher;
        RequestBuilder6 builder = requestBuilder;
        AdRequest2 currentRequest = request;
        AdResponse response = adResponse;
        target.dispatch(
                builder.expandUrls(
                        currentRequest,
                        response,
                        response.refreshUrls));
    }

    /**
     * These three callbacks send nothing.
     */
    @Override
    public void onAdMetadataChanged() {
    }

    @Override
    public void onAdCompleted() {
    }

    @Override
    public void onAdOverlay() {
    }

    @Override
    public synchronized void dispose() {
        // The first call (flag false) pings fallbackUrls and then trackingUrls; each later call
        // sends impressionUrls plus trackingUrls through buildUrls with its boolean argument true.
        // The ArrayList copy keeps addAll from changing adResponse's list.
        if (impressionRecorded) {
            List items = new ArrayList<>(adResponse.impressionUrls);
            items.addAll(adResponse.trackingUrls);
            dispatcher.dispatch(
                    requestBuilder.buildUrls(request, adResponse, true, null, null, items));
        } else {
            TopicScheduler
                    target = dispatcher;
            RequestBuilder6 builder = requestBuilder;
            AdRequest2 currentRequest = request;
            AdResponse response = adResponse;
            target.dispatch(
                    builder.expandUrls(
                            currentRequest, response,
                            response.fallbackUrls));
            TopicScheduler
                    secondTarget =
                    dispatcher;
            RequestBuilder6
                    secondBuilder =
                    requestBuilder;
            AdRequest2 secondRequest = request;
            AdResponse secondResponse = adResponse;
            secondTarget.dispatch(
                    secondBuilder.expandUrls(secondRequest, secondResponse, secondResponse.trackingUrls));
        }
        // Set after either branch, so only the first dispose takes the else branch.
        impressionRecorded = true;
    }

    @Override
    public void onAppEvent(AppEventItem item, String name, String data) {
        TopicScheduler
                target = dispatcher;
        RequestBuilder6 builder = requestBuilder;
        AdResponse response = adResponse;
        // App events use expandEventUrls, which receives the event item but not the request.
        target.dispatch(
                builder.expandEventUrls(
                        response, response.appEventUrls, item));
    }

    @Override
    public void onAdEvent(zze event) {
        // With the flag on, errorUrls pass through withErrorCode with code 2 and the event's field
        // before expansion; with the flag off the event is ignored.
        if ((Boolean) AdsRuntime.flagStore().read(FlagKeys.FAILURE_PING_ENABLED)) {
            List<String> eventUrls =
                    RequestBuilder6.withErrorCode(2, event.É, adResponse.errorUrls);
            TopicScheduler target = this.dispatcher;
            RequestBuilder6 builder = this.requestBuilder;
            AdRequest2 currentRequest = this.request;
            AdResponse adResponse = this.adResponse;
            target.dispatch(builder.expandUrls(currentRequest, adResponse, eventUrls));
        }
    }

    /**
     * Static accessors give other classes in this package read access to the controller's fields.
     */
    static Context getContext(AdLoadController controller) {
        return controller.context;
    }

    static AdResponse getAdResponse(AdLoadController controller) {
        return controller.adResponse;
    }

    static AdRequest2 getRequest(AdLoadController controller) {
        return controller.request;
    }

    static TopicScheduler getDispatcher(AdLoadController controller) {
        return controller.dispatcher;
    }

    static RequestBuilder6 getRequestBuilder(AdLoadController controller) {
        return controller.requestBuilder;
    }

}
