/*
 * Runnable that drains whichever WorkQueue WorkQueue.current() returns at the moment it runs.
 */
package app.core;

final class ScheduledTask implements Runnable {

    @Override
    public final void run() {
        WorkQueue.drain(WorkQueue.current());
    }
}
