/*
 * Runnable that clears its owner's state: resets it, drops the pending value, then marks the owner
 * inactive, in that order.
 */
package app.core;

final class ClearStateTask extends TaskRunnable2
{
    final StateHolder outer;
    
    ClearStateTask(final StateHolder outer) {
        super();
        this.outer = outer;
    }
    
    @Override
    public final void run() {
        StateOwner.resetState(this.outer.owner);
        StateOwner.setPending(this.outer.owner, null);
        StateOwner.setActive(this.outer.owner, false);
    }
}
