package app.core;

import com.google.android.gms.internal.ads.zzfib;

/**
 * Records timings into RendererMetrics only while RENDERER_METRICS_ENABLED is true. A RENDERER
 * start stores the renderer start time. PRELOADED_LOADER and SERVER_TRANSACTION starts store a
 * load start and send it to the tracker's dispatcher. A RENDERER end or failure adds the time
 * elapsed since the renderer start, and cancellation does nothing.
 */
public final class RendererEventListener implements ConsentReceiver {
    private final RendererMetrics metrics;
    private final MetricsTracker tracker;

    @Override
    public final void onEventCancelled(zzfib eventType, String error) {
    }

    @Override
    public final void onEventStart(zzfib eventType, String error) {
        ConfigFlag renderer = FlagKeys.RENDERER_METRICS_ENABLED;
        // The flag is read on every event, so a change takes effect with the next callback.
        if (!(Boolean) ServiceHolder3.getInstance().get(renderer)) {
            return;
        }
        if (zzfib.RENDERER == eventType) {
            this.metrics.setRendererStart(AppRuntime.getInstance().getElapsedMillis());
            return;
        } else if (zzfib.PRELOADED_LOADER != eventType) {
            if (zzfib.SERVER_TRANSACTION != eventType) {
                return;
            }
        }
        this.metrics.setLoadStart(AppRuntime.getInstance().getElapsedMillis());
        final MetricsTracker t = this.tracker;
        // The stored value is read back so that the task gets exactly what metrics holds.
        final long start = this.metrics.getLoadStart();
        t.dispatcher.submit(new LoadStartTask(t, start));
    }

    @Override
    public final void onEventEnd(zzfib eventType, String s) {
        final ConfigFlag rendererMetrics = FlagKeys.RENDERER_METRICS_ENABLED;
        if ((boolean) ServiceHolder3.getInstance().get(rendererMetrics)) {
            // A zero start counts as not started and adds nothing. For example, a start of 1000
            // and a current value of 1250 add 250.
            if (zzfib.RENDERER == eventType && this.metrics.getRendererStart() != 0L) {
                this.metrics.addRendererDuration(AppRuntime.getInstance().getElapsedMillis() - this.metrics.getRendererStart());
            }
        }
    }

    @Override
    public final void onEventFailed(zzfib eventType, String s, Throwable t) {
        final ConfigFlag rendererMetrics = FlagKeys.RENDERER_METRICS_ENABLED;
        if ((boolean) ServiceHolder3.getInstance().get(rendererMetrics)) {
            if (zzfib.RENDERER == eventType && this.metrics.getRendererStart() != 0L) {
                this.metrics.addRendererDuration(AppRuntime.getInstance().getElapsedMillis() - this.metrics.getRendererStart());
            }
        }
    }

    RendererEventListener(RendererMetrics metrics, MetricsTracker tracker) {
        this.metrics = metrics;
        this.tracker = tracker;
    }
}
