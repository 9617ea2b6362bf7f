package app.core;

/**
 * A sleeper that can sleep for given durations.
 */
public interface Sleeper {
    /**
     * Sleeps for the given number of milliseconds.
     *
     * @param millis time to sleep in milliseconds
     * @throws InterruptedException if the current thread is interrupted while sleeping
     */
    void sleep(long millis) throws InterruptedException;

    /**
     * Default {@link Sleeper} implementation backed by {@link Thread#sleep(long)}.
     */
    Sleeper DEFAULT =
        new Sleeper() {
            // Interruption surfaces as InterruptedException and clears the thread's interrupt
            // flag; a negative millis makes Thread.sleep throw IllegalArgumentException.
            @Override
            public void sleep(long millis) throws InterruptedException {
                Thread.sleep(millis);
            }
        };
}
