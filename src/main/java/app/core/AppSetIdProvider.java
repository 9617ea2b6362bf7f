/*
 * Supplies an app set ID signal as a future. get() reads two config flags from SettingsManager.
 * When both are on, it builds a future from the client's getAppSetIdInfo task with
 * AppSetIdFallbacks.mapper and timing. When TIMEOUT_ENABLED is also on, it hands that future
 * TIMEOUT_MILLIS and the shared executor. Any Exception along the way is logged and replaced by an
 * empty AppSetIdInfo.
 */
package app.core;

import com.google.android.gms.internal.ads.u411;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class AppSetIdProvider implements BatteryProbe {
    private final String name;
    private final AppSetIdClient provider;
    private final ErrorReporter reporter;
    private final ScheduledExecutorService executor;
    private final Timing timing;

    @Override
    public final int getVersion() {
        return 43;
    }

    @Override
    public final ListenableFuture get() {
        ConfigFlag appSetIdEnabled = ConfigKeys.APP_SET_ID_ENABLED;
        if (((Boolean) SettingsManager.getInstance().getValue(appSetIdEnabled)).booleanValue()) {
            ConfigFlag signalFlag = ConfigKeys.GMSCORE_SIGNAL_ENABLED;
            if (((Boolean) SettingsManager.getInstance().getValue(signalFlag)).booleanValue()) {
                // A lookup is attempted only when both config flags are true. The TIMEOUT_MILLIS
                // setting is read only when TIMEOUT_ENABLED is also true.
                ListenableFuture some = u411.Æ(TaskFutures.toFuture(provider.getAppSetIdInfo()), AppSetIdFallbacks.mapper, timing);
                // Falls back to an empty info when the lookup fails or times out.
                return u411.µ(((Boolean) AppSetIdConfig.TIMEOUT_ENABLED.get()).booleanValue()
                        ? u411.Ç(some, ((Long) AppSetIdConfig.TIMEOUT_MILLIS.get()).longValue(),
                        TimeUnit.MILLISECONDS, executor) : some, Exception.class, (FutureFunction<Exception, AppSetIdInfo>) e -> {
                    // The tag passed to the reporter lets failures from this signal be told apart
                    // from other errors.
                    reporter.logError(e, "AppSetIdInfoGmscoreSignal");
                    // A null ID with -1 is the empty result that the error path and the disabled
                    // path both produce.
                    return new AppSetIdInfo(null, -1);
                }, timing);
            }
        }
        // This path is reached when either flag is false, so callers get the same empty info as
        // after a failed lookup.
        return u411.Á(new AppSetIdInfo(null, -1));
    }


    /**
     * Stores the client, reporter, executor and timing that get() uses. The executor is only
     * needed when the timeout setting is on.
     */
    AppSetIdProvider(String name, AppSetIdClient provider, ErrorReporter reporter, ScheduledExecutorService executor, Timing timing, byte[] extra) {
        this.name = name;
        this.provider = provider;
        this.reporter = reporter;
        this.executor = executor;
        this.timing = timing;
    }
}
