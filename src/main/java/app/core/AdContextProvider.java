package app.core;

import android.content.Context;

import com.google.android.gms.internal.ads.zzcgv;

import java.lang.ref.WeakReference;

/**
 * Provides objects which depend on the request context, such as the worker and loader.
 */
public final class AdContextProvider {

    /**
     * The configuration of ads provided in {@link ConfigBuilder2}.
     */
    private final zzcgv adConfig;

    /**
     * The context provided in {@link ConfigBuilder2}.
     */
    private final Context context;

    /**
     * The context reference provided in {@link ConfigBuilder2}.
     */
    private final WeakReference contextRef;

    /**
     * Constructs an {@link AdContextProvider} from the given builder.
     *
     * @param builder the configuration required for this provider.
     */
    AdContextProvider(ConfigBuilder2 builder, ParamsBuilder params) {
        // Holds the context both strongly and through the builder's weak reference.
        this.adConfig = ConfigBuilder2.getAdConfig(builder);
        this.context = ConfigBuilder2.getContext(builder);
        this.contextRef = ConfigBuilder2.getContextRef(builder);
    }

    /**
     * Returns the context.
     *
     * @return the context instance
     */
    final Context getContext() {
        return this.context;
    }

    /**
     * Returns a new loader.
     *
     * @return the loader instance
     */
    public final Loader2 getLoader() {
        // Builds a new loader on every call; nothing is cached. The same applies to getWorker.
        return new Loader2(new AdSignalsCollector(this.context, this.adConfig));
    }

    /**
     * Returns a new worker.
     *
     * @return the worker instance
     */
    final Worker getWorker() {
        return new Worker(this.context);
    }

    /**
     * Returns our configuration of ads.
     *
     * @return the ad configuration instance
     */
    final zzcgv getAdConfig() {
        return this.adConfig;
    }

    /**
     * Collects signals.
     *
     * @return the signals for this request
     */
    final String getSignals() {
        // Signals are collected again on every call.
        return AppRuntime.getRuntime().collectSignals(this.context, this.adConfig.É);
    }

    final WeakReference getContextRef() {
        return this.contextRef;
    }
}
