/*
 * Thread factory that creates threads through the default executor factory, wraps each task in a
 * RunnableWrapper and gives every thread the same fixed name.
 */
package app.core;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

@KeepForSdk
public class NamedThreadFactory implements ThreadFactory {
    private final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    private final String threadName;

    @KeepForSdk
    public NamedThreadFactory(@NonNull String str) {
        // A null name is rejected at construction rather than when the first thread is created.
        Preconditions.checkNotNull(str, "Name must not be null");
        threadName = str;
    }

    @Override // java.util.concurrent.ThreadFactory
    @NonNull
    public final Thread newThread(@NonNull Runnable runnable) {
        // The default factory's threads are non-daemon and of normal priority.
        Thread thread = defaultFactory.newThread(new RunnableWrapper(runnable, 0));
        // All threads share this name; nothing distinguishes one thread from another.
        thread.setName(threadName);
        return thread;
    }
}
