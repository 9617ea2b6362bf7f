package app.core;

import javax.annotation.concurrent.GuardedBy;

/**
 * Allows an action at most once per interval.
 */
public final class RateLimiter {
    private final Object lock = new Object();
    @GuardedBy("lock")
    private long lastAcquired = Long.MIN_VALUE;

    private long interval;

    public final void setInterval(long interval) {
        synchronized (lock) {
            this.interval = interval;
        }
    }

    /**
     * Creates a RateLimiter using the given interval as the minimum time between acquisitions.
     */
    public RateLimiter(long includeExistingKeyThreshold) {
        this.interval = includeExistingKeyThreshold;
    }

    /**
     * @return true and records the current time if the interval since the last acquisition has
     * passed, false otherwise
     */
    public final boolean tryAcquire() {
        synchronized (lock) {
            final long now = AppRuntime.getClock().currentTimeMillis();
            // Succeeds when now is at least lastAcquired + interval; e.g. interval 1000 and last
            // acquisition at 5000 allow the next at 6000.
            if (lastAcquired + interval > now) {
                return false;
            } else {
                lastAcquired = now;
                return true;
            }
        }
    }
}
