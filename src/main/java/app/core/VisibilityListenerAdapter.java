/*
 * Calls delegate.deliver on every flag change, whether the new state is true or false.
 */
package app.core;

public final class VisibilityListenerAdapter implements FlagListener {
    public final ImmediateResult delegate;

    public VisibilityListenerAdapter(ImmediateResult delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onFlagChanged(boolean newState) {
        this.delegate.deliver();
    }
}
