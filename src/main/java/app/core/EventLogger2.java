/*
 * Logs events whose delivery is chained onto a setup task started when the logger is made. create
 * hands a TaskWrapper to an enabled or disabled setup runnable on the background executor and
 * keeps that wrapper's task. Each log call chains its work onto that task with continueWith on the
 * same executor and returns the chained Task5. When isPersisted was false, log calls build nothing
 * and return a continuation that maps the setup task to its isSuccessful result.
 */
package app.core;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.concurrent.Executor;

public final class EventLogger2 {
    public static final int SUCCESS = 0;
    /**
     * Static and volatile, so a setVersion call from any thread is seen by later log calls; it is
     * read when each event is built, not when the logger is created.
     */
    private static volatile int sdkVersion = 1;
    private final boolean enabled;
    private final Context context;
    private final Executor executor;
    private final Task5 task;

    public static EventLogger2 create(@NonNull Context context, @NonNull Executor backgroundExecutor, boolean isPersisted) {
        TaskWrapper taskSource = new TaskWrapper<>();
        if (isPersisted) {
            backgroundExecutor.execute(new EnabledLoggerSetup(context, taskSource));
        } else {
            backgroundExecutor.execute(new DisabledLoggerSetup(taskSource));
        }
        return new EventLogger2(context, backgroundExecutor, taskSource.getTask(), isPersisted);
    }

    static void setVersion(int newVersion) {
        sdkVersion = newVersion;
    }

    private final Task5 logEvent(int eventCode, long durationMillis, Exception exception, String message, Map additionalData, String eventType) {
        if (!this.enabled) {
            return this.task.continueWith(this.executor, Task5::isSuccessful);
        }
        // The builder always receives the package name, durationMillis and sdkVersion. The
        // formatted stack trace and exception class name, eventType and message are added only
        // when non-null. ActionRunner then gets the builder and eventCode as the continuation.
        com.google.android.gms.internal.ads.ud4 eventBuilder = com.google.android.gms.internal.ads.ud9.Ù();
        eventBuilder.Ê(this.context.getPackageName());
        eventBuilder.Ï(durationMillis);
        eventBuilder.Ñ(sdkVersion);
        if (exception != null) {
            eventBuilder.Ð(StackTraces.format(exception));
            eventBuilder.Í(exception.getClass().getName());
        }
        if (eventType != null) {
            eventBuilder.Ë(eventType);
        }
        if (message != null) {
            eventBuilder.Ì(message);
        }
        return this.task.continueWith(this.executor, new ActionRunner(eventBuilder, eventCode));
    }

    public final Task5 logException(int eventCode, long durationMillis, Exception exception) {
        return logEvent(eventCode, durationMillis, exception, null, null, null);
    }

    public final Task5 logWithExtras(int eventCode, long durationMillis, String eventType, Map additionalData) {
        return logEvent(eventCode, durationMillis, null, eventType, null, null);
    }

    public final Task5 logMessage(int eventCode, String message) {
        return logEvent(eventCode, 0L, null, null, null, message);
    }

    public final Task5 logTimed(int eventCode, long durationMillis) {
        return logEvent(eventCode, durationMillis, null, null, null, null);
    }

    public final Task5 logTimedMessage(int eventCode, long durationMillis, String message) {
        return logEvent(eventCode, durationMillis, null, null, null, message);
    }

    EventLogger2(@NonNull Context context, @NonNull Executor backgroundExecutor, @NonNull Task5 eventLoggerTask, boolean isPersisted) {
        this.context = context;
        this.executor = backgroundExecutor;
        this.task = eventLoggerTask;
        this.enabled = isPersisted;
    }
}
