/*
 * Generates signals for placement ids on the given executor. When AdManagerImpl.isEnabled and the
 * feature flag are both true, each task also fills a fresh builder, made with code 14, with the
 * generated signal. The builder's result then goes to the ad manager, or the builder is submitted
 * and flushed to the sink. Otherwise the signal is generated and its return value is dropped.
 */
package app.core;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.concurrent.Executor;

public final class SignalLogger {
    private final Context context;
    private final Executor executor;
    private final SignalGenerator generator;
    private final AdManagerImpl adManager;

    public final void logSignal(String placementId, @Nullable SignalSink sink) {
        if (AdManagerImpl.isEnabled() && (Boolean) FeatureFlags2.ENABLED_FLAG.get()) {
            // The work runs on the executor, so logSignal returns before the signal exists.
            this.executor.execute(() -> {
                AdRequestBuilder5 builder = SignalFactory.create(this.context, 14);
                builder.reset();
                builder.setTestMode(generator.generateSignal(placementId));
                if (sink == null) {
                    adManager.handleResult(builder.getResult());
                } else {
                    sink.submit(builder);
                    sink.flush();
                }
            });
        } else {
            this.executor.execute(() -> generator.generateSignal(placementId));
        }
    }

    public final void logSignals(List placementIds) {
        // Each element is cast to String, so a list holding anything else throws.
        for (String placementId : (List<String>) placementIds) {
            // Batch calls pass no sink, so when enabled each result goes to the ad manager.
            logSignal(placementId, null);
        }
    }

    SignalLogger(Context context, Executor executor, SignalGenerator generator, AdManagerImpl adManager) {
        this.context = context;
        this.executor = executor;
        this.generator = generator;
        this.adManager = adManager;
    }
}
