/*
 * Keeps a reference to its EventDispatcher2; running it does nothing.
 */
package app.core;

final class OwnerRunnable2 implements Runnable {
    final EventDispatcher2 owner;

    OwnerRunnable2(EventDispatcher2 owner2, int i) {
        this.owner = owner2;
    }

    @Override
    public final void run() {
    }
}
