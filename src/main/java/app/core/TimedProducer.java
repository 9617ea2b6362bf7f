/*
 * Generic ValueProvider2 that keeps a wrapped provider, a Firebase Performance Timer and a
 * MetricsRecorder, all fixed at construction in final fields.
 */
package app.core;

import com.google.firebase.perf.util.Timer;

public class TimedProducer<T> implements ValueProvider2<T> {
    private final MetricsRecorder metricsRecorder;
    private final ValueProvider2<? extends T> provider;
    private final Timer timer;

    public TimedProducer(ValueProvider2<? extends T> provider, Timer timer, MetricsRecorder metricsRecorder) {
        this.provider = provider;
        this.timer = timer;
        this.metricsRecorder = metricsRecorder;
    }
}
