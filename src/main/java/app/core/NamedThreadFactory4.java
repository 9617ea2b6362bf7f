/*
 * Thread factory that gives every thread it creates the fixed name "Loader:ExtractorMediaPeriod".
 */
package app.core;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

final class NamedThreadFactory4 implements ThreadFactory {
    final String threadName;

    NamedThreadFactory4(String name) {
        this.threadName = "Loader:ExtractorMediaPeriod";
    }

    @Override
    public final Thread newThread(@NonNull Runnable runnable) {
        // Threads are created unstarted; whoever calls newThread starts them.
        return new Thread(runnable, this.threadName);
    }
}
