/*
 * Produces the app-set-ID signal as an asynchronous result, with runtime flags from ServiceHolder3
 * choosing the path. The constructor may build an AppSetIdClient, and getSignals then reads
 * ENABLED, USE_FALLBACK, USE_ALT, USE_SERVICE, HAS_TIMEOUT and TIMEOUT_MS on every call to pick a
 * task source, a transform, an optional timeout and a fallback. When the feature is off or no task
 * is obtained, the result carries AppSetIdSignal(null, -1). The scheduled executor is used only
 * for the timeout, and the callback executor only for the fallback handler.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.internal.ads.u411;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class AdRequestLoader implements BatteryProbe {
    @VisibleForTesting
    final AdSignalConfig config;
    private final Context context;
    private final ScheduledExecutorService scheduledExecutor;
    private final CallbackExecutorService executor;
    @VisibleForTesting
    AppSetIdClient client;

    AdRequestLoader(Context context, AdSignalConfig config,
                    ScheduledExecutorService scheduledExecutor,
                    CallbackExecutorService executor) {
        // USE_SERVICE is read once here, and client is built only when it reads off. getSignals
        // calls client only when its own reading of USE_SERVICE is also off, and otherwise goes to
        // AppSetIdHelper.
        ConfigFlag useGmsCoreClient = FlagKeys.USE_SERVICE;
        if (!(Boolean) ServiceHolder3.get().get(useGmsCoreClient))
            client = AppSetIdClients.getClient(context);
        this.context = context;
        this.config = config;
        this.scheduledExecutor = scheduledExecutor;
        this.executor = executor;
    }

    @Override
    public final FutureResult getSignals() {
        // When the feature is disabled or fallback is forced, no lookup is made and the
        // placeholder signal with a null value and -1 is returned.
        if (!(Boolean) ServiceHolder3.get().get(FlagKeys.ENABLED) ||
                (Boolean) ServiceHolder3.get().get(FlagKeys.USE_FALLBACK)) {
            return u411.Á(new AppSetIdSignal(null, -1));
        } else if (!(Boolean) ServiceHolder3.get().get(FlagKeys.USE_ALT)) {
            Task5 syncTask = (Boolean) ServiceHolder3.get().get(FlagKeys.USE_SERVICE)
                    ? AppSetIdHelper.getAppSetIdInfo(context) : client.getAppSetIdInfo();
            // A source may return no task, and that case gives the same placeholder signal instead
            // of failing.
            if (syncTask == null) {
                return u411.Á(new AppSetIdSignal(null, -1));
            }
            FutureResult mappedInfo = u411.Å(
                    TaskFutures.toFuture(syncTask), AppSetIdInfoTransform.INSTANCE,
                    SharedExecutors.ASYNC);
            return mappedInfo;
        } else {
            Task5 infoTask;
            if ((Boolean) ServiceHolder3.get().get(FlagKeys.USE_SERVICE))
                infoTask = AppSetIdHelper.getAppSetIdInfo(context);
            else {
                infoTask = client.getAppSetIdInfo();
            }
            if (infoTask != null) {
                FutureResult mappedInfo = u411.Æ(
                        TaskFutures.toFuture(infoTask),
                        AppSetIdInfoAsyncTransform.INSTANCE, SharedExecutors.ASYNC);
                // The timeout is optional, and its length comes from TIMEOUT_MS in milliseconds,
                // scheduled on scheduledExecutor.
                if ((Boolean) ServiceHolder3.get().get(FlagKeys.HAS_TIMEOUT)) {
                    mappedInfo = u411.Ç(
                            mappedInfo,
                            (Long) ServiceHolder3.get().get(FlagKeys.TIMEOUT_MS),
                            TimeUnit.MILLISECONDS,
                            scheduledExecutor);
                }

                // Any Exception from the chain above is passed to an AppSetIdFallback built with
                // this loader and run on executor.
                return u411.µ(mappedInfo, Exception.class, new AppSetIdFallback(this), executor);
            } else {
                return u411.Á(new AppSetIdSignal(null, -1));
            }
        }
    }

    @Override
    public final int getSignalVersion() {
        return 11;
    }
}
