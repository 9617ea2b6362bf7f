/*
 * Runs a one-time background initialization: the shared instance starts at most one thread running
 * an InitTask, and every later call to start returns null instead of a thread.
 */
package app.core;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.concurrent.atomic.AtomicBoolean;

public final class BackgroundInitializer {

    private static BackgroundInitializer instance;
    private final AtomicBoolean started = new AtomicBoolean(false);

    @VisibleForTesting
    BackgroundInitializer() {
    }

    @Nullable
    public final Thread start(Context context, @Nullable final String appPackageName) {
        // compareAndSet lets only the first caller on this instance flip the flag, even when
        // callers race, so a second thread is never started.
        if (!started.compareAndSet(false, true)) {
            return null;
        }
        Thread preloadThread = new Thread(new InitTask(this, context, appPackageName));
        preloadThread.start();
        return preloadThread;
    }

    public static BackgroundInitializer getInstance() {
        if (instance == null) {
            instance = new BackgroundInitializer();
        }
        return instance;
    }

}
