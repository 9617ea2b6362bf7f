/*
 * FlagListener that ignores the boolean it receives and calls deliver on its owner for every
 * change.
 */
package app.core;

public final class StateForwarder implements FlagListener
{
    public final StateOwner owner;
    
    @Override
    public final void onFlagChanged(final boolean b) {
        this.owner.deliver();
    }
    
    public StateForwarder(final StateOwner owner) {
        super();
        this.owner = owner;
    }
}
