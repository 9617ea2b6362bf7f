/*
 * Runnable that, when run, clears the tracker obtained for its owner's target.
 */
package app.core;

public final class ClearTask implements Runnable {

    public final RequestOwner owner;

    public ClearTask(RequestOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        TargetTracker.forTarget(owner.target).clear();
    }
}
