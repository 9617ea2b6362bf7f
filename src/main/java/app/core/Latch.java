/*
 * A reusable gate. block waits until open is called, open wakes every waiter, and close resets the
 * gate so that later block calls wait again.
 */
package app.core;

public final class Latch {
    private boolean open;

    public final synchronized void block() throws InterruptedException {
        while (!open) {
            // The loop re-checks the flag after each wakeup, so a spurious wakeup cannot release a
            // waiter.
            wait();
        }
    }

    public final synchronized boolean open() {
        if (open) {
            return false;
        }
        open = true;
        notifyAll();
        return true;
    }

    public final synchronized boolean close() {
        boolean wasOpen = open;
        open = false;
        return wasOpen;
    }
}
