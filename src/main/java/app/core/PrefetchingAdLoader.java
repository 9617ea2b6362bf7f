/*
 * Loads ads through a primary loader, but first checks a fallback loader's default lookup and a
 * task queue so that a prefetched or cached result can be reused. loadAd builds a ServiceBundle
 * for each request: when both checked request fields are null it takes the fallback path, and
 * otherwise it loads straight from the primary. A resumed prefetch goes through onPrefetchResult
 * and then resolveResult, which either returns a cached result or loads with the stored state.
 * lastResult is guarded by this loader's lock and holds the bundle behind the latest load; it is
 * null while a resumed prefetch is still pending.
 */
package app.core;

import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzw;
import com.google.android.gms.internal.ads.u1bf;
import com.google.android.gms.internal.ads.u40c;
import com.google.android.gms.internal.ads.zzebh;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

public final class PrefetchingAdLoader implements AdLoader {
    /**
     * primary must be a DelegatingLoader and fallback a CachedLoader, because both are cast to
     * those types before use; any other AdLoader throws ClassCastException.
     */
    private final AdLoader primary;

    private final TaskQueue queue;
    private final String placementId;

    private final AdLoader fallback;
    private final Executor executor;
    @GuardedBy("this")
    private ServiceBundle lastResult;

    /**
     * If the state already holds a cached result, the bundle's ad config is copied onto it when
     * present and the result is returned without loading. Otherwise the state's request is stored
     * in its bundle first, and then the primary loads with a null factory and the state's bundle.
     */
    private final synchronized ListenableFuture resolveResult(PendingState state, LoadRequest loadRequest) {

        ServiceBundle bundle = state.bundle;

        this.lastResult = bundle;

        if (state.cached != null) {

            if (state.bundle.getAdConfig() != null)
                state.cached.getResult().setConfig(state.bundle.getAdConfig());

            return com.google.android.gms.internal.ads.u411.Á(state.cached);
        }

        bundle.getBundle().store(state.request);

        AdLoader loader = this.primary;

        ServiceBundle currentBundle = state.bundle;

        return ((DelegatingLoader) loader).load(loadRequest, null, currentBundle);
    }

    final ListenableFuture onPrefetchResult(FieldPair result) throws Exception {

        // All three parts must be present; otherwise the prefetch counts as empty and zzebh is
        // thrown with code 1.
        if (result != null && result.marker != null && result.task != null) {

            LoadContext context = (LoadContext) result.task;

            com.google.android.gms.internal.ads.u1b7 eventBuilder = u1bf.Ù();

            com.google.android.gms.internal.ads.u1b3 detailBuilder = com.google.android.gms.internal.ads.u1b5.Ù();

            detailBuilder.Í(2);

            detailBuilder.Ë(com.google.android.gms.internal.ads.u1bb.Û());

            eventBuilder.Ê(detailBuilder);

            u1bf event = (u1bf) eventBuilder.Ç();

            // The event is logged through the prefetched state's bundle before that state is
            // resolved.
            result.marker.bundle.getBundle().getEventLogger().log(event);

            return this.resolveResult(result.marker, context.request);
        }

        throw new zzebh(1, "Empty prefetch");
    }

    public PrefetchingAdLoader(AdLoader primary, AdLoader fallback, TaskQueue queue, String str, Executor executor) {
        this.primary = primary;
        this.fallback = fallback;
        this.queue = queue;
        this.placementId = str;
        this.executor = executor;
    }

    @Override
    public final ListenableFuture load(LoadRequest request, LoaderFactory factory, Object obj) {
        return this.loadAd(request, factory, (ServiceBundle) null);
    }

    public final synchronized ListenableFuture loadAd(LoadRequest request, LoaderFactory factory, ServiceBundle ignored) {

        Builder builder = factory.create(request.request);

        // The builder gets a TimerModule tagged with placementId as its listener before the bundle
        // is built.
        builder.setListener(new TimerModule(this.placementId));

        ServiceBundle bundle = (ServiceBundle) builder.build();

        bundle.getSession();

        bundle.getSession();

        zzl requestParams = bundle.getSession().adRequest;

        // The fallback is consulted only when both request fields are null; any other request
        // skips it and loads straight from the primary, with lastResult set first.
        if (requestParams.Ü == null && requestParams.á == null) {

            AdConfig2 session = bundle.getSession();

            zzl adRequest = session.adRequest;

            String placement = session.placement;

            zzw adSize = session.adSize;

            // The context starts without a marker; the lambda copies it with the outcome's marker
            // before it is queued or resumed.
            LoadContext context = new LoadContext(factory, request, adRequest, placement, this.executor, adSize, null);

            return com.google.android.gms.internal.ads.u411.Æ(u40c.Õ(((CachedLoader) this.fallback).getDefault(request, factory, bundle)), given0 -> {
                        // The lambda may run later on the executor, after loadAd has released its
                        // lock, so it takes the lock itself.
                        synchronized (this) {

                        PrefetchOutcome outcome = (PrefetchOutcome) given0;

                        LoadRequest loadRequest = request;

                        // A null outcome skips all queue handling and loads from the primary with
                        // the original request.
                        if (outcome != null) {

                            MarkerInterface marker = outcome.marker;

                            LoadContext markedContext = new LoadContext(context.loader, context.request, context.adRequest, context.placement, context.executor, context.adSize, marker);

                            // A ready state queues the context and is resolved at once;
                            // resolveResult then replaces the null lastResult with that state's
                            // bundle.
                            if (outcome.state != null) {
                                this.lastResult = null;

                                this.queue.enqueue(markedContext);

                                return this.resolveResult(outcome.state, loadRequest);
                            }

                            // Without a state, the queue is asked to resume a matching prefetch;
                            // lastResult stays null until onPrefetchResult resolves it or throws.
                            ListenableFuture pending = this.queue.resume(markedContext);

                            if (pending != null) {

                                this.lastResult = null;

                                return com.google.android.gms.internal.ads.u411.Æ(pending, given1 -> this.onPrefetchResult((FieldPair) given1), this.executor);
                            }

                            // With nothing to resume, the context is queued and the request is
                            // rebuilt with the outcome's request as its second argument.
                            this.queue.enqueue(markedContext);

                            loadRequest = new LoadRequest(loadRequest.request, outcome.request);
                        }

                        ListenableFuture future = ((DelegatingLoader) this.primary).load(loadRequest, factory, bundle);

                        // lastResult is set only after the primary load has started.
                        this.lastResult = bundle;

                        return future;
                        }
                    }
                    , this.executor);
        }

        this.lastResult = bundle;

        return ((DelegatingLoader) this.primary).load(request, factory, bundle);
    }

    @Override
    public final synchronized ServiceBundle getLastResult() {
        return this.lastResult;
    }
}
