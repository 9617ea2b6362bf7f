/*
 * Lifecycle and ad-event listener that feeds one shared signal builder, created with code 13, into
 * a sink when the feature flag is on. pause submits it with test mode on, an ad event submits it
 * with test mode off, and resume resets it.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zze;

public final class AdSignalListener2 implements Pausable, AdEventListener3, LoadListener {
    private final SignalSink sink;
    /**
     * A single builder is reused for every submission, so later calls mutate a builder that was
     * already submitted.
     */
    private final AdRequestBuilder5 builder;

    @Override
    public final void pause() {
        if ((Boolean) FeatureFlags2.ENABLED_FLAG.get()) {
            this.builder.setTestMode(true);
            this.sink.submit(this.builder);
        }
    }

    @Override
    public final void zza() {
    }

    @Override
    public final void resume() {
        if ((Boolean) FeatureFlags2.ENABLED_FLAG.get()) {
            this.builder.reset();
        }
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onAdEvent(zze event) {
        if ((Boolean) FeatureFlags2.ENABLED_FLAG.get()) {
            this.builder.setTestMode(false);
            this.sink.submit(this.builder);
        }
    }

    AdSignalListener2(Context context, SignalSink signalSink) {
        this.sink = signalSink;
        this.builder = SignalFactory.create(context, 13);
    }
}
