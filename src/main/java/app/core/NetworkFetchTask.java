/*
 * Turns a zzcbc response into a PendingFuture for a parsed AdResponse. The future from the retry
 * policy is chained with parseResponse and the task's executor. When the fetch-timeout setting is
 * on, the chain is also given the configured seconds, the scheduler and a TimeoutException
 * fallback. Start and completion are tracked against an ad request builder, and a
 * FetchResultCallback built from this task is attached before the future is returned.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.internal.ads.zzcbc;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.regex.Pattern;

public final class NetworkFetchTask implements ResponseConverter {

    /**
     * Matches messages such as "Received error HTTP response code: 404", with the group capturing
     * everything after the colon and space; other code reads it through getErrorPattern.
     */
    private static final Pattern errorPattern = Pattern.compile("Received error HTTP response code: (.*)");

    private final Context context;
    private final AdConfig2 config;
    private final AdRequestHolder retryPolicy;
    private final TaskExecutor executor;
    private final ScheduledExecutorService scheduler;
    private final RequestErrorHandler errorHandler;
    private final FetchListener listener;

    /**
     * Reads the whole stream through ResponseReader and pairs the result with the config wrapped
     * in an AdConfigWrapper.
     */
    final PendingFuture parseResponse(InputStream inputStream) throws Exception {
        return com.google.android.gms.internal.ads.u411.Á(
                new AdResponse(
                        new AdConfigWrapper(config),
                        ResponseReader.read(new InputStreamReader(inputStream))));
    }

    @Override
    public final PendingFuture convert(zzcbc responseData) {
        PendingFuture retryFuture = retryPolicy.getResult(responseData);
        AdRequestBuilder5 adFuture = AdRequestBuilderFactory.create(context, 11);

        // Start tracking is tied to the raw retry future, before parsing is chained on.
        AdRequestUtils.trackStart(retryFuture, adFuture);

        PendingFuture processedFuture = com.google.android.gms.internal.ads.u411.Æ(
                retryFuture,
                stream -> parseResponse((InputStream) stream),
                executor);

        ConfigKey timeoutKey = ConfigKeys.FETCH_TIMEOUT_ENABLED;
        // Both timeout settings are read from SettingsManager on every convert call rather than
        // stored in this object.
        if (((Boolean) SettingsManager.getInstance().getValue(timeoutKey)).booleanValue()) {
            ConfigKey delayKey = ConfigKeys.FETCH_TIMEOUT_SECONDS;
            Integer timeoutSeconds = (Integer) SettingsManager.getInstance().getValue(delayKey);

            // timeoutSeconds is passed with TimeUnit.SECONDS, so a setting of 5 means five
            // seconds.
            PendingFuture timedFuture = com.google.android.gms.internal.ads.u411.Ç(processedFuture, timeoutSeconds.intValue(), TimeUnit.SECONDS, scheduler);

            processedFuture = com.google.android.gms.internal.ads.u411.º(
                    timedFuture,
                    TimeoutException.class,
                    TimeoutFallback.INSTANCE,
                    Defaults.CALLBACK);
        }

        // Completion tracking is attached to the final future, after any timeout wrapping, so it
        // sees the same future callers get.
        AdRequestUtils.trackCompletion(processedFuture, errorHandler, adFuture);

        com.google.android.gms.internal.ads.u411.Ê(
                processedFuture,
                new FetchResultCallback(this),
                Defaults.CALLBACK);

        return processedFuture;
    }

    NetworkFetchTask(Context context, AdConfig2 config, AdRequestHolder retryPolicy,
            TaskExecutor executor, ScheduledExecutorService scheduler,
            FetchListener listener, RequestErrorHandler errorHandler) {
        this.context = context;
        this.config = config;
        this.retryPolicy = retryPolicy;
        this.executor = executor;
        this.scheduler = scheduler;
        this.listener = listener;
        this.errorHandler = errorHandler;
    }

    /**
     * Package-level access to the private listener for code in app.core.
     */
    static FetchListener getListener(NetworkFetchTask task) {
        return task.listener;
    }

    static Pattern getErrorPattern() {
        return errorPattern;
    }
}
