/*
 * Runnable that flushes the queue belonging to its owner each time it runs.
 */
package app.core;

final class FlushTask implements Runnable {
    final FlushOwner owner;

    FlushTask(FlushOwner flushOwner) {
        owner = flushOwner;
    }

    @Override
    public final void run() {
        FlushOwner.getQueue(owner).flush();
    }
}
