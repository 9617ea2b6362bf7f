package app.core;

import com.google.android.gms.internal.ads.u411;
import com.google.android.gms.internal.ads.zzcbc;
import com.google.android.gms.internal.ads.zzebh;

import java.util.Map;

/**
 * Turns a response into a future. It first notifies the listener, then starts from u411.À applied
 * to a zzebh built with 3. For each configured signal name that has a provider, it wraps that
 * future with u411.º, keyed on zzebh.class, using a SignalFallback on executorService. It then
 * attaches a SignalResultCallback on the ASYNC executor and returns the wrapped future.
 */
public final class PreloadedSignalCollector implements ResponseConverter {
    private final Map providers;
    private final CallbackExecutorService executorService;
    private final RequestEventListener listener;

    @Override
    public final FutureResult convert(zzcbc zzcbc) {
        listener.onResponse(zzcbc);
        FutureResult future = u411.À(new zzebh(3));
        ConfigFlag preloadedSignals = FlagKeys.preloadedSignals;
        // The config string is read on each call. For example "a, b" splits into "a" and " b", and
        // after trimming both are looked up. Names with no provider are skipped, and the order of
        // names sets the order of wrapping.
        String[] split = ((String) ServiceHolder3.getInstance().get(preloadedSignals)).split(",");
        for (String trim : split) {
            Provider4 provider = (Provider4) providers.get(trim.trim());
            if (provider != null) {
                future = u411.º(future, zzebh.class, new SignalFallback(provider, zzcbc), executorService);
            }
        }
        u411.Ê(future, new SignalResultCallback(this), SharedExecutors.ASYNC);
        return future;
    }

    public PreloadedSignalCollector(Map map, CallbackExecutorService executorService, RequestEventListener listener) {
        this.providers = map;
        this.executorService = executorService;
        this.listener = listener;
    }

    /**
     * Package-level static accessor for the listener field.
     */
    static RequestEventListener getListener(PreloadedSignalCollector collector) {
        return collector.listener;
    }
}
