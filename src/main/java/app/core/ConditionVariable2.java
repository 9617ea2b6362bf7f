package app.core;

public final class ConditionVariable2 {
    private final ClockFactory clock;
    private boolean open;

    /**
     * Creates a new condition variable that is initially closed.
     */
    public ConditionVariable2(ClockFactory clock) {
        this.clock = clock;
    }

    /**
     * Opens the condition, releasing all threads that are blocked.
     *
     * @return True unless the condition was already open.
     */
    public synchronized boolean open() {
        if (!open) {
            open = true;
            notifyAll();
            return true;
        }
        return false;
    }

    /**
     * Closes the condition.
     *
     * @return True if the condition was opened, false if it was already closed.
     */
    public synchronized boolean close() {
        boolean wasOpen = open;
        open = false;
        return wasOpen;
    }

    /**
     * Blocks until the condition is opened.
     *
     * @throws InterruptedException If the current thread is interrupted.
     */
    public synchronized void block() throws InterruptedException {
        // The loop rechecks after each wake, covering spurious wakeups and a close() that lands
        // before this thread resumes.
        while (!open) {
            wait();
        }
    }

    /**
     * Returns whether the condition is opened.
     */
    public synchronized boolean isOpen() {
        return open;
    }

    /**
     * Blocks until the condition is opened. Unlike {@link #block()}, this method will complete
     * normally if the current thread is interrupted (although the interruption flag will be set).
     */
    public synchronized void blockUninterruptible() {
        boolean interrupted = false;
        while (!open) {
            try {
                wait();
            } catch (InterruptedException e) {
                // Only record the interrupt here; restoring the flag inside the loop would make
                // the next wait() throw at once and spin.
                interrupted = true;
            }
        }
        // Re-asserts the interrupt for the caller once the condition is open.
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

}
