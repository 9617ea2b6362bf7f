/*
 * Holds the context, the executor and the other collaborators one ad load needs. Each call()
 * builds a new AdLoadTask from this object, runs its load() and returns the task. The
 * package-private static accessors let code in the same package read the stored fields without
 * public getters.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.internal.ads.zzcgv;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class AdLoaderCallable implements Callable {
    private final Context context;
    private final Executor executor;
    private final Loader2 settingsProvider;
    private final ResultHolder webViewLoader;
    private final zzcgv versionInfo;
    private final ComponentPair signalsProvider;
    private final AdStorage storage;
    private final SignalLogger logger;
    private final AdClock clock;
    private final Listener3 timeProvider;

    /**
     * Stores every argument as given without null checks, so a null argument fails only when
     * something later uses that field.
     */
    public AdLoaderCallable(Context context, Executor executor,
                            Loader2 settingsProvider,
                            zzcgv versionInfo,
                            ComponentPair signalsProvider,
                            ResultHolder webViewLoader, AdStorage storage, SignalLogger logger,
                            AdClock clock,
                            Listener3 timeProvider) {
        this.context = context;
        this.executor = executor;
        this.settingsProvider = settingsProvider;
        this.versionInfo = versionInfo;
        this.signalsProvider = signalsProvider;
        this.webViewLoader = webViewLoader;
        this.storage = storage;
        this.logger = logger;
        this.clock = clock;
        this.timeProvider = timeProvider;
    }

    @Override
    public final Object call() throws Exception {
        // A new task is built on every call with this callable as its source of dependencies, so
        // repeated calls never share a task.
        AdLoadTask task = new AdLoadTask(this);
        task.load();
        // The task itself is the callable's result and is returned as soon as load() returns.
        return task;
    }

    /**
     * Static accessors take the callable explicitly and return one stored field each.
     */
    static Context getContext(AdLoaderCallable callable) {
        return callable.context;
    }

    static Executor getExecutor(AdLoaderCallable callable) {
        return callable.executor;
    }

    static Loader2 getSettingsProvider(AdLoaderCallable callable) {
        return callable.settingsProvider;
    }

    static ResultHolder getWebViewLoader(AdLoaderCallable callable) {
        return callable.webViewLoader;
    }

    /**
     * Returns the Listener3 stored in the timeProvider field.
     */
    static Listener3 getLogger(AdLoaderCallable callable) {
        return callable.timeProvider;
    }

    static zzcgv getVersionInfo(AdLoaderCallable callable) {
        return callable.versionInfo;
    }

    static AdStorage getStorage(AdLoaderCallable callable) {
        return callable.storage;
    }

    /**
     * Returns the SignalLogger stored in the logger field.
     */
    static SignalLogger getTimeProvider(AdLoaderCallable callable) {
        return callable.logger;
    }

    static AdClock getClock(AdLoaderCallable callable) {
        return callable.clock;
    }

    static ComponentPair getSignalsProvider(AdLoaderCallable callable) {
        return callable.signalsProvider;
    }
}
