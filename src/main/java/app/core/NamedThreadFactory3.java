/*
 * Creates threads named from a fixed label plus a running counter.
 */
package app.core;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class NamedThreadFactory3 implements ThreadFactory {
    final String name;
    private final AtomicInteger threadNumber;

    NamedThreadFactory3(String name) {
        this.name = name;
        threadNumber = new AtomicInteger(1);
    }

    @Override
    public final Thread newThread(Runnable r) {
        // For name "x" the threads are "AdWorker(x) #1", "AdWorker(x) #2" and so on;
        // getAndIncrement keeps the numbers distinct across threads.
        return new Thread(r, "AdWorker(" + name + ") #" + threadNumber.getAndIncrement());
    }
}
